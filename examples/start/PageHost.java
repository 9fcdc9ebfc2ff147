/*
 * Starts the seven compiled pages on embedded Jetty, on the port in the system property "port"
 * (7001 when unset), each at the path its _staticIsStale names, with sessions on and the stand-in
 * JSP factory as the default. The servlet context is the pages' StaleChecker: a resource found
 * under the document root in the system property "docroot" is stale when its last-modified time
 * differs from the one the page recorded; one not found there is not stale, as the pages ship
 * precompiled. Prints each page's URL and whether it is stale, then serves until stopped.
 */
package start;

import java.io.File;

import javax.servlet.Servlet;
import javax.servlet.jsp.JspFactory;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.servlet.ServletMapping;

import weblogic.servlet.jsp.PageFactory;
import weblogic.servlet.jsp.StaleChecker;
import weblogic.servlet.jsp.StaleIndicator;

public class PageHost extends ServletContextHandler {
    static final Class<?>[] PAGES = {
        jsp_servlet._oracle._as._ha._powertoolsconsole._ext_jsp.__hapowertools.class,
        jsp_servlet.__46_ade_path._oracle._as._ha._powertoolsconsole._ext_jsp.__hapowertools.class,
        jsp_servlet._oracle.__46_ade_path._as._ha._powertoolsconsole._ext_jsp.__hapowertools.class,
        jsp_servlet._oracle._as.__46_ade_path._ha._powertoolsconsole._ext_jsp.__hapowertools.class,
        jsp_servlet._oracle._as._ha.__46_ade_path._powertoolsconsole._ext_jsp.__hapowertools.class,
        jsp_servlet._oracle._as._ha._powertoolsconsole.__46_ade_path._ext_jsp.__hapowertools.class,
        jsp_servlet._oracle._as._ha._powertoolsconsole._ext_jsp.__46_ade_path.__hapowertools.class,
    };

    private final String docroot;

    public PageHost(String docroot) {
        super(SESSIONS);
        this.docroot = docroot;
        _scontext = new StaleCheckingContext();
        getServletHandler().setEnsureDefaultServlet(false);
    }

    class StaleCheckingContext extends Context implements StaleChecker {
        public boolean isResourceStale(String resource, long lastModified, String releaseVersion, String timezone) {
            if (docroot == null) {
                return false;
            }
            File file = new File(docroot, resource);
            return file.isFile() && file.lastModified() != lastModified;
        }
    }

    public static Server start(int port, String docroot) throws Exception {
        // Sends the Content-Type header as the pages set it, not in Jetty's own spelling.
        System.setProperty("org.eclipse.jetty.http.HttpGenerator.STRICT", "true");
        JspFactory.setDefaultFactory(new PageFactory());
        PageHost host = new PageHost(docroot);
        for (Class<?> page : PAGES) {
            // Each page names its own path to the checker it is given.
            String[] path = new String[1];
            StaleChecker recorder = (resource, lastModified, releaseVersion, timezone) -> {
                path[0] = resource;
                return false;
            };
            page.getMethod("_staticIsStale", StaleChecker.class).invoke(null, recorder);
            host.addServlet(page.asSubclass(Servlet.class), path[0]).setInitOrder(1);
        }
        Server server = new Server(port);
        server.setHandler(host);
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        Server server = start(Integer.getInteger("port", 7001), System.getProperty("docroot"));
        int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        PageHost host = (PageHost) server.getHandler();
        for (ServletMapping mapping : host.getServletHandler().getServletMappings()) {
            ServletHolder holder = host.getServletHandler().getServlet(mapping.getServletName());
            boolean stale = ((StaleIndicator) holder.getServlet())._isStale();
            System.out.println("http://localhost:" + port + mapping.getPathSpecs()[0] + " " + (stale ? "stale" : "current"));
        }
        server.join();
    }
}
