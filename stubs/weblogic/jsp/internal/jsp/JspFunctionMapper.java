/*
 * Stand-in for the application server's EL function mapper. The pages keep the one shared
 * instance; they call no functions through it.
 */
package weblogic.jsp.internal.jsp;

public class JspFunctionMapper {
    private static final JspFunctionMapper INSTANCE = new JspFunctionMapper();

    public static JspFunctionMapper getInstance() {
        return INSTANCE;
    }
}
