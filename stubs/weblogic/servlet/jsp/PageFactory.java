/*
 * Stand-in for the application server's JSP factory. Its page contexts hand out a writer that is
 * also a ByteWriter and writes straight to the response's output stream, the container's response
 * buffer standing in for the page buffer. A page failure reaches the host as a ServletException.
 * Members that the compiled pages never call throw UnsupportedOperationException.
 */
package weblogic.servlet.jsp;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.el.ELContext;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspApplicationContext;
import javax.servlet.jsp.JspEngineInfo;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.el.ExpressionEvaluator;
import javax.servlet.jsp.el.VariableResolver;

public class PageFactory extends JspFactory {
    /**
     * The servlet, request, error page URL, session flag, buffer size and autoFlush are all
     * ignored. So no session is made and the page's output is never buffered, unlike a JSP
     * container's factory, which honours them.
     */
    public PageContext getPageContext(Servlet servlet, ServletRequest request, ServletResponse response,
            String errorPageURL, boolean needsSession, int bufferSize, boolean autoFlush) {
        return new ResponsePageContext(response);
    }

    public void releasePageContext(PageContext pageContext) {
        pageContext.release();
    }

    public JspEngineInfo getEngineInfo() {
        throw new UnsupportedOperationException();
    }

    public JspApplicationContext getJspApplicationContext(ServletContext context) {
        throw new UnsupportedOperationException();
    }

    static class ResponsePageContext extends PageContext {
        private final ResponseWriter out;

        ResponsePageContext(ServletResponse response) {
            out = new ResponseWriter(response);
        }

        public JspWriter getOut() {
            return out;
        }

        public void handlePageException(Exception e) throws ServletException {
            handlePageException((Throwable) e);
        }

        /**
         * The stub never forwards to the page's error page, unlike a JSP container, which forwards
         * there when the page names one.
         */
        public void handlePageException(Throwable t) throws ServletException {
            throw new ServletException(t);
        }

        public void release() {
            try {
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public void initialize(Servlet servlet, ServletRequest request, ServletResponse response, String errorPageURL,
                boolean needsSession, int bufferSize, boolean autoFlush) {
            throw new UnsupportedOperationException();
        }

        public HttpSession getSession() {
            throw new UnsupportedOperationException();
        }

        public Object getPage() {
            throw new UnsupportedOperationException();
        }

        public ServletRequest getRequest() {
            throw new UnsupportedOperationException();
        }

        public ServletResponse getResponse() {
            throw new UnsupportedOperationException();
        }

        public Exception getException() {
            throw new UnsupportedOperationException();
        }

        public ServletConfig getServletConfig() {
            throw new UnsupportedOperationException();
        }

        public ServletContext getServletContext() {
            throw new UnsupportedOperationException();
        }

        public void forward(String relativeUrlPath) {
            throw new UnsupportedOperationException();
        }

        public void include(String relativeUrlPath) {
            throw new UnsupportedOperationException();
        }

        public void include(String relativeUrlPath, boolean flush) {
            throw new UnsupportedOperationException();
        }

        public void setAttribute(String name, Object value) {
            throw new UnsupportedOperationException();
        }

        public void setAttribute(String name, Object value, int scope) {
            throw new UnsupportedOperationException();
        }

        public Object getAttribute(String name) {
            throw new UnsupportedOperationException();
        }

        public Object getAttribute(String name, int scope) {
            throw new UnsupportedOperationException();
        }

        public Object findAttribute(String name) {
            throw new UnsupportedOperationException();
        }

        public void removeAttribute(String name) {
            throw new UnsupportedOperationException();
        }

        public void removeAttribute(String name, int scope) {
            throw new UnsupportedOperationException();
        }

        public int getAttributesScope(String name) {
            throw new UnsupportedOperationException();
        }

        public Enumeration<String> getAttributeNamesInScope(int scope) {
            throw new UnsupportedOperationException();
        }

        public ExpressionEvaluator getExpressionEvaluator() {
            throw new UnsupportedOperationException();
        }

        public VariableResolver getVariableResolver() {
            throw new UnsupportedOperationException();
        }

        public ELContext getELContext() {
            throw new UnsupportedOperationException();
        }
    }

    static class ResponseWriter extends JspWriter implements ByteWriter {
        private final ServletResponse response;
        private String encoding;
        private boolean encodedBytesOk;

        ResponseWriter(ServletResponse response) {
            super(NO_BUFFER, true);
            this.response = response;
            this.encoding = response.getCharacterEncoding();
        }

        private OutputStream stream() throws IOException {
            return response.getOutputStream();
        }

        public void setInitCharacterEncoding(String encoding, boolean encodedBytesOk) {
            this.encoding = encoding;
            this.encodedBytesOk = encodedBytesOk;
        }

        public void write(byte[] bytes, String text) throws IOException {
            if (encodedBytesOk) {
                stream().write(bytes);
            } else {
                write(text);
            }
        }

        public void write(char[] chars, int offset, int length) throws IOException {
            stream().write(new String(chars, offset, length).getBytes(encoding));
        }

        public void flush() throws IOException {
            stream().flush();
        }

        public void close() throws IOException {
            flush();
        }

        /**
         * Always 0 because the writer is built with NO_BUFFER, so every write goes straight to the
         * response's output stream.
         */
        public int getRemaining() {
            return 0;
        }

        public void clear() {
            throw new UnsupportedOperationException();
        }

        public void clearBuffer() {
            throw new UnsupportedOperationException();
        }

        public void newLine() throws IOException {
            write(System.lineSeparator());
        }

        public void print(boolean b) throws IOException {
            write(String.valueOf(b));
        }

        public void print(char c) throws IOException {
            write(String.valueOf(c));
        }

        public void print(int i) throws IOException {
            write(String.valueOf(i));
        }

        public void print(long l) throws IOException {
            write(String.valueOf(l));
        }

        public void print(float f) throws IOException {
            write(String.valueOf(f));
        }

        public void print(double d) throws IOException {
            write(String.valueOf(d));
        }

        public void print(char[] s) throws IOException {
            write(s);
        }

        public void print(String s) throws IOException {
            write(String.valueOf(s));
        }

        public void print(Object o) throws IOException {
            write(String.valueOf(o));
        }

        public void println() throws IOException {
            newLine();
        }

        public void println(boolean b) throws IOException {
            print(b);
            newLine();
        }

        public void println(char c) throws IOException {
            print(c);
            newLine();
        }

        public void println(int i) throws IOException {
            print(i);
            newLine();
        }

        public void println(long l) throws IOException {
            print(l);
            newLine();
        }

        public void println(float f) throws IOException {
            print(f);
            newLine();
        }

        public void println(double d) throws IOException {
            print(d);
            newLine();
        }

        public void println(char[] s) throws IOException {
            print(s);
            newLine();
        }

        public void println(String s) throws IOException {
            print(s);
            newLine();
        }

        public void println(Object o) throws IOException {
            print(o);
            newLine();
        }
    }
}
