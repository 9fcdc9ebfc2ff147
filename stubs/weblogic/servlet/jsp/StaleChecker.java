/*
 * Stand-in for the application server's interface, implemented by the servlet context, that tells
 * a compiled page whether the resource it was compiled from has changed since.
 */
package weblogic.servlet.jsp;

public interface StaleChecker {
    boolean isResourceStale(String resource, long lastModified, String releaseVersion, String timezone);
}
