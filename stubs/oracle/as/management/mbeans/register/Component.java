/*
 * Stand-in for the HTTP server's component bean in the runtime MBean server. It owns the
 * component's base virtual host bean: save keeps the virtual host's current Locations as the
 * component's saved configuration, and load puts the saved configuration back, dropping changes
 * not saved. Whoever sets up the stand-in registers a component for an instance with register.
 */
package oracle.as.management.mbeans.register;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import weblogic.management.remote.t3.ClientProvider;

public class Component implements ComponentMBean {
    private final VirtualHost baseVirtualHost = new VirtualHost();
    private final ObjectName baseVirtualHostName;
    private CompositeData[] savedLocations = new CompositeData[0];
    private final String logLevel = "warn";

    private Component(ObjectName baseVirtualHostName) {
        this.baseVirtualHostName = baseVirtualHostName;
    }

    /**
     * Registers the component bean and its base virtual host bean in the runtime MBean server,
     * under the name the helpers build from the instance and component names.
     */
    public static ObjectName register(String instance, String component) throws Exception {
        MBeanServer server = ClientProvider.mbeanServer();
        String keys = "name=" + component + ",instance=" + instance;
        Component bean = new Component(new ObjectName("oracle.as.management.mbeans.register:type=virtualhost," + keys));
        ObjectName name = new ObjectName("oracle.as.management.mbeans.register:type=component," + keys);
        server.registerMBean(bean.baseVirtualHost, bean.baseVirtualHostName);
        server.registerMBean(bean, name);
        return name;
    }

    public void load() {
        baseVirtualHost.setLocations(savedLocations);
    }

    public void save() {
        savedLocations = baseVirtualHost.getLocations();
    }

    public ObjectName obtainBaseVirtualHost() {
        return baseVirtualHostName;
    }

    public String getAllApacheLogLevels() {
        return logLevel;
    }
}
