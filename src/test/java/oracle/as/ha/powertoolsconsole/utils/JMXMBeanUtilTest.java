/*
 * Checks the static helpers of JMXMBeanUtil by letting each one create or change beans in the
 * domain configuration, then reading the result back over a separate edit-server connection opened
 * once in connect. The small helpers create, lookup, get and set wrap invoke, getAttribute and
 * setAttribute on that connection, so assertions can compare ObjectNames and attribute values
 * directly. clusterOfTwo is the shared setup several tests build on. The expected values pin down
 * the helpers' rules: the format of address lists, matching by substring or ignoring case, the
 * type names used for string conversion, and which beans a retarget moves.
 */
package oracle.as.ha.powertoolsconsole.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each test works on names of its own, since the domain lives as long as the JVM. What a domain
 * already holds and no helper creates is set up over a wlx connection, as an administrator's tool
 * would.
 */
class JMXMBeanUtilTest {
    /**
     * Shared by every test and helper here; it is null until connect has run.
     */
    static MBeanServerConnection admin;
    /**
     * Root DomainConfiguration bean, the parent passed to create and lookup for all top-level
     * beans such as servers, clusters, JMS servers and JDBC system resources.
     */
    static ObjectName domain;

    /**
     * Runs once before any test, so admin and domain are already set when the first test starts.
     */
    @BeforeAll
    static void connect() throws Exception {
        Hashtable<String, Object> environment = new Hashtable<>();
        // Under the JMX Remote API this property lists the packages searched for a provider for
        // the URL's protocol, so the "wlx" protocol in the URL below resolves to a provider in
        // weblogic.management.remote.
        environment.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
        // The JNDI path in the service URL selects the edit MBean server, where configuration
        // beans can be both created and changed.
        admin = JMXConnectorFactory.connect(new JMXServiceURL("wlx", "localhost", 0,
                "/jndi/weblogic.management.mbeanservers.edit"), environment).getMBeanServerConnection();
        // The EditService bean's DomainConfiguration attribute holds the ObjectName of the domain
        // root.
        domain = (ObjectName) admin.getAttribute(new ObjectName(
                "com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean"), "DomainConfiguration");
    }

    /**
     * Calls the operation named "create" plus type with one String argument. For example,
     * create(domain, "Machine", "machine1") invokes createMachine("machine1") and returns the new
     * bean's ObjectName. The signature array must name java.lang.String so the server can match
     * the operation.
     */
    static ObjectName create(ObjectName parent, String type, String name) throws Exception {
        return (ObjectName) admin.invoke(parent, "create" + type, new Object[] {name}, new String[] {"java.lang.String"});
    }

    /**
     * Calls "lookup" plus type with one String argument in the same way. For example,
     * lookup(domain, "Server", "ms1") invokes lookupServer("ms1").
     */
    static ObjectName lookup(ObjectName parent, String type, String name) throws Exception {
        return (ObjectName) admin.invoke(parent, "lookup" + type, new Object[] {name}, new String[] {"java.lang.String"});
    }

    /**
     * Follows a chain of attributes, using each value as the bean for the next read. For example,
     * get(server, "ServerStart", "Arguments") reads the ServerStart child, then its Arguments.
     * Every value except the last must be an ObjectName, or the cast fails. An empty path returns
     * the bean itself.
     */
    static Object get(ObjectName bean, String... path) throws Exception {
        Object value = bean;
        for (String attribute : path) {
            value = admin.getAttribute((ObjectName) value, attribute);
        }
        return value;
    }

    /**
     * Wraps one attribute write, used to give beans targets or values that no helper sets.
     */
    static void set(ObjectName bean, String attribute, Object value) throws Exception {
        admin.setAttribute(bean, new Attribute(attribute, value));
    }

    /**
     * Shorthand lookups under the domain root, used to build the ObjectNames that Targets arrays
     * are compared with.
     */
    static ObjectName server(String name) throws Exception {
        return lookup(domain, "Server", name);
    }

    static ObjectName cluster(String name) throws Exception {
        return lookup(domain, "Cluster", name);
    }

    /** A cluster with two members at h1:7101 and h2:7102. */
    static void clusterOfTwo(String clusterName, String member1, String member2) throws Exception {
        // The cluster and both clones exist before either assignment, so each assign call names
        // beans already in the domain. The hosts and ports become the expected address list
        // "h1:7101,h2:7102,".
        JMXMBeanUtil.createCluster(clusterName);
        JMXMBeanUtil.cloneServer("AdminServer", member1, "h1", "7101");
        JMXMBeanUtil.cloneServer("AdminServer", member2, "h2", "7102");
        JMXMBeanUtil.assignManagedServerToCluster(member1, clusterName);
        JMXMBeanUtil.assignManagedServerToCluster(member2, clusterName);
    }

    @Test
    void clonesAServerAndReadsItBack() throws Exception {
        // The port is passed as a string, and the getters below also return the address and port
        // as strings.
        JMXMBeanUtil.cloneServer("AdminServer", "cloneMs", "host1", "7003");
        assertEquals("host1", JMXMBeanUtil.getServerListenAddress("cloneMs"));
        assertEquals("7003", JMXMBeanUtil.getServerListenPort("cloneMs"));
        // Address and port are joined with a colon into one string.
        assertEquals("host1:7003", JMXMBeanUtil.getListenAddressAndPort("cloneMs"));
        assertEquals("host1", JMXMBeanUtil.getListenAddress("cloneMs"));
        assertEquals("15", JMXMBeanUtil.getJMSThreadPoolSize("cloneMs"));
        JMXMBeanUtil.setServerStartArgument("cloneMs", "-Xmx1g");
        // setServerStartArgument is expected to write the Arguments attribute of the server's
        // ServerStart child.
        assertEquals("-Xmx1g", get(server("cloneMs"), "ServerStart", "Arguments"));
    }

    @Test
    void assignsAServerToAMachine() throws Exception {
        create(domain, "Machine", "machine1");
        JMXMBeanUtil.cloneServer("AdminServer", "machineMs", "host1", "7004");
        // machine1 was created just above, so the existence check must see beans made outside the
        // helpers.
        assertTrue(JMXMBeanUtil.doesMachineExist("machine1"));
        JMXMBeanUtil.assignMachine("machineMs", "machine1");
        assertEquals("machine1", JMXMBeanUtil.getServerMachineName("machineMs"));
    }

    @Test
    void createsAClusterAndAddsServers() throws Exception {
        clusterOfTwo("memberCluster", "memberMs1", "memberMs2");
        // createCluster is expected to set the cluster's messaging mode to "unicast".
        assertEquals("unicast", get(cluster("memberCluster"), "ClusterMessagingMode"));
        assertEquals("memberCluster", JMXMBeanUtil.getClusterName("memberMs1"));
        // The cluster name is passed in upper case, so membership must ignore case:
        // "MEMBERCLUSTER" matches "memberCluster".
        assertTrue(JMXMBeanUtil.isServerPartOfCluster("memberMs2", "MEMBERCLUSTER"));
        assertTrue(JMXMBeanUtil.doesServerExists("memberMs1"));
        assertTrue(JMXMBeanUtil.doesClusterExists("memberCluster"));
    }

    @Test
    void listsServersClustersAndAddresses() throws Exception {
        JMXMBeanUtil.createCluster("c1");
        JMXMBeanUtil.cloneServer("AdminServer", "ms1", "host1", "7003");
        JMXMBeanUtil.assignManagedServerToCluster("ms1", "c1");
        // Every entry is followed by a comma, even when it is the only one: one member gives
        // "host1:7003,".
        assertEquals("host1:7003,", JMXMBeanUtil.getAllServerListenAddressAndPort("c1"));

        clusterOfTwo("listCluster", "listMs1", "listMs2");
        JMXMBeanUtil.cloneServer("AdminServer", "listLoner", "h3", "7103");
        // containsAll, not equality, because the domain also holds servers and clusters made by
        // other tests.
        assertTrue(JMXMBeanUtil.getServerList().containsAll(Arrays.asList("ms1", "listMs1", "listMs2", "listLoner")));
        assertTrue(JMXMBeanUtil.getClusterList().containsAll(Arrays.asList("c1", "listCluster")));
        // For one cluster the list is exact and in the order clusterOfTwo assigned the members.
        assertEquals(Arrays.asList("listMs1", "listMs2"), JMXMBeanUtil.getServerList("listCluster"));
        assertEquals("h1:7101,h2:7102,", JMXMBeanUtil.getAllServerListenAddressAndPort("listCluster"));
        assertEquals(Arrays.asList("h1", "h2"), JMXMBeanUtil.getAllListenAddress("listCluster"));
    }

    @Test
    void setsAndDerivesDefaultStoreDirectories() throws Exception {
        JMXMBeanUtil.cloneServer("AdminServer", "storeMs", "host1", "7005");
        // Before a directory is set, the derived location is an empty string.
        assertEquals("", JMXMBeanUtil.getDefaultStoreDirLocation("storeMs", "storeMs2"));
        JMXMBeanUtil.setDefaultStoreDir("storeMs", "/data/storeMs/default");
        // The source server's name inside the path is replaced by the new server's name:
        // "/data/storeMs/default" becomes "/data/storeMs2/default".
        assertEquals("/data/storeMs2/default", JMXMBeanUtil.getDefaultStoreDirLocation("storeMs", "storeMs2"));
        // A blank value is expected to clear the directory, leaving the attribute null rather than
        // two spaces.
        JMXMBeanUtil.setDefaultStoreDir("storeMs", "  ");
        assertNull(get(server("storeMs"), "DefaultFileStore", "Directory"));
    }

    @Test
    void createsAFileStoreAndAdaptsItsDirectory() throws Exception {
        JMXMBeanUtil.cloneServer("AdminServer", "fsMs", "host1", "7006");
        JMXMBeanUtil.createPersistentFileStore("FS_fsMs", "fsMs", "/stores/FS_fsMs");
        ObjectName store = lookup(domain, "FileStore", "FS_fsMs");
        // The new store is expected to target only the server it was created for.
        assertArrayEquals(new ObjectName[] {server("fsMs")}, (ObjectName[]) get(store, "Targets"));
        // "FS_fs" is only the start of the store's name, yet it selects FS_fsMs on fsMs. The last
        // element of that store's directory is replaced: "/stores/FS_fsMs" becomes
        // "/stores/fsMs2".
        assertEquals("/stores/fsMs2", JMXMBeanUtil.getFileStoreDir("fsMs", "FS_fs", "", "fsMs2"));
        assertEquals(1, JMXMBeanUtil.getFileStoreCount("FS_fsMs"));
    }

    @Test
    void createsJMSServers() throws Exception {
        clusterOfTwo("jmsCluster", "jmsMs1", "jmsMs2");
        JMXMBeanUtil.createPersistentFileStore("FS_jmsMs1", "jmsMs1", "/stores/FS_jmsMs1");
        // createJMSServer is expected to target the JMS server at one server and set its
        // persistent store to the named file store.
        JMXMBeanUtil.createJMSServer("JMSOne_jmsMs1", "FS_jmsMs1", "jmsMs1");
        ObjectName jmsServer = lookup(domain, "JMSServer", "JMSOne_jmsMs1");
        assertArrayEquals(new ObjectName[] {server("jmsMs1")}, (ObjectName[]) get(jmsServer, "Targets"));
        assertEquals(lookup(domain, "FileStore", "FS_jmsMs1"), get(jmsServer, "PersistentStore"));
        // The value arrives as a string and the type name "Long" converts it, so the attribute
        // reads back as the long 1048576.
        JMXMBeanUtil.setJMSServerAttribute("JMSOne_jmsMs1", "BytesMaximum", "1048576", "Long");
        assertEquals(1048576L, get(jmsServer, "BytesMaximum"));

        // The number given is where numbering starts, and one JMS server is made per cluster
        // member in member order: 3 gives JMSMany_3 on jmsMs1 and JMSMany_4 on jmsMs2.
        JMXMBeanUtil.createJMSServers("jmsCluster", "JMSMany_", 3);
        assertArrayEquals(new ObjectName[] {server("jmsMs1")}, (ObjectName[]) get(lookup(domain, "JMSServer", "JMSMany_3"), "Targets"));
        assertArrayEquals(new ObjectName[] {server("jmsMs2")}, (ObjectName[]) get(lookup(domain, "JMSServer", "JMSMany_4"), "Targets"));
        assertEquals(2, JMXMBeanUtil.getJMSServerCount("JMSMany_"));
        // True because JMSMany_4 targets jmsMs2, a member of jmsCluster.
        assertTrue(JMXMBeanUtil.isJmsServerPartOfCluster("JMSMany_4", "jmsCluster"));
    }

    @Test
    void createsTargetsAndDeletesAJMSModule() throws Exception {
        clusterOfTwo("moduleCluster", "moduleMs1", "moduleMs2");
        // Start number 1 on a two-member cluster yields ModJMS_1 and ModJMS_2.
        JMXMBeanUtil.createJMSServers("moduleCluster", "ModJMS_", 1);
        JMXMBeanUtil.createJMSSystemResource("moduleOne", "moduleCluster");
        assertTrue(JMXMBeanUtil.doesJMSSystemResourceExist("moduleOne"));
        ObjectName module = lookup(domain, "JMSSystemResource", "moduleOne");
        // The JMS module is expected to target the cluster as a whole, not its members.
        assertArrayEquals(new ObjectName[] {cluster("moduleCluster")}, (ObjectName[]) get(module, "Targets"));

        JMXMBeanUtil.createJMSSubModule("moduleOne", "sub");
        assertTrue(JMXMBeanUtil.doesJMSSubDeploymentModuleExists("moduleOne", "sub"));
        ObjectName sub = lookup(module, "SubDeployment", "sub");
        // Targets the subdeployment at a single named JMS server.
        JMXMBeanUtil.targetJMSServerToJMSSubDeployment("moduleOne", "sub", "ModJMS_1");
        assertArrayEquals(new ObjectName[] {lookup(domain, "JMSServer", "ModJMS_1")}, (ObjectName[]) get(sub, "Targets"));
        // Sets the subdeployment's targets to every JMS server whose name starts with the prefix
        // and that is targeted within the cluster: here ModJMS_1 and ModJMS_2, in that order.
        JMXMBeanUtil.targetJMSServersToSubModule("ModJMS_", "moduleOne", "sub", "moduleCluster");
        assertArrayEquals(new ObjectName[] {lookup(domain, "JMSServer", "ModJMS_1"), lookup(domain, "JMSServer", "ModJMS_2")},
                (ObjectName[]) get(sub, "Targets"));

        JMXMBeanUtil.deleteJMSSystemResource("moduleOne");
        assertFalse(JMXMBeanUtil.doesJMSSystemResourceExist("moduleOne"));
        // Deleting the module must also remove its subdeployment, so the subdeployment's
        // ObjectName is no longer registered.
        assertFalse(admin.isRegistered(sub));
    }

    @Test
    void createsAndSetsDestinationsAndFactories() throws Exception {
        JMXMBeanUtil.createCluster("destCluster");
        JMXMBeanUtil.createJMSSystemResource("destModule", "destCluster");
        JMXMBeanUtil.createJMSSubModule("destModule", "destSub");
        // Destinations, quotas and factories live under the module's JMSResource child, not under
        // the module bean itself.
        ObjectName resource = (ObjectName) get(lookup(domain, "JMSSystemResource", "destModule"), "JMSResource");

        // Arguments map to the quota's BytesMaximum 1000, MessagesMaximum 10, Policy "FIFO" and
        // Shared true, as the reads below show.
        JMXMBeanUtil.createQuota("destModule", "quota1", 1000L, 10L, "FIFO", true);
        ObjectName quota = lookup(resource, "Quota", "quota1");
        assertEquals(1000L, get(quota, "BytesMaximum"));
        assertEquals(10L, get(quota, "MessagesMaximum"));
        assertEquals("FIFO", get(quota, "Policy"));
        assertEquals(true, get(quota, "Shared"));

        JMXMBeanUtil.createUniformDistributedQueue("destModule", "destSub", "queue1", "jms/queue1");
        ObjectName queue = lookup(resource, "UniformDistributedQueue", "queue1");
        assertEquals("jms/queue1", get(queue, "JNDIName"));
        // The queue is expected to carry the subdeployment's name, which binds it to that
        // subdeployment's targets.
        assertEquals("destSub", get(queue, "SubDeploymentName"));
        // The fourth argument names a child bean of the queue and the fifth an attribute on it.
        // "3" with type "Integer" is stored as the int 3 on DeliveryFailureParams.
        JMXMBeanUtil.setUniformDistributedQueueAttribute("destModule", "queue1", "DeliveryFailureParams", "RedeliveryLimit", "3", "Integer");
        assertEquals(3, get(queue, "DeliveryFailureParams", "RedeliveryLimit"));
        JMXMBeanUtil.setDestinationIdentifierForQueue("destModule", "destSub", "queue1", "queueId");
        assertEquals("queueId", get(queue, "JMSCreateDestinationIdentifier"));

        JMXMBeanUtil.createUniformDistributedTopic("destModule", "destSub", "topic1", "jms/topic1");
        ObjectName topic = lookup(resource, "UniformDistributedTopic", "topic1");
        assertEquals("jms/topic1", get(topic, "JNDIName"));
        JMXMBeanUtil.setUniformDistributedTopicAttribute("destModule", "topic1", "Thresholds", "BytesHigh", "100", "Long");
        assertEquals(100L, get(topic, "Thresholds", "BytesHigh"));
        // With type "Reference" and an empty attribute name, the Quota attribute of the topic
        // itself is set. The value "quota1" is resolved to the quota bean of the same module, so
        // the read returns the quota's ObjectName.
        JMXMBeanUtil.setUniformDistributedTopicAttribute("destModule", "topic1", "Quota", "", "quota1", "Reference");
        assertEquals(quota, get(topic, "Quota"));
        JMXMBeanUtil.setDestinationIdentifierForTopic("destModule", "destSub", "topic1", "topicId");
        assertEquals("topicId", get(topic, "JMSCreateDestinationIdentifier"));
        assertEquals("destSub", get(topic, "SubDeploymentName"));

        JMXMBeanUtil.createConnectionFactory("destModule", "destSub", "factory1", "jms/factory1");
        ObjectName factory = lookup(resource, "ConnectionFactory", "factory1");
        assertEquals("jms/factory1", get(factory, "JNDIName"));
        // createConnectionFactory is expected to turn on default targeting and XA connection
        // factories.
        assertEquals(true, get(factory, "DefaultTargetingEnabled"));
        assertEquals(true, get(factory, "TransactionParams", "XAConnectionFactoryEnabled"));
        JMXMBeanUtil.setConnectionFactoryAttribute("destModule", "factory1", "ClientParams", "ClientId", "client1", "String");
        assertEquals("client1", get(factory, "ClientParams", "ClientId"));
    }

    @Test
    void createsListsAndSetsDataSources() throws Exception {
        JMXMBeanUtil.cloneServer("AdminServer", "dsMs", "host1", "7007");
        // Each data source is targeted at dsMs directly, because that is what makes it show up in
        // getDatasourceList("dsMs").
        for (String name : new String[] {"dsPlain", "dsMember", "dsMulti"}) {
            JMXMBeanUtil.createDatasource(name);
            set(lookup(domain, "JDBCSystemResource", name), "Targets", new ObjectName[] {server("dsMs")});
        }
        // createDatasource is expected to give the inner JDBCResource the same name as the system
        // resource.
        assertEquals("dsPlain", get(lookup(domain, "JDBCSystemResource", "dsPlain"), "JDBCResource", "Name"));
        assertTrue(JMXMBeanUtil.getDatasourceList().containsAll(Arrays.asList("dsPlain", "dsMember", "dsMulti")));
        JMXMBeanUtil.setDatasourceAlgorithmTypeAndList("dsMulti", "Load-Balancing", "dsMember");
        // With dsMulti listing dsMember, only dsPlain remains: both the multi data source and the
        // member it names are left out of the server's list.
        assertEquals(Arrays.asList("dsPlain"), JMXMBeanUtil.getDatasourceList("dsMs"));
        JMXMBeanUtil.setDatasourceAlgorithmTypeAndList("dsMulti", "Load-Balancing", "dsPlain,dsMember");
        // Once dsPlain is also listed as a member, none of the three data sources on dsMs is
        // reported.
        assertEquals(Arrays.asList(), JMXMBeanUtil.getDatasourceList("dsMs"));

        // The whole array of JNDI names is stored and read back in the same order.
        JMXMBeanUtil.setDatasourceJndiName("dsPlain", new String[] {"jdbc/a", "jdbc/b"});
        assertArrayEquals(new String[] {"jdbc/a", "jdbc/b"}, JMXMBeanUtil.getDatasourceJndiName("dsPlain"));
        JMXMBeanUtil.setDatasourceUrl("dsPlain", "jdbc:db://host:1521/svc");
        assertEquals("jdbc:db://host:1521/svc", get(lookup(domain, "JDBCSystemResource", "dsPlain"), "JDBCResource", "JDBCDriverParams", "Url"));
        ObjectName params = (ObjectName) get(lookup(domain, "JDBCSystemResource", "dsMulti"), "JDBCResource", "JDBCDataSourceParams");
        assertEquals("Load-Balancing", get(params, "AlgorithmType"));
    }

    @Test
    void clonesADataSource() throws Exception {
        JMXMBeanUtil.cloneServer("AdminServer", "cloneDsMs", "host1", "7008");
        JMXMBeanUtil.createDatasource("dsFrom");
        JMXMBeanUtil.createDatasource("dsTo");
        ObjectName from = lookup(domain, "JDBCSystemResource", "dsFrom");
        ObjectName to = lookup(domain, "JDBCSystemResource", "dsTo");
        set((ObjectName) get(from, "JDBCResource", "JDBCConnectionPoolParams"), "MaxCapacity", 20);
        set((ObjectName) get(from, "JDBCResource", "JDBCDriverParams"), "DriverName", "db.Driver");
        set((ObjectName) get(from, "JDBCResource", "JDBCXAParams"), "XaTransactionTimeout", 60);
        set((ObjectName) get(from, "JDBCResource", "JDBCDataSourceParams"), "AlgorithmType", "Failover");
        // The driver's Properties child holds Property beans, so the property is created there and
        // given a value next.
        ObjectName property = create((ObjectName) get(from, "JDBCResource", "JDBCDriverParams", "Properties"), "Property", "user");
        set(property, "Value", "scott");
        set(from, "Targets", new ObjectName[] {server("cloneDsMs")});

        // The target comes first and the source second here, the opposite of
        // cloneDatasourceTargets below. The clone copies pool, driver, XA and data source params,
        // driver properties and targets.
        JMXMBeanUtil.cloneDatasourceProperties("dsTo", "dsFrom");
        assertEquals(20, get(to, "JDBCResource", "JDBCConnectionPoolParams", "MaxCapacity"));
        assertEquals("db.Driver", get(to, "JDBCResource", "JDBCDriverParams", "DriverName"));
        assertEquals(60, get(to, "JDBCResource", "JDBCXAParams", "XaTransactionTimeout"));
        assertEquals("Failover", get(to, "JDBCResource", "JDBCDataSourceParams", "AlgorithmType"));
        ObjectName[] properties = (ObjectName[]) get(to, "JDBCResource", "JDBCDriverParams", "Properties", "Properties");
        // Exactly one property is expected on the copy, so the clone adds "user" without
        // duplicating it.
        assertEquals(1, properties.length);
        assertEquals("user", get(properties[0], "Name"));
        assertEquals("scott", get(properties[0], "Value"));
        assertArrayEquals(new ObjectName[] {server("cloneDsMs")}, (ObjectName[]) get(to, "Targets"));

        JMXMBeanUtil.createDatasource("dsTargets");
        // Source first, target second. Only the targets are copied.
        JMXMBeanUtil.cloneDatasourceTargets("dsFrom", "dsTargets");
        assertArrayEquals(new ObjectName[] {server("cloneDsMs")}, (ObjectName[]) get(lookup(domain, "JDBCSystemResource", "dsTargets"), "Targets"));
    }

    @Test
    void createsAndTargetsApplicationSubDeployments() throws Exception {
        JMXMBeanUtil.createCluster("appCluster");
        JMXMBeanUtil.cloneServer("AdminServer", "appMs", "host1", "7009");
        ObjectName app = create(domain, "AppDeployment", "app1");
        // Subdeployments of an application are created under an AppDeployment that no helper
        // creates.
        JMXMBeanUtil.createSubDeployment("app1", "appSub");
        assertTrue(JMXMBeanUtil.doesSubDeploymentExists("app1", "appSub"));
        ObjectName sub = lookup(app, "SubDeployment", "appSub");
        JMXMBeanUtil.targetApplicationSubdeploymentToCluster("app1", "appSub", "appCluster");
        assertArrayEquals(new ObjectName[] {cluster("appCluster")}, (ObjectName[]) get(sub, "Targets"));
        JMXMBeanUtil.targetApplicationSubdeploymentToServer("app1", "appSub", "appMs");
        // Targeting at a server replaces the cluster target rather than adding to it, leaving only
        // appMs.
        assertArrayEquals(new ObjectName[] {server("appMs")}, (ObjectName[]) get(sub, "Targets"));
        JMXMBeanUtil.targetApplicationToCluster("app1", "appCluster");
        assertArrayEquals(new ObjectName[] {cluster("appCluster")}, (ObjectName[]) get(app, "Targets"));
    }

    @Test
    void retargetsAManagedServersResourcesToACluster() throws Exception {
        JMXMBeanUtil.createCluster("retargetCluster");
        JMXMBeanUtil.cloneServer("AdminServer", "retargetMs", "host1", "7010");
        JMXMBeanUtil.cloneServer("AdminServer", "retargetOther", "host2", "7011");
        ObjectName ms = server("retargetMs");
        ObjectName other = server("retargetOther");
        ObjectName clusterObj = cluster("retargetCluster");
        // The managed server sits first and another server second. After retargeting, the cluster
        // is expected in the managed server's place, with the other server kept.
        ObjectName[] before = {ms, other};
        ObjectName[] after = {clusterObj, other};

        ObjectName app = create(domain, "AppDeployment", "retargetApp");
        ObjectName appSub = create(app, "SubDeployment", "retargetAppSub");
        ObjectName library = create(domain, "Library", "retargetLib");
        ObjectName librarySub = create(library, "SubDeployment", "retargetLibSub");
        ObjectName startup = create(domain, "StartupClass", "retargetStartup");
        ObjectName shutdown = create(domain, "ShutdownClass", "retargetShutdown");
        ObjectName wldf = create(domain, "WLDFSystemResource", "retargetWldf");
        // This bean is targeted only at the other server, so it must come through every retarget
        // unchanged.
        ObjectName untouched = create(domain, "StartupClass", "retargetElsewhere");
        JMXMBeanUtil.createDatasource("retargetDs");
        ObjectName ds = lookup(domain, "JDBCSystemResource", "retargetDs");
        ObjectName module = create(domain, "JMSSystemResource", "retargetModule");
        ObjectName factory = create((ObjectName) get(module, "JMSResource"), "ConnectionFactory", "retargetFactory");
        // All nine beans start with the same two targets, so one expected array covers them all.
        for (ObjectName bean : new ObjectName[] {app, appSub, library, librarySub, startup, shutdown, wldf, ds, module}) {
            set(bean, "Targets", before);
        }
        set(untouched, "Targets", new ObjectName[] {other});

        JMXMBeanUtil.retargetApplicationDeploymentsToCluster("retargetMs", "retargetCluster");
        // The server name is given in upper case, so matching the server in target lists must
        // ignore case.
        JMXMBeanUtil.retargetApplicationLibrariesToCluster("RETARGETMS", "retargetCluster");
        JMXMBeanUtil.retargetStartupClassesToCluster("retargetMs", "retargetCluster");
        JMXMBeanUtil.retargetShutdownClassesToCluster("retargetMs", "retargetCluster");
        JMXMBeanUtil.retargetJDBCDatasourcesToCluster("retargetMs", "retargetCluster");
        JMXMBeanUtil.retargetJMSSystemModuleToCluster("retargetMs", "retargetCluster");
        JMXMBeanUtil.retargetWLDFSystemModuleToCluster("retargetMs", "retargetCluster");

        for (ObjectName bean : new ObjectName[] {app, appSub, library, librarySub, startup, shutdown, wldf, ds, module}) {
            // The bean's name is the assertion message, so a failure shows which kind of bean was
            // left unchanged.
            assertArrayEquals(after, (ObjectName[]) get(bean, "Targets"), bean.toString());
        }
        assertArrayEquals(new ObjectName[] {other}, (ObjectName[]) get(untouched, "Targets"));
        // The factory in the retargeted module is expected to have default targeting enabled.
        assertEquals(true, get(factory, "DefaultTargetingEnabled"));
    }

    /**
     * An unknown name must produce false rather than an exception, since any exception fails the
     * test.
     */
    @Test
    void existenceChecksAnswerFalseForUnknownNames() throws Exception {
        JMXMBeanUtil.createCluster("existsCluster");
        JMXMBeanUtil.createJMSSystemResource("existsModule", "existsCluster");
        create(domain, "AppDeployment", "existsApp");
        assertFalse(JMXMBeanUtil.doesServerExists("noSuchServer"));
        assertFalse(JMXMBeanUtil.doesClusterExists("noSuchCluster"));
        assertFalse(JMXMBeanUtil.doesMachineExist("noSuchMachine"));
        assertFalse(JMXMBeanUtil.doesJMSSystemResourceExist("noSuchModule"));
        // Both an unknown module and an unknown subdeployment in an existing module must answer
        // false.
        assertFalse(JMXMBeanUtil.doesJMSSubDeploymentModuleExists("noSuchModule", "sub"));
        assertFalse(JMXMBeanUtil.doesJMSSubDeploymentModuleExists("existsModule", "noSuchSub"));
        assertFalse(JMXMBeanUtil.doesSubDeploymentExists("noSuchApp", "sub"));
        assertFalse(JMXMBeanUtil.doesSubDeploymentExists("existsApp", "noSuchSub"));
        // Membership of an unknown server in an existing cluster is also false.
        assertFalse(JMXMBeanUtil.isServerPartOfCluster("noSuchServer", "existsCluster"));
    }

    @Test
    void countsAndStoreDirectoriesMatchBySubstringAndIgnoreServerCase() throws Exception {
        JMXMBeanUtil.cloneServer("AdminServer", "ruleMs", "host1", "7012");
        JMXMBeanUtil.createPersistentFileStore("RuleStore_ruleMs", "ruleMs", "/stores/RuleStore_ruleMs");
        JMXMBeanUtil.createPersistentFileStore("JMSRuleStore_ruleMs", "ruleMs", "JMSRuleStore_ruleMs");
        // Matching is by substring: "RuleStore_" is found in both "RuleStore_ruleMs" and
        // "JMSRuleStore_ruleMs", giving 2.
        assertEquals(2, JMXMBeanUtil.getFileStoreCount("RuleStore_"));
        // "RULEMS" still finds the stores on ruleMs. The last path element is replaced, giving
        // "/stores/newMs".
        assertEquals("/stores/newMs", JMXMBeanUtil.getFileStoreDir("RULEMS", "RuleStore_", "", "newMs"));
        // A directory with no slash comes back unchanged.
        assertEquals("JMSRuleStore_ruleMs", JMXMBeanUtil.getFileStoreDir("ruleMs", "JMSRuleStore", "", "newMs"));
        // No store is targeted at otherMs, so the result is an empty string.
        assertEquals("", JMXMBeanUtil.getFileStoreDir("otherMs", "RuleStore_", "", "newMs"));

        JMXMBeanUtil.createJMSServer("RuleJMS_a", "RuleStore_ruleMs", "ruleMs");
        JMXMBeanUtil.createJMSServer("xRuleJMS_b", "RuleStore_ruleMs", "ruleMs");
        // "xRuleJMS_b" counts too, because the name only has to contain the text.
        assertEquals(2, JMXMBeanUtil.getJMSServerCount("RuleJMS_"));
        // The same text in lower case matches nothing, so JMS server names are compared with case.
        assertEquals(0, JMXMBeanUtil.getJMSServerCount("rulejms_"));
    }

    @Test
    void subModuleTargetsOnlyPrefixedJMSServersOfTheCluster() throws Exception {
        clusterOfTwo("filterCluster", "filterMs1", "filterMs2");
        JMXMBeanUtil.cloneServer("AdminServer", "filterOutside", "h3", "7013");
        JMXMBeanUtil.createJMSServers("filterCluster", "FilterJMS_", 1);
        JMXMBeanUtil.createJMSServers("filterCluster", "OtherJMS_", 1);
        // These two JMS servers carry the prefix but are created directly: one is targeted at a
        // server outside the cluster and one has no targets at all.
        admin.invoke(domain, "createJMSServer", new Object[] {"FilterJMS_outside"}, new String[] {"java.lang.String"});
        set(lookup(domain, "JMSServer", "FilterJMS_outside"), "Targets", new ObjectName[] {server("filterOutside")});
        admin.invoke(domain, "createJMSServer", new Object[] {"FilterJMS_untargeted"}, new String[] {"java.lang.String"});
        assertFalse(JMXMBeanUtil.isJmsServerPartOfCluster("FilterJMS_outside", "filterCluster"));
        assertFalse(JMXMBeanUtil.isJmsServerPartOfCluster("FilterJMS_untargeted", "filterCluster"));

        JMXMBeanUtil.createJMSSystemResource("filterModule", "filterCluster");
        JMXMBeanUtil.createJMSSubModule("filterModule", "filterSub");
        // Only the prefixed JMS servers targeted within the cluster are kept: FilterJMS_1 and
        // FilterJMS_2, but not OtherJMS_ or the two created directly.
        JMXMBeanUtil.targetJMSServersToSubModule("FilterJMS_", "filterModule", "filterSub", "filterCluster");
        ObjectName sub = lookup(lookup(domain, "JMSSystemResource", "filterModule"), "SubDeployment", "filterSub");
        assertArrayEquals(new ObjectName[] {lookup(domain, "JMSServer", "FilterJMS_1"), lookup(domain, "JMSServer", "FilterJMS_2")},
                (ObjectName[]) get(sub, "Targets"));
        // A prefix that matches nothing leaves the subdeployment with zero targets, so the earlier
        // targets are replaced, not kept.
        JMXMBeanUtil.targetJMSServersToSubModule("NoSuchJMS_", "filterModule", "filterSub", "filterCluster");
        assertEquals(0, ((ObjectName[]) get(sub, "Targets")).length);
    }

    @Test
    void typeConversionsAndTheirNumberFormatErrors() throws Exception {
        JMXMBeanUtil.createCluster("typeCluster");
        JMXMBeanUtil.createJMSSystemResource("typeModule", "typeCluster");
        JMXMBeanUtil.createJMSSubModule("typeModule", "typeSub");
        JMXMBeanUtil.createUniformDistributedQueue("typeModule", "typeSub", "typeQueue", "jms/typeQueue");
        // The Thresholds child of the queue, read once and reused for the checks below.
        ObjectName params = (ObjectName) get(lookup((ObjectName) get(lookup(domain, "JMSSystemResource", "typeModule"), "JMSResource"),
                "UniformDistributedQueue", "typeQueue"), "Thresholds");
        // Type names ignore case: "LONG" gives a long and "integer" gives an int.
        JMXMBeanUtil.setUniformDistributedQueueAttribute("typeModule", "typeQueue", "Thresholds", "BytesHigh", "5", "LONG");
        assertEquals(5L, get(params, "BytesHigh"));
        JMXMBeanUtil.setUniformDistributedQueueAttribute("typeModule", "typeQueue", "Thresholds", "MessagesHigh", "6", "integer");
        assertEquals(6, get(params, "MessagesHigh"));
        // A value that is not a number under the requested type raises NumberFormatException,
        // which reaches the caller.
        assertThrows(NumberFormatException.class,
                () -> JMXMBeanUtil.setUniformDistributedQueueAttribute("typeModule", "typeQueue", "Thresholds", "BytesHigh", "x", "Long"));
        // The port "port" cannot be parsed, yet the next line expects the server to exist with its
        // listen address set. So the clone is made before the port fails.
        assertThrows(NumberFormatException.class, () -> JMXMBeanUtil.cloneServer("AdminServer", "typeMs", "host1", "port"));
        assertEquals("host1", JMXMBeanUtil.getServerListenAddress("typeMs"));
        // NumberFormatException is expected even though no JMS server named typeJMS was ever
        // created.
        assertThrows(NumberFormatException.class, () -> JMXMBeanUtil.setJMSServerAttribute("typeJMS", "BytesMaximum", "1k", "long"));
    }
}
