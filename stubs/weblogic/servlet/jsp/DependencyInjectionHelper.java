/*
 * Stand-in for the application server's injection helper: before a tag is released, runs the
 * methods of its class marked @PreDestroy.
 */
package weblogic.servlet.jsp;

import java.lang.reflect.Method;

import javax.annotation.PreDestroy;
import javax.servlet.jsp.PageContext;

public class DependencyInjectionHelper {
    public static void preDestroy(PageContext pageContext, Object object) {
        for (Method method : object.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(PreDestroy.class)) {
                try {
                    method.setAccessible(true);
                    method.invoke(object);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
