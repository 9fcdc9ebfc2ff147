/*
 * Stand-in for the management interface of the HTTP server's component bean in the runtime MBean
 * server.
 */
package oracle.as.management.mbeans.register;

import javax.management.ObjectName;

public interface ComponentMBean {
    void load();

    void save();

    ObjectName obtainBaseVirtualHost();

    String getAllApacheLogLevels();
}
