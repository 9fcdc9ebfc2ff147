/*
 * Stand-in for the application server's interface of a compiled page that can tell whether its
 * source has changed since it was compiled.
 */
package weblogic.servlet.jsp;

public interface StaleIndicator {
    boolean _isStale();
}
