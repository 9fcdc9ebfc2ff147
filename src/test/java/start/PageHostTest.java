/*
 * Starts the host on a free port and checks what it serves. The first test fetches the page at
 * each of seven paths and compares status, content type, session cookie and body. The second test
 * writes the page's source under a temporary document root and starts the host with that root. It
 * then finds the servlet mapped to the first path and changes the source's modification time,
 * checking that only that page reports itself stale.
 */
package start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weblogic.servlet.jsp.StaleIndicator;

class PageHostTest {
    /**
     * The first entry is the plain page path; each other entry inserts a ".ade_path" segment
     * before one of its six segments, so every position is covered.
     */
    static final String[] PATHS = {
        "/oracle/as/ha/powertoolsconsole/ext_jsp/HAPowerTools.jsp",
        "/.ade_path/oracle/as/ha/powertoolsconsole/ext_jsp/HAPowerTools.jsp",
        "/oracle/.ade_path/as/ha/powertoolsconsole/ext_jsp/HAPowerTools.jsp",
        "/oracle/as/.ade_path/ha/powertoolsconsole/ext_jsp/HAPowerTools.jsp",
        "/oracle/as/ha/.ade_path/powertoolsconsole/ext_jsp/HAPowerTools.jsp",
        "/oracle/as/ha/powertoolsconsole/.ade_path/ext_jsp/HAPowerTools.jsp",
        "/oracle/as/ha/powertoolsconsole/ext_jsp/.ade_path/HAPowerTools.jsp",
    };

    @Test
    void servesTheHeadingAtEverySevenPaths() throws Exception {
        // Port 0 makes the host bind any free port; no document root is given here.
        Server server = PageHost.start(0, null);
        try {
            // Because port 0 was asked for, the bound port is read back from the first connector.
            int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
            for (String path : PATHS) {
                HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:" + port + path).openConnection();
                // The path is the assertion message, so a failure names the path that broke.
                assertEquals(200, http.getResponseCode(), path);
                assertEquals("text/html; charset=UTF-8", http.getHeaderField("Content-Type"), path);
                assertTrue(http.getHeaderField("Set-Cookie").startsWith("JSESSIONID="), path);
                try (InputStream in = http.getInputStream()) {
                    assertEquals("<h1>Place holder for HA Power Tools</h1>\n", new String(in.readAllBytes(), StandardCharsets.UTF_8), path);
                }
            }
        } finally {
            // Stopping in finally releases the port even when an assertion fails partway through
            // the loop.
            server.stop();
        }
    }

    @Test
    void pageIsStaleOnlyWhenItsSourceHasAnotherTime(@TempDir Path docroot) throws Exception {
        // substring(1) drops the leading slash; an absolute path passed to resolve would replace
        // docroot instead of landing under it.
        File source = docroot.resolve(PATHS[0].substring(1)).toFile();
        source.getParentFile().mkdirs();
        Files.writeString(source.toPath(), "<h1>Place holder for HA Power Tools</h1>\n");
        Server server = PageHost.start(0, docroot.toString());
        try {
            PageHost host = (PageHost) server.getHandler();
            StaleIndicator page = (StaleIndicator) host.getServletHandler().getServlet(
                    host.getServletHandler().getServletMapping(PATHS[0]).getServletName()).getServlet();
            // The page reports fresh at this exact time and stale once the time moves 1000 ms
            // later.
            source.setLastModified(1262707790000L);
            assertEquals(false, page._isStale());
            source.setLastModified(1262707791000L);
            assertEquals(true, page._isStale());
            // The cast requires every registered servlet to be a StaleIndicator, and each servlet
            // other than the changed page must still report fresh.
            for (ServletHolder holder : host.getServletHandler().getServlets()) {
                if (holder.getServlet() != page) {
                    assertEquals(false, ((StaleIndicator) holder.getServlet())._isStale(), holder.getName());
                }
            }
        } finally {
            server.stop();
        }
    }
}
