/*
 * Stand-in for the application server's configuration beans in its edit MBean server: one generic
 * bean serves the EditService, the domain and every bean under the domain. It keeps what is set on
 * it and answers the createX, lookupX and destroyX operations on children of type X. A plural of a
 * child type lists those children in creation order, a cluster's Servers lists the domain's
 * servers whose Cluster is that cluster, and the beans that hang off a bean as attributes exist
 * from its creation.
 */
package weblogic.management.mbeanservers.edit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

public class ConfigBean implements DynamicMBean {
    static final String EDIT_SERVICE = "com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean";
    /** Child types whose plural attribute lists the children of that type. */
    private static final List<String> CHILD_TYPES = Arrays.asList("Server", "Cluster", "Machine", "FileStore",
            "JMSServer", "JMSSystemResource", "JDBCSystemResource", "AppDeployment", "Library", "StartupClass",
            "ShutdownClass", "WLDFSystemResource", "SubDeployment", "Quota", "UniformDistributedQueue",
            "UniformDistributedTopic", "ConnectionFactory", "Property");
    /** Beans made with their parent, each read through the parent's attribute of its type. */
    private static final Map<String, List<String>> OWNED = new HashMap<>();
    static {
        List<String> destination = Arrays.asList("DeliveryParamsOverrides", "DeliveryFailureParams", "Thresholds",
                "MessageLoggingParams");
        OWNED.put("Server", Arrays.asList("ServerStart", "DefaultFileStore"));
        OWNED.put("JMSSystemResource", Arrays.asList("JMSResource"));
        OWNED.put("JDBCSystemResource", Arrays.asList("JDBCResource"));
        OWNED.put("JDBCResource", Arrays.asList("JDBCDataSourceParams", "JDBCDriverParams",
                "JDBCConnectionPoolParams", "JDBCXAParams"));
        OWNED.put("JDBCDriverParams", Arrays.asList("Properties"));
        OWNED.put("ConnectionFactory", Arrays.asList("TransactionParams", "ClientParams", "DefaultDeliveryParams",
                "FlowControlParams", "LoadBalancingParams", "SecurityParams"));
        OWNED.put("UniformDistributedQueue", destination);
        OWNED.put("UniformDistributedTopic", destination);
    }

    private final MBeanServer server;
    private final ConfigBean parent;
    private final String type;
    private final String path;
    private final ObjectName objectName;
    private final Map<String, Object> attributes = new HashMap<>();
    private final List<ConfigBean> children = new ArrayList<>();

    private ConfigBean(MBeanServer server, ConfigBean parent, String type, String name, ObjectName objectName)
            throws JMException {
        this.server = server;
        this.parent = parent;
        this.type = type;
        this.path = (parent == null ? "" : parent.path) + "/" + type + "=" + name;
        this.objectName = objectName != null ? objectName : new ObjectName("com.bea:Name=" + ObjectName.quote(name)
                + ",Type=" + type + ",Path=" + ObjectName.quote(path));
        attributes.put("Name", name);
        attributes.put("Targets", new ObjectName[0]);
        if (type.equals("Server")) {
            attributes.put("ListenPort", 7001);
            attributes.put("JMSThreadPoolSize", 15);
        } else if (type.equals("AppDeployment") || type.equals("Library")) {
            attributes.put("ApplicationName", name);
        }
        server.registerMBean(this, this.objectName);
        for (String owned : OWNED.getOrDefault(type, new ArrayList<>())) {
            attributes.put(owned, createChild(owned, name).objectName);
        }
    }

    /**
     * Registers the EditService bean and an empty domain bean, named by the EditService's
     * DomainConfiguration, unless the server holds them already.
     */
    public static synchronized void registerEditService(MBeanServer server) throws JMException {
        ObjectName editService = new ObjectName(EDIT_SERVICE);
        if (!server.isRegistered(editService)) {
            ConfigBean domain = new ConfigBean(server, null, "Domain", "domain", null);
            new ConfigBean(server, null, "EditService", "EditService", editService).attributes
                    .put("DomainConfiguration", domain.objectName);
        }
    }

    private ConfigBean createChild(String childType, String name) throws JMException {
        ConfigBean child = new ConfigBean(server, this, childType, name, null);
        children.add(child);
        return child;
    }

    private ConfigBean find(String childType, Object name) {
        for (ConfigBean child : children) {
            if (child.type.equals(childType) && child.attributes.get("Name").equals(name)) {
                return child;
            }
        }
        return null;
    }

    private void destroy() throws JMException {
        for (ConfigBean child : children) {
            child.destroy();
        }
        server.unregisterMBean(objectName);
    }

    private static String plural(String childType) {
        if (childType.endsWith("y")) {
            return childType.substring(0, childType.length() - 1) + "ies";
        }
        return childType + (childType.endsWith("s") ? "es" : "s");
    }

    /**
     * An attribute that is neither stored nor a known plural gives null in this stub, unlike a
     * real configuration bean, which throws AttributeNotFoundException.
     */
    public Object getAttribute(String attribute) {
        List<ObjectName> list = new ArrayList<>();
        if (type.equals("Cluster") && attribute.equals("Servers")) {
            ConfigBean domain = this;
            while (domain.parent != null) {
                domain = domain.parent;
            }
            for (ConfigBean member : domain.children) {
                if (member.type.equals("Server") && objectName.equals(member.attributes.get("Cluster"))) {
                    list.add(member.objectName);
                }
            }
            return list.toArray(new ObjectName[0]);
        }
        if (attributes.containsKey(attribute)) {
            return attributes.get(attribute);
        }
        for (String childType : CHILD_TYPES) {
            if (plural(childType).equals(attribute)) {
                for (ConfigBean child : children) {
                    if (child.type.equals(childType)) {
                        list.add(child.objectName);
                    }
                }
                return list.toArray(new ObjectName[0]);
            }
        }
        return null;
    }

    /**
     * Stores any name and value with no check against the bean's type and no edit session. The
     * real edit server rejects unknown attributes and changes made outside an edit session.
     */
    public void setAttribute(Attribute attribute) {
        attributes.put(attribute.getName(), attribute.getValue());
    }

    public AttributeList getAttributes(String[] names) {
        AttributeList list = new AttributeList();
        for (String name : names) {
            list.add(new Attribute(name, getAttribute(name)));
        }
        return list;
    }

    public AttributeList setAttributes(AttributeList list) {
        for (Attribute attribute : list.asList()) {
            setAttribute(attribute);
        }
        return list;
    }

    public Object invoke(String operation, Object[] params, String[] signature)
            throws MBeanException, ReflectionException {
        try {
            if (operation.startsWith("create")) {
                String childType = operation.substring("create".length());
                if (find(childType, params[0]) != null) {
                    throw new IllegalArgumentException(childType + " " + params[0] + " already exists in " + path);
                }
                return createChild(childType, (String) params[0]).objectName;
            }
            if (operation.startsWith("lookup")) {
                ConfigBean child = find(operation.substring("lookup".length()), params[0]);
                return child == null ? null : child.objectName;
            }
            if (operation.startsWith("destroy")) {
                for (ConfigBean child : children) {
                    if (child.objectName.equals(params[0])) {
                        child.destroy();
                        children.remove(child);
                        return null;
                    }
                }
                throw new IllegalArgumentException(params[0] + " is not under " + path);
            }
        } catch (JMException | RuntimeException e) {
            throw new MBeanException(e, e.getMessage());
        }
        throw new ReflectionException(new NoSuchMethodException(operation), operation);
    }

    /**
     * Describes no attributes, operations or constructors, unlike the real beans, whose MBeanInfo
     * lists them.
     */
    public MBeanInfo getMBeanInfo() {
        return new MBeanInfo(getClass().getName(), type, null, null, null, null);
    }
}
