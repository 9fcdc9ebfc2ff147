/*
 * Stand-in for the application server's interface of a page writer that can take template text
 * already encoded as bytes.
 */
package weblogic.servlet.jsp;

import java.io.IOException;

public interface ByteWriter {
    /**
     * Names the encoding the page's bytes were made in, and whether making them worked.
     */
    void setInitCharacterEncoding(String encoding, boolean encodedBytesOk);

    /**
     * Writes the bytes when they are good, otherwise the same text as a string.
     */
    void write(byte[] bytes, String text) throws IOException;
}
