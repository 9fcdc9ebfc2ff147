/*
 * Static helpers that read and change the configuration of a WebLogic domain over JMX. They cover
 * servers, clusters, machines, file stores, JMS servers, JMS modules and destinations, JDBC data
 * sources, and the targets of applications and other resources. A static initializer opens one
 * connection to the local edit MBean server and caches it in static fields, along with the name of
 * the domain configuration bean. Every method then calls lookup or create operations on that
 * domain bean and reads or sets attributes on the object names returned. Because helpers find
 * earlier results by name, order matters: a file store must exist before createJMSServer uses it,
 * and a JMS module and its sub-deployment before any destination placed in them. Most methods log
 * to standard output; many catch, print and rethrow, while the exists and is checks turn any
 * failure into false.
 */
package oracle.as.ha.powertoolsconsole.utils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class JMXMBeanUtil {
    /**
     * Single connection shared by every method. It is set once during class initialization, and
     * getJMXConnection returns it unchanged once it is non-null. If the connection could not be
     * opened it stays null, and every later call fails on first use.
     */
    private static MBeanServerConnection connection = null;
    /**
     * Object name of the edit service bean. It is used only once, to read the domain configuration
     * root during class initialization.
     */
    private static ObjectName editService = null;
    /**
     * Object name of the domain configuration root. Almost every method starts here, calling
     * lookupX or createX operations on it or reading collection attributes such as Servers,
     * JMSServers or FileStores. It stays null if initialization fails.
     */
    private static ObjectName domain = null;
    
    
    static{
      // The order of these steps matters: the connection must exist before the edit service can be
      // asked for its DomainConfiguration. Any failure in these steps is caught and printed, so
      // class loading still succeeds. The shared fields may then be null, and every helper would
      // throw on its first use of them.
      try{
            connection = getJMXConnection();
            editService = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
            // The DomainConfiguration attribute yields the root bean's object name. All create,
            // lookup and collection calls in this class are made against that name.
            domain = (ObjectName)connection.getAttribute(editService, "DomainConfiguration");
            System.out.println("Connection = "+connection);
        }catch(Exception me){
            System.out.println("Couldn't create MBean Server Connection");
            me.printStackTrace();
        }    
    }
    
    /**
     * Opens the connector only when no connection is cached yet, so repeated calls reuse the first
     * one. On failure the stack trace is printed and the current value is returned, which is null
     * on the first attempt. The JMXConnector object itself is not kept; only its
     * MBeanServerConnection is stored in the field.
     */
    private static MBeanServerConnection getJMXConnection() throws Exception{
        if (null != connection ){
            return connection;
        }
        try{
            // The connector URL is built from protocol "wlx", host localhost, port 0 and a JNDI
            // path ending in the edit MBean server's name. This is the server the static
            // initializer expects to hold the EditService bean.
            JMXServiceURL serviceURL = new JMXServiceURL("wlx", "localhost", 0, "/jndi/weblogic.management.mbeanservers.edit");
            Hashtable h = new Hashtable();
            // jmx.remote.protocol.provider.pkgs is the standard JMX key that tells
            // JMXConnectorFactory which package to search for the provider of this protocol.
            // Without it, the factory would not find a provider for the "wlx" scheme.
            h.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
            // Passes the request waiting timeout to the connector as a Long built from the product
            // 1000 * 1, that is 1000.
            h.put("jmx.remote.x.request.waiting.timeout", new Long(1000 * 1));
            JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
            connection = connector.getMBeanServerConnection();
        } catch(Exception e){
            e.printStackTrace();
        }
        return connection;
    }
    
    /**
     * Creates a new server named cloneServer, then sets its ListenAddress and ListenPort. The
     * first block only logs a failed create or lookup and goes on with cloneServerObj still null.
     * In that case the attribute writes that follow throw, and that exception is printed and
     * rethrown to the caller. templateServer is looked up, but no attribute is copied from it.
     */
    public static void cloneServer(String templateServer, String cloneServer, String ListeningAddress, String ListeningPort) throws Exception{
        ObjectName cloneServerObj = null;
        try{
            System.out.println("Creating Managed Server :- "+cloneServer);
            connection.invoke(domain, "createServer", new Object[] {cloneServer},new String[] {"java.lang.String"});
            System.out.println("Server:-  "+cloneServer +" created successfully !!!");
        
            cloneServerObj = (ObjectName) connection.invoke(domain, "lookupServer",
                     new Object[] {cloneServer},new String[] {"java.lang.String"});   
            ObjectName templateServerObj = (ObjectName) connection.invoke(domain, "lookupServer",
                     new Object[] {templateServer},new String[] {"java.lang.String"});   
        } catch(Exception lookExcep){
            System.out.println("Could not create Server :- "+ cloneServer);
        }
         // Listen settings are written one at a time, so a failure on the port leaves the address
         // already set on the new server.
         try{   
             System.out.println("Setting listen address");
             System.out.println("Listen Address of Clone Server :- "+ListeningAddress);
             Attribute addressAttribute = new Attribute("ListenAddress",ListeningAddress);
             connection.setAttribute(cloneServerObj, addressAttribute);
             // ListeningPort must be a decimal integer string. For example, "7003" is autoboxed to
             // Integer 7003. A non-numeric value throws NumberFormatException, which the catch
             // below prints and rethrows.
             Attribute portAttribute = new Attribute("ListenPort",Integer.parseInt(ListeningPort));
             connection.setAttribute(cloneServerObj, portAttribute);
         } catch(Exception setException){
             setException.printStackTrace();
             throw setException;
         }
    }
    
    
    /**
     * Looks up both beans by name and stores the machine bean's object name in the server's
     * Machine attribute. An error from either lookup or from the write propagates to the caller.
     */
    public static void assignMachine(String servername, String machineName) throws Exception{
        ObjectName serverObj = (ObjectName) connection.invoke(domain, "lookupServer",
                 new Object[] {servername},new String[] {"java.lang.String"});   
        ObjectName machineObj = (ObjectName) connection.invoke(domain, "lookupMachine",
                 new Object[] {machineName},new String[] {"java.lang.String"});   
        Attribute machineAttribute = new Attribute("Machine",machineObj);
        connection.setAttribute(serverObj, machineAttribute);
    }
    
    /**
     * Points the server's default file store at the given directory by setting Directory on the
     * bean named in the server's DefaultFileStore attribute.
     */
    public static void setDefaultStoreDir(String servername, String directory) throws Exception{
        ObjectName serverObj = (ObjectName) connection.invoke(domain, "lookupServer",
                                    new Object[] {servername},new String[] {"java.lang.String"});   
        ObjectName defaultFileStoreObj = (ObjectName) connection.getAttribute(serverObj,"DefaultFileStore");
        // A blank or whitespace-only directory is turned into null, so the Directory attribute is
        // cleared instead of set to spaces. For example, "  " becomes null and "/data/ms1" is kept
        // as is.
        if(directory.trim().equalsIgnoreCase("")){
            directory = null;
        }
        Attribute directoryAttribute = new Attribute("Directory",directory);
        connection.setAttribute(defaultFileStoreObj, directoryAttribute);
                    
    }
    
    
    
    /**
     * Follows server, then its Cluster reference, then the cluster's Name. The server must belong
     * to a cluster; otherwise the Name read has no cluster bean to act on and the call throws.
     */
    public static String getClusterName(String servername) throws Exception{
        ObjectName serverObj = (ObjectName) connection.invoke(domain, "lookupServer",
                                                        new Object[] {servername},new String[] {"java.lang.String"});   
        ObjectName clusterObj = (ObjectName)connection.getAttribute(serverObj,
                                                      "Cluster");
        String clusterName = connection.getAttribute(clusterObj,"Name").toString();                                                                                                
        System.out.println("Cluster Name = "+clusterName);
        return clusterName;
    }
    
    /**
     * Makes the server a member of the cluster by writing the cluster's object name into the
     * server's Cluster attribute. Both names are resolved with lookup operations on the domain
     * bean before the write.
     */
    public static void assignManagedServerToCluster(String serverName, String clusterName) throws Exception{
        ObjectName clusterObj = (ObjectName) connection.invoke(domain, "lookupCluster",
             new Object[] {clusterName},new String[] {"java.lang.String"});   
        ObjectName serverObj = (ObjectName) connection.invoke(domain, "lookupServer",
            new Object[] {serverName},new String[] {"java.lang.String"});   
        Attribute clusterAttributes = new Attribute("Cluster",clusterObj);
        connection.setAttribute(serverObj, clusterAttributes);
        System.out.println(serverName+" is successfully added to cluster :- "+ clusterName);
    }
    
    /**
     * Creates a file store, resolves it again by name, targets it to exactly one managed server,
     * and sets its directory. The server lookup runs before the store is created. The store must
     * be created before lookupFileStore can return it.
     */
    public static void createPersistentFileStore(String fileStoreName, String managedServerName, String directory) throws Exception{                                                     
        ObjectName managedServerObj = (ObjectName) connection.invoke(domain, "lookupServer",
              new Object[] {managedServerName},new String[] {"java.lang.String"});                                    
        connection.invoke(domain, "createFileStore",
                              new Object[] {fileStoreName},new String[] {"java.lang.String"});    
        ObjectName fileStoreObj  = (ObjectName) connection.invoke(domain, "lookupFileStore",
                             new Object[] {fileStoreName},new String[] {"java.lang.String"});     
        // Targets takes an array, so a one-element array is built. Setting it replaces any targets
        // the new store had.
        ObjectName[] targetArray = new ObjectName[1];
        targetArray[0]=managedServerObj;
        Attribute targetAttribute = new Attribute("Targets",targetArray);
        connection.setAttribute(fileStoreObj,targetAttribute);                                                
        Attribute directoryAttribute = new Attribute("Directory",directory);
        connection.setAttribute(fileStoreObj,directoryAttribute);                                             
    }
    
    
    /**
     * Creates a JMS server, targets it to the named managed server, and binds it to an existing
     * file store. persistentStoreName must name a file store that already exists, for example one
     * made by createPersistentFileStore.
     */
    public static void createJMSServer(String jmsServerName, String persistentStoreName, String managedServerName) throws Exception{
            ObjectName managedServerObj = (ObjectName) connection.invoke(domain, "lookupServer",
                    new Object[] {managedServerName},new String[] {"java.lang.String"});   
            connection.invoke(domain, "createJMSServer",
                        new Object[] {jmsServerName},new String[] {"java.lang.String"});  
            ObjectName jmsServerObj = (ObjectName) connection.invoke(domain, "lookupJMSServer",
                    new Object[] {jmsServerName},new String[] {"java.lang.String"});    
            ObjectName[] targetArray = new ObjectName[1];
            targetArray[0] = managedServerObj;
            Attribute targetAttribute = new Attribute("Targets",targetArray);
            connection.setAttribute(jmsServerObj,targetAttribute);
            // The store is looked up only after the target has been set. A failure here leaves the
            // JMS server created and targeted but with no store assigned.
            ObjectName persistentStoreObj  = (ObjectName) connection.invoke(domain, "lookupFileStore",
                    new Object[] {persistentStoreName},new String[] {"java.lang.String"});    
            Attribute persistentStoreAttribute = new Attribute("PersistentStore",persistentStoreObj);
            connection.setAttribute(jmsServerObj,persistentStoreAttribute);

    }
    
    /**
     * Sets one attribute on a JMS server by name, converting attributeValue according to
     * attributeType. The "long" type is matched case-insensitively.
     */
    public static void setJMSServerAttribute(String jmsServerName, String attributeName, String attributeValue, String attributeType) throws Exception{                                    
         System.out.println("Setting JMS Server attribute :- "+attributeName);
         ObjectName jmsServerObj = (ObjectName) connection.invoke(domain, "lookupJMSServer",
                        new Object[] {jmsServerName},new String[] {"java.lang.String"}); 
         Attribute modificationAttribute = null;
         // For example, attributeType "Long" with value "1048576" yields a Long attribute. A
         // non-numeric value throws NumberFormatException before anything is written.
         if(attributeType.equalsIgnoreCase("long")){
             modificationAttribute = new Attribute(attributeName,Long.parseLong(attributeValue));
         }
         connection.setAttribute(jmsServerObj,modificationAttribute);
    }
    
    /**
     * Adds a JMS server to a sub-deployment's targets while keeping the targets it already has.
     * The sub-deployment is found inside the named JMS module, not on the domain bean.
     */
    public static void  targetJMSServerToJMSSubDeployment(String jmsModuleName, String jmsSubDeploymentName, String jmsServerName) throws Exception{
        ObjectName jmsServerObj = (ObjectName) connection.invoke(domain, "lookupJMSServer",
               new Object[] {jmsServerName},new String[] {"java.lang.String"});   
        ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
               new Object[] {jmsModuleName},new String[] {"java.lang.String"}); 
        ObjectName jmsSubDeploymentObj = (ObjectName) connection.invoke(jmsModuleObj, "lookupSubDeployment",
                                       new Object[] {jmsSubDeploymentName},new String[] {"java.lang.String"});
        ObjectName[] currentTargetArray = (ObjectName[])connection.getAttribute(jmsSubDeploymentObj,"Targets");
        System.out.println("currentTargetArray len "+currentTargetArray.length);
        // Builds an array one element longer and copies the old entries in order. For example,
        // targets [A, B] become [A, B, jmsServer]. No duplicate check is made, so adding a server
        // already present lists it twice.
        ObjectName[] newTargetArray = new ObjectName[currentTargetArray.length+1];
        for(int index =0;index< currentTargetArray.length;index++){
        newTargetArray[index] = currentTargetArray[index];
        }
        newTargetArray[currentTargetArray.length]=jmsServerObj;
        Attribute targetAttribute = new Attribute("Targets",newTargetArray);
        connection.setAttribute(jmsSubDeploymentObj,targetAttribute);
    }
    
    /**
     * Returns the server's ListenAddress through toString. The value must be non-null or toString
     * throws; getListenAddress below handles null by returning an empty string.
     */
    public static String getServerListenAddress(String serverName) throws Exception{
        ObjectName serverObj =  (ObjectName) connection.invoke(domain, "lookupServer",
                        new Object[] {serverName},new String[] {"java.lang.String"});
        return connection.getAttribute(serverObj,"ListenAddress").toString();
    }
    
    /**
     * Returns ListenPort as text. For example, an Integer 7001 becomes "7001".
     */
    public static String getServerListenPort(String serverName) throws Exception{
        ObjectName serverObj =  (ObjectName) connection.invoke(domain, "lookupServer",
                        new Object[] {serverName},new String[] {"java.lang.String"});
        return connection.getAttribute(serverObj,"ListenPort").toString();
    }
    
    /**
     * Reads the server bean's JMSThreadPoolSize and returns it as text.
     */
    public static String getJMSThreadPoolSize(String serverName) throws Exception{
        ObjectName serverObj =  (ObjectName) connection.invoke(domain, "lookupServer",
                        new Object[] {serverName},new String[] {"java.lang.String"});
        return connection.getAttribute(serverObj,"JMSThreadPoolSize").toString();
    }
    
    /**
     * Resolves the server's Machine reference and returns that machine's Name. An unassigned
     * server has no machine bean to read, so the call throws.
     */
    public static String getServerMachineName(String serverName) throws Exception{
    
        ObjectName serverObj =  (ObjectName) connection.invoke(domain, "lookupServer",
                        new Object[] {serverName},new String[] {"java.lang.String"});
        ObjectName machineObj = (ObjectName)connection.getAttribute(serverObj,"Machine");
        return (String)connection.getAttribute(machineObj,"Name");                               
    }
    
    
    /**
     * Scans every file store in the domain for the first one whose name contains fragment and
     * whose first target is serverName. It then returns a directory path adapted for
     * newServerName, or an empty string when nothing matches.
     */
    public static String getFileStoreDir(String serverName, String fragment, String getType ,String newServerName) throws Exception{
      
        ObjectName[] fileStores = (ObjectName[])connection.getAttribute(domain, "FileStores");
        String fileStoreDir="";
        for(int index=0;index< fileStores.length;index++){
              String name = connection.getAttribute(fileStores[index],"Name").toString();
              // This is a substring test, not a prefix test: the fragment "FileStore" matches both
              // "FileStore_ms1" and "JMSFileStore_ms2".
              if(name.indexOf(fragment)> -1){
                  ObjectName[] targets = (ObjectName[])connection.getAttribute(fileStores[index],"Targets");
                  // Stores with no targets are skipped. Only the first target is compared, and the
                  // server name comparison ignores case.
                  if(targets.length>0){
                      String targetName = connection.getAttribute(targets[0],"Name").toString();
                      System.out.println("fileStoreName = "+name +"    target = "+targetName);

                      if(targetName.equalsIgnoreCase(serverName)){
                          String dir = connection.getAttribute(fileStores[index],"Directory").toString();
                          // When the directory equals the store name (ignoring case), the store
                          // name itself is returned unchanged and newServerName is not applied.
                          if(dir.equalsIgnoreCase(name)){
                              return name;
                          } else{
                              // Every occurrence of the store name in the path is replaced by
                              // newServerName. For example, name "FS_ms1", directory
                              // "/stores/FS_ms1" and newServerName "ms2" give "/stores/ms2".
                              return dir.replace(name, newServerName);
                          }
                      }
                  } 
              }
        }
        return fileStoreDir;
    }
    
    /**
     * Derives a default store path for destinationServer from servername's default store
     * directory. It returns an empty string when that directory is null or blank.
     */
    public static String getDefaultStoreDirLocation(String servername, String destinationServer) throws Exception{
        String defaultstoreLoc="";
        ObjectName serverObj = (ObjectName) connection.invoke(domain, "lookupServer",
                                  new Object[] {servername},new String[] {"java.lang.String"});   
        ObjectName defaultFileStoreObj = (ObjectName) connection.getAttribute(serverObj,"DefaultFileStore");
        System.out.println("defaultFileStoreObj = "+defaultFileStoreObj);
        System.out.println("defaultFileStoreObj Value = "+connection.getAttribute(defaultFileStoreObj,"Directory"));
        // Directory is read again here because the earlier read was only printed. A null value is
        // kept as an empty string, so the trim check below cannot throw.
        Object value = connection.getAttribute(defaultFileStoreObj,"Directory");
        String defaultStoreDir ="";
        if(null  != value){
            defaultStoreDir = value.toString();
        }
        System.out.println("defaultStoreDir = "+defaultStoreDir);        
        // Replaces every occurrence of the source server name in the path. For example,
        // "/data/ms1/store" with servername "ms1" and destinationServer "ms2" gives
        // "/data/ms2/store". A path that does not contain servername is returned unchanged.
        if(!defaultStoreDir.trim().equalsIgnoreCase("")){
         defaultstoreLoc = defaultStoreDir.replace(servername, destinationServer);
        }
        return defaultstoreLoc;
    }
    
    /**
     * Reports existence by trying to look the server up and read its Name. Any exception on the
     * way, including one caused by the lookup finding nothing, is printed and reported as false,
     * never thrown.
     */
    public static boolean doesServerExists(String serverName) {
        boolean result = true;
        try{
            ObjectName serverObj = (ObjectName) connection.invoke(domain, "lookupServer",
                                    new Object[] {serverName},new String[] {"java.lang.String"});   
            System.out.println("serverObj = "+serverObj);
            String name = connection.getAttribute(serverObj,"Name").toString();
        } catch(Exception e) {
            e.printStackTrace();
            System.out.println("Server "+serverName+" does not exist !!!");
            result = false;
        }
        return result;
    }
    
    /**
     * Same pattern as doesServerExists, for clusters. Any exception means false, and the stack
     * trace is not printed.
     */
    public static boolean doesClusterExists(String clusterName) {
        boolean result = true;
        try{
            ObjectName clusterObj = (ObjectName) connection.invoke(domain, "lookupCluster",
                    new Object[] {clusterName},new String[] {"java.lang.String"});    
            String name = connection.getAttribute(clusterObj,"Name").toString();
        } catch(Exception e) {
            System.out.println("Cluster does not exist !!!");
            result = false;
        }
        return result;
    }
    
    /**
     * Checks a JMS module by looking it up on the domain and reading its Name. Any failure yields
     * false.
     */
    public static boolean doesJMSSystemResourceExist(String name) {
        boolean result = true;
        try{
            ObjectName resourceObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                    new Object[] {name},new String[] {"java.lang.String"});    
            String resourceName = connection.getAttribute(resourceObj,"Name").toString();
        } catch(Exception e) {
            System.out.println("JMS System Resource does not exists!!!");
            result = false;
        }
        return result;
    }
    
    /**
     * Needs both the module and the sub-deployment inside it. A failure at either level yields
     * false, so the result cannot tell a missing module from a missing sub-deployment.
     */
    public static boolean doesJMSSubDeploymentModuleExists(String moduleName, String subDeplName) {
        boolean result = true;
        try{
            ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                    new Object[] {moduleName},new String[] {"java.lang.String"});    
            ObjectName jmsSubDeploymentObj = (ObjectName) connection.invoke(jmsModuleObj, "lookupSubDeployment",
                    new Object[] {subDeplName},new String[] {"java.lang.String"});    
            
            String resourceName = connection.getAttribute(jmsSubDeploymentObj,"Name").toString();
        } catch(Exception e) {
            System.out.println("JMS Sub Deployment does not exists!!!");
            result = false;
        }
        return result;
    }
    
    /**
     * Checks a machine by name using the same lookup-then-read-Name pattern. Any failure yields
     * false.
     */
    public static boolean doesMachineExist(String name) {
        boolean result = true;
        try{
            ObjectName machineObj = (ObjectName) connection.invoke(domain, "lookupMachine",
                    new Object[] {name},new String[] {"java.lang.String"});    
             String machineName = connection.getAttribute(machineObj,"Name").toString();
        } catch(Exception e) {
            System.out.println("Machine does not exists!!!");
            result = false;
        }
        return result;
    }
    
    /**
     * Looks up the module and passes its object name, typed as javax.management.ObjectName, to the
     * domain's destroy operation. Any failure is printed and rethrown.
     */
    public static void deleteJMSSystemResource(String jmsModuleName) throws Exception{
            try {
                ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                        new Object[] {jmsModuleName}, new String[] {"java.lang.String"});
                System.out.println("Lookup of "+jmsModuleName+" is successful " +jmsModuleObj);
                connection.invoke(domain, "destroyJMSSystemResource",
                        new Object[] {jmsModuleObj}, new String[] {"javax.management.ObjectName"});
                System.out.println("Destroy successfull");
            } catch(Exception e) {
                System.out.println("Could not delete JMS System Resource : "+jmsModuleName);          
                e.printStackTrace();
                throw e;
            }
    }

    /**
     * Creates a JMS module, then replaces its targets with the single named cluster. If the
     * cluster step fails, the module has already been created and stays without a target; the
     * exception is still rethrown.
     */
    public static void createJMSSystemResource(String jmsModuleName, String ClusterName) throws Exception{
            try{                                                         
                connection.invoke(domain, "createJMSSystemResource",
                            new Object[] {jmsModuleName}, new String[] {"java.lang.String"});    
                ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                     new Object[] {jmsModuleName,},new String[] {"java.lang.String"});    
                System.out.println("Targeting the JMS System resource to cluster : "+ClusterName);
                ObjectName clusterObj = (ObjectName) connection.invoke(domain, "lookupCluster",
                               new Object[] {ClusterName},new String[] {"java.lang.String"});    
                ObjectName[] targetArray = new ObjectName[1];
                targetArray[0] = clusterObj;
                Attribute targetAttribute = new Attribute("Targets",targetArray);
                connection.setAttribute(jmsModuleObj,targetAttribute);
           } catch(Exception e) {                              
               System.out.println("Could not create JMS System Resource : "+jmsModuleName);
               e.printStackTrace();
               throw e;
           }     
    }
    
    /**
     * Adds a sub-deployment to an existing JMS module. The create operation is called on the
     * module bean, not on the domain.
     */
    public static void createJMSSubModule(String jmsModuleName, String jmsSubModuleName) throws Exception{   
        try {
            ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                                 new Object[] {jmsModuleName},new String[] {"java.lang.String"});    
            connection.invoke(jmsModuleObj, "createSubDeployment",
                                            new Object[] {jmsSubModuleName}, new String[] {"java.lang.String"});    
        } catch(Exception e) {
            System.out.println("Could not create JMS Sub Module : "+jmsSubModuleName);
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Sets a sub-deployment's targets to every JMS server whose name contains jmsServerPrefix and
     * whose first target server belongs to clusterName. This replaces whatever targets the
     * sub-deployment had.
     */
    public static void targetJMSServersToSubModule(String jmsServerPrefix, String jmsModuleName, String jmsSubModuleName, String clusterName) throws Exception{  
        ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                                                new Object[] {jmsModuleName},new String[] {"java.lang.String"});    
        ObjectName jmsSubModuleObj = (ObjectName) connection.invoke(jmsModuleObj, "lookupSubDeployment",
                                                                 new Object[] {jmsSubModuleName},new String[] {"java.lang.String"});    
        ObjectName[] jmsServersArray = (ObjectName[])connection.getAttribute(domain, "JMSServers");
        System.out.println("JMS Servers ");
        int jmsServerCount = 0;
        // The first pass only counts matches so that the array below can be sized exactly. Both
        // passes must apply the same two tests, or the second pass will fill too few slots or
        // overrun the array.
        for(int index = 0;index< jmsServersArray.length;index++){
            String jmsServerName = connection.getAttribute(jmsServersArray[index],"Name").toString();
            if(jmsServerName.indexOf(jmsServerPrefix)> -1){  
                if(isJmsServerPartOfCluster(jmsServerName,clusterName)){
                    jmsServerCount++;
                    System.out.println(jmsServerName);
                }
            }
        } 
        System.out.println("JMS Server Count : "+jmsServerCount);
        // For example, JMS servers "JMS_1" and "JMS_2" on members of the cluster plus "JMS_3" on
        // an outside server, with prefix "JMS_", give a count of 2 and an array holding the first
        // two.
        ObjectName[] jmsServerMatchingArray = new ObjectName[jmsServerCount];
        int count=0;
        for(int index = 0;index< jmsServersArray.length;index++){
            String jmsServerName = connection.getAttribute(jmsServersArray[index],"Name").toString();
            if(jmsServerName.indexOf(jmsServerPrefix)> -1){  
                System.out.println("jmsServersArray element : "+jmsServersArray[index]);
                if(isJmsServerPartOfCluster(jmsServerName,clusterName)){
                    System.out.println(jmsServerName+" belong to cluster :- "+clusterName);
                    jmsServerMatchingArray[count++] = jmsServersArray[index]; 
                }
            }
        }
        // With no matches, an empty array is written, which clears the sub-deployment's targets.
        Attribute targetAttribute = new Attribute("Targets",jmsServerMatchingArray);
        connection.setAttribute(jmsSubModuleObj,targetAttribute);
    }
    
    /**
     * A JMS server counts as part of the cluster when its first target is a server whose Cluster
     * bean has the given name, compared ignoring case. Every failure is printed and turns into
     * false.
     */
    public static boolean isJmsServerPartOfCluster(String jmsServerName, String clusterName) throws Exception{
            boolean belongToCluster=false;
            try{
                    ObjectName jmsServerObj = (ObjectName) connection.invoke(domain, "lookupJMSServer",
                                                             new Object[] {jmsServerName},new String[] {"java.lang.String"});    
                    System.out.println("isJmsServerPartOfCluster() : jmsServerObj = "+jmsServerObj);
    
                    ObjectName[] targets = (ObjectName[])connection.getAttribute(jmsServerObj,"Targets");
                    System.out.println("isJmsServerPartOfCluster() : Targets = "+targets);
                    
                    // Only targets[0] is examined. A JMS server with no targets throws
                    // ArrayIndexOutOfBoundsException here, which the catch turns into false.
                    String targetServerName = connection.getAttribute(targets[0],"Name").toString();
                    System.out.println("isJmsServerPartOfCluster() : targetServerName = "+targetServerName);
                    ObjectName serverObj = (ObjectName) connection.invoke(domain, "lookupServer",
                                           new Object[] {targetServerName},new String[] {"java.lang.String"});   
                    ObjectName clusterObj = (ObjectName)connection.getAttribute(serverObj,"Cluster");
                    // A target server outside any cluster has a null Cluster attribute. That case
                    // is reported as false without trying to read a cluster name.
                    if(null != clusterObj){
                        String name = connection.getAttribute(clusterObj,"Name").toString();
                        if(name.equalsIgnoreCase(clusterName)){
                            belongToCluster=true;
                        }
                    } else {
                        System.out.println("The target server "+targetServerName + " is not associated with any cluster !!!");
                        belongToCluster=false;
                    }
                    System.out.println("Belong to cluster :- "+belongToCluster);
                } catch(Exception e) {
                    e.printStackTrace();
                    belongToCluster=false;
                }
        
        return belongToCluster;
    }
    
    
    /**
     * Follows server, then Cluster, then Name, and compares the name ignoring case. A server with
     * no cluster makes the Name read fail, which the catch reports as false after printing.
     */
    public static boolean isServerPartOfCluster(String serverName, String clusterName) throws Exception{
        boolean belongToCluster=false;
            try{
                ObjectName serverObj = (ObjectName)connection.invoke(domain, "lookupServer", new Object[] { serverName }, new String[] { "java.lang.String" });
                ObjectName clusterObj = (ObjectName)connection.getAttribute(serverObj, "Cluster");
                String name = connection.getAttribute(clusterObj, "Name").toString();
                if( name.equalsIgnoreCase(clusterName)){
                    belongToCluster=true;
                }
            } catch(Exception e) {
                belongToCluster=false;
                System.out.println("Error while checking if server :- "+serverName +" part of cluster :- "+clusterName);
                e.printStackTrace();
            }
        
        return belongToCluster;
    }
    
    /**
     * Creates a quota inside the JMS module's resource bean, not on the domain. It then sets four
     * attributes, one call each. A failure partway leaves the quota with only the earlier values
     * applied.
     */
    public static void  createQuota(String jmsModuleName, String quotaName, long allowedBytes, long allowedMsgs, String thresholdPolicy, boolean sharedQuota) throws Exception{
                    try{
                        System.out.println("Creating quota :- "+quotaName);
                        ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                                                new Object[] {jmsModuleName},new String[] {"java.lang.String"});         
                        ObjectName jmsModuleResourceObj  = (ObjectName) connection.getAttribute(jmsModuleObj,"JMSResource");                                          
                        System.out.println("jmsResource = "+jmsModuleResourceObj);
                        ObjectName quotaObj = (ObjectName) connection.invoke(jmsModuleResourceObj, "createQuota",
                                                                                new Object[] {quotaName},new String[] {"java.lang.String"});         
                        // The long and boolean arguments are autoboxed to Long and Boolean
                        // attribute values. The Policy string is passed through unchanged.
                        Attribute bytesMaximumAttribute = new Attribute("BytesMaximum",allowedBytes);
                        connection.setAttribute(quotaObj,bytesMaximumAttribute);
                        Attribute messagesMaximumAttribute = new Attribute("MessagesMaximum",allowedMsgs);
                        connection.setAttribute(quotaObj,messagesMaximumAttribute);
                        Attribute policyAttribute = new Attribute("Policy",thresholdPolicy);
                        connection.setAttribute(quotaObj,policyAttribute);
                        Attribute sharedAttribute = new Attribute("Shared",sharedQuota);
                        connection.setAttribute(quotaObj,sharedAttribute);
                    } catch(Exception e) {                              
                        System.out.println("Could not create quota : "+quotaName);
                        e.printStackTrace();
                        throw e;
                    }

    }
    
    /**
     * Creates a uniform distributed queue in a module's JMS resource, gives it a JNDI name, and
     * places it in the named sub-deployment. The sub-deployment is looked up first, so its name
     * can be read back from the bean.
     */
    public static void createUniformDistributedQueue(String jmsModuleName, String jmsSubDeploymentName, 
                      String jmsQueueName, String JNDIName) throws Exception{
                    try{
                        ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                                  new Object[] {jmsModuleName},new String[] {"java.lang.String"});         
                        ObjectName jmsSubDeploymentObj = (ObjectName) connection.invoke(jmsModuleObj, "lookupSubDeployment",
                                             new Object[] {jmsSubDeploymentName},new String[] {"java.lang.String"});    
                        // The name stored on the sub-deployment bean is used for
                        // SubDeploymentName, rather than the caller's string.
                        String jmsSubDeploymentName_actual = connection.getAttribute(jmsSubDeploymentObj,"Name").toString();                     
                        ObjectName jmsResourceObj  = (ObjectName) connection.getAttribute(jmsModuleObj,"JMSResource");                                          
                        System.out.println("jmsResource = "+jmsResourceObj);

                        ObjectName jmsQueueObj = (ObjectName) connection.invoke(jmsResourceObj, "createUniformDistributedQueue",
                                                      new Object[] {jmsQueueName},new String[] {"java.lang.String"});    
                           
                        Attribute jndiNameAttribute = new Attribute("JNDIName",JNDIName);
                        connection.setAttribute(jmsQueueObj,jndiNameAttribute);

                        Attribute subDeploymentNameAttribute = new Attribute("SubDeploymentName",jmsSubDeploymentName_actual);
                        connection.setAttribute(jmsQueueObj,subDeploymentNameAttribute);
                    } catch(Exception e) {                              
                        System.out.println("Could not create queue : "+jmsQueueName);
                        e.printStackTrace();
                        throw e;
                    }

    }
    
    /**
     * Sets one attribute on a child bean of a uniform distributed queue. bodyObjName names an
     * attribute of the queue whose value is that child bean's object name, and the new value is
     * written on the child.
     */
    public static void setUniformDistributedQueueAttribute(String jmsModuleName, String jmsQueueName, String bodyObjName, String attrName,String attrValue, String attrType) throws Exception{
            ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                            new Object[] {jmsModuleName},new String[] {"java.lang.String"});         
          
            ObjectName jmsResourceObj  = (ObjectName) connection.getAttribute(jmsModuleObj,"JMSResource");                                          
          
    
            ObjectName jmsQueueObj = (ObjectName) connection.invoke(jmsResourceObj, "lookupUniformDistributedQueue",
                                                 new Object[] {jmsQueueName},new String[] {"java.lang.String"});    
            // The child bean is read before the value is converted. An unknown bodyObjName
            // therefore fails before any write.
            ObjectName bodyObj  = (ObjectName) connection.getAttribute(jmsQueueObj,bodyObjName);                                          
            Attribute attr = null;
            // attrType is matched ignoring case against Integer, Long and String. For example,
            // ("Integer", "10") gives Integer 10, and ("String", "x") passes the text through. A
            // numeric type with non-numeric text throws NumberFormatException.
            if(attrType.equalsIgnoreCase("Integer")){
                attr = new Attribute(attrName,Integer.parseInt(attrValue));
            } else if(attrType.equalsIgnoreCase("Long")){
                attr = new Attribute(attrName,Long.parseLong(attrValue));
            } else if(attrType.equalsIgnoreCase("String")){
                attr = new Attribute(attrName,attrValue);
            }
            System.out.println("Setting attribute :- "+attrName + " to value :- "+attrValue + " using Mbean:- "+bodyObjName);
            connection.setAttribute(bodyObj,attr);
    }

    /**
     * Same as the queue version for uniform distributed topics, plus a "Reference" type used to
     * attach a quota to the topic.
     */
    public static void setUniformDistributedTopicAttribute(String jmsModuleName, String jmsTopicName, String bodyObjName, String attrName,String attrValue, String attrType) throws Exception{
            ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                            new Object[] {jmsModuleName},new String[] {"java.lang.String"});         
            ObjectName jmsResourceObj  = (ObjectName) connection.getAttribute(jmsModuleObj,"JMSResource");           
            ObjectName jmsTopicObj = (ObjectName) connection.invoke(jmsResourceObj, "lookupUniformDistributedTopic",
                                                 new Object[] {jmsTopicName},new String[] {"java.lang.String"});    
            ObjectName bodyObj  = (ObjectName) connection.getAttribute(jmsTopicObj,bodyObjName);     
            // check if we are associating a topic with the quota
            if(attrType.equalsIgnoreCase("Reference")){
                // With the Reference type, attrValue is the quota's name. The quota is looked up
                // in the same JMS resource and set as the topic's own Quota attribute, not on the
                // child bean. attrName is not used here. A Reference with any bodyObjName other
                // than Quota writes nothing.
                if(bodyObjName.equalsIgnoreCase("Quota")){
                    System.out.println("Assigning Quota:- "+attrValue + " to topic :-"+jmsTopicName);
                    ObjectName quotaObj = (ObjectName) connection.invoke(jmsResourceObj, "lookupQuota",
                                                                  new Object[] {attrValue},new String[] {"java.lang.String"});    

                    Attribute quotaAttribute = new Attribute("Quota",quotaObj);
                    connection.setAttribute(jmsTopicObj,quotaAttribute);

                }
            } else {                                
                // Every type other than Reference goes through the same Integer, Long and String
                // conversion as the queue variant and writes to the child bean.
                Attribute attr = null;
                if(attrType.equalsIgnoreCase("Integer")){
                    attr = new Attribute(attrName,Integer.parseInt(attrValue));
                } else if(attrType.equalsIgnoreCase("Long")){
                    attr = new Attribute(attrName,Long.parseLong(attrValue));
                } else if(attrType.equalsIgnoreCase("String")){
                    attr = new Attribute(attrName,attrValue);
                }
                System.out.println("Setting attribute :- "+attrName + " to value :- "+attrValue + " using Mbean:- "+bodyObjName);
                connection.setAttribute(bodyObj,attr);
            }
    }

    /**
     * Sets one attribute on a child bean of a connection factory. The factory is found in the
     * module's JMS resource, and bodyObjName names the factory attribute that holds the child's
     * object name. The type conversion matches the destination setters.
     */
    public static void setConnectionFactoryAttribute(String jmsModuleName, String connFactoryName, String bodyObjName, String attrName,String attrValue, String attrType) throws Exception{
            ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                     new Object[] {jmsModuleName},new String[] {"java.lang.String"});         

            ObjectName jmsResourceObj  = (ObjectName) connection.getAttribute(jmsModuleObj,"JMSResource");   
            ObjectName connFactoryObj = (ObjectName) connection.invoke(jmsResourceObj, "lookupConnectionFactory",
                                                            new Object[] {connFactoryName},new String[] {"java.lang.String"});    
            ObjectName bodyObj  = (ObjectName) connection.getAttribute(connFactoryObj,bodyObjName);     
            Attribute attr = null;
            if(attrType.equalsIgnoreCase("Integer")){
                attr = new Attribute(attrName,Integer.parseInt(attrValue));
            } else if(attrType.equalsIgnoreCase("Long")){
                attr = new Attribute(attrName,Long.parseLong(attrValue));
            } else if(attrType.equalsIgnoreCase("String")){
                attr = new Attribute(attrName,attrValue);
            }
            System.out.println("Setting attribute :- "+attrName + " to value :- "+attrValue + " using Mbean:- "+bodyObjName);
            connection.setAttribute(bodyObj,attr);
    }
    
    /**
     * Creates a uniform distributed topic in a module's JMS resource, sets its JNDI name, and
     * places it in the named sub-deployment, using the name as stored on that bean. Any failure is
     * printed and rethrown.
     */
    public static void createUniformDistributedTopic(String jmsModuleName, String jmsSubDeploymentName,
                                                     String jmsTopicName, String JNDIName) throws Exception{
            try{  
                ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                                new Object[] {jmsModuleName},new String[] {"java.lang.String"});         
                ObjectName jmsSubDeploymentObj = (ObjectName) connection.invoke(jmsModuleObj, "lookupSubDeployment",
                                                   new Object[] {jmsSubDeploymentName},new String[] {"java.lang.String"});    
                String jmsSubDeploymentName_actual = connection.getAttribute(jmsSubDeploymentObj,"Name").toString();                     


                ObjectName jmsResourceObj  = (ObjectName) connection.getAttribute(jmsModuleObj,"JMSResource");                                          
                System.out.println("jmsResource = "+jmsResourceObj);
                ObjectName jmsTopicObj = (ObjectName) connection.invoke(jmsResourceObj, "createUniformDistributedTopic",
                                                     new Object[] {jmsTopicName},new String[] {"java.lang.String"});    

                Attribute jndiNameAttribute = new Attribute("JNDIName",JNDIName);
                connection.setAttribute(jmsTopicObj,jndiNameAttribute);
                Attribute subDeploymentNameAttribute = new Attribute("SubDeploymentName",jmsSubDeploymentName_actual);
                connection.setAttribute(jmsTopicObj,subDeploymentNameAttribute);
            } catch(Exception e) {                              
                System.out.println("Could not create topic : "+jmsTopicName);
                e.printStackTrace();
                throw e;
            }             

    }

    /**
     * Sets JMSCreateDestinationIdentifier on an existing uniform distributed topic and writes the
     * sub-deployment name again, read back from the sub-deployment bean. The topic must already
     * exist, for example from createUniformDistributedTopic.
     */
    public static void setDestinationIdentifierForTopic(String jmsModuleName, String jmsSubDeploymentName,
                                                     String jmsTopicName, String JMSCreateDestinationIdentifier) throws Exception{
            try{  


                    ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                                   new Object[] {jmsModuleName},new String[] {"java.lang.String"});         
                    ObjectName jmsSubDeploymentObj = (ObjectName) connection.invoke(jmsModuleObj, "lookupSubDeployment",
                                                     new Object[] {jmsSubDeploymentName},new String[] {"java.lang.String"});    
                    String jmsSubDeploymentName_actual = connection.getAttribute(jmsSubDeploymentObj,"Name").toString();                     
                    ObjectName jmsResourceObj  = (ObjectName) connection.getAttribute(jmsModuleObj,"JMSResource");
                    System.out.println("jmsResource = "+jmsResourceObj);

                    ObjectName jmsTopicObj = (ObjectName) connection.invoke(jmsResourceObj, "lookupUniformDistributedTopic",
                                                   new Object[] {jmsTopicName},new String[] {"java.lang.String"});    

                    Attribute jmsCreateDestinationIdentifierAttribute = new Attribute("JMSCreateDestinationIdentifier",JMSCreateDestinationIdentifier);
                    connection.setAttribute(jmsTopicObj,jmsCreateDestinationIdentifierAttribute);
                    Attribute subDeploymentNameAttribute = new Attribute("SubDeploymentName",jmsSubDeploymentName_actual);
                    connection.setAttribute(jmsTopicObj,subDeploymentNameAttribute);
            } catch(Exception e) {                              
                System.out.println("Could set the destination identifier for topic : "+jmsTopicName);
                e.printStackTrace();
                throw e;
            }

    }
    
    /**
     * Queue counterpart of setDestinationIdentifierForTopic. It uses lookupUniformDistributedQueue
     * on the module's JMS resource and writes the same two attributes.
     */
    public static void setDestinationIdentifierForQueue(String jmsModuleName, String jmsSubDeploymentName,
                                                     String jmsQueueName, String JMSCreateDestinationIdentifier) throws Exception{
            try{  


                    ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                                    new Object[] {jmsModuleName},new String[] {"java.lang.String"});         
                    ObjectName jmsSubDeploymentObj = (ObjectName) connection.invoke(jmsModuleObj, "lookupSubDeployment",
                                                       new Object[] {jmsSubDeploymentName},new String[] {"java.lang.String"});    
                    String jmsSubDeploymentName_actual = connection.getAttribute(jmsSubDeploymentObj,"Name").toString();                     


                    ObjectName jmsResourceObj  = (ObjectName) connection.getAttribute(jmsModuleObj,"JMSResource");                                          
                    System.out.println("jmsResource = "+jmsResourceObj);
                    ObjectName jmsQueueObj = (ObjectName) connection.invoke(jmsResourceObj, "lookupUniformDistributedQueue",
                                                 new Object[] {jmsQueueName},new String[] {"java.lang.String"});    


                    Attribute jmsCreateDestinationIdentifierAttribute = new Attribute("JMSCreateDestinationIdentifier",JMSCreateDestinationIdentifier);
                    connection.setAttribute(jmsQueueObj,jmsCreateDestinationIdentifierAttribute);
                    Attribute subDeploymentNameAttribute = new Attribute("SubDeploymentName",jmsSubDeploymentName_actual);
                    connection.setAttribute(jmsQueueObj,subDeploymentNameAttribute);               
            } catch(Exception e) {                              
                System.out.println("Could set the destination identifier for queue : "+jmsQueueName);
                e.printStackTrace();
                throw e;
            }

    }

    /**
     * Creates a connection factory in a module's JMS resource, sets its JNDI name, turns on
     * default targeting, and enables XA through its transaction parameters child bean. The named
     * sub-deployment is looked up and its Name read before the factory is created.
     */
    public static void createConnectionFactory(String jmsModuleName, String jmsSubDeploymentName,
                                               String connFactoryName, String JNDIName) throws Exception{
            try{  


                    ObjectName jmsModuleObj = (ObjectName) connection.invoke(domain, "lookupJMSSystemResource",
                                              new Object[] {jmsModuleName},new String[] {"java.lang.String"});         
                    ObjectName jmsSubDeploymentObj = (ObjectName) connection.invoke(jmsModuleObj, "lookupSubDeployment",
                                                       new Object[] {jmsSubDeploymentName},new String[] {"java.lang.String"});    
                    String jmsSubDeploymentName_actual = connection.getAttribute(jmsSubDeploymentObj,"Name").toString();                     


                    ObjectName jmsResourceObj  = (ObjectName) connection.getAttribute(jmsModuleObj,"JMSResource");    
                    System.out.println("jmsResource = "+jmsResourceObj);
                    ObjectName connFactoryObj = (ObjectName) connection.invoke(jmsResourceObj, "createConnectionFactory",
                                                    new Object[] {connFactoryName},new String[] {"java.lang.String"});    

                    Attribute attr = new Attribute("JNDIName",JNDIName);
                    connection.setAttribute(connFactoryObj,attr);

                    // With default targeting on, the factory takes its targets from the module
                    // rather than from a sub-deployment. retargetJMSSystemModuleToCluster sets the
                    // same flag on existing factories.
                    Attribute defaultTargetingEnabledAttribute = new Attribute("DefaultTargetingEnabled",true);
                    connection.setAttribute(connFactoryObj,defaultTargetingEnabledAttribute);

                    // XAConnectionFactoryEnabled lives on the TransactionParams child bean, so
                    // that bean's object name is read first and the flag is written there.
                    ObjectName txObj = (ObjectName) connection.getAttribute(connFactoryObj,"TransactionParams");                                         
                    System.out.println("Transaction params obj : " +txObj);
                    Attribute xaConnectionFactoryEnabledAttribute = new Attribute("XAConnectionFactoryEnabled",true);
                    connection.setAttribute(txObj,xaConnectionFactoryEnabledAttribute);
            } catch(Exception e) {                              
                System.out.println("Could not create connection factory : "+connFactoryName);
                e.printStackTrace();
                throw e;
            }

    }

    /**
     * Creates one JMS server for each domain server that belongs to clusterName, and targets each
     * new JMS server to its own server. Servers are visited in the order of the domain's Servers
     * attribute.
     */
    public static void createJMSServers(String clusterName, String jmsServerPrefix, int startIncrementCount) throws Exception{
            int startIndex = startIncrementCount;
            try{
                ObjectName[] servers = (ObjectName[])connection.getAttribute(domain, "Servers");
                System.out.println("Servers Size = "+servers.length);
                for(int index = 0; index< servers.length;index++){
                    String serverName = connection.getAttribute(servers[index],"Name").toString();
                    ObjectName clusterObj = (ObjectName)connection.getAttribute(servers[index],"Cluster");
                    // Servers with no cluster are skipped, and cluster names are compared ignoring
                    // case.
                    if(null != clusterObj){
                        String serverCluster = connection.getAttribute(clusterObj,"Name").toString();
                        System.out.println("Cluster Name :- "+clusterName);
                        System.out.println("Cluster assocaited with server :- "+serverCluster);
                        if( serverCluster.equalsIgnoreCase(clusterName)){
                            System.out.println(serverName+" is associated with cluster "+clusterName);  
                            // The counter goes up only for matches. For example, prefix "JMS_" and
                            // startIncrementCount 3 with two member servers give "JMS_3" and
                            // "JMS_4". If one create fails, the servers already made stay, and the
                            // exception is rethrown.
                            String jmsServerName = jmsServerPrefix+startIndex++;
                            connection.invoke(domain, "createJMSServer",
                                                    new Object[] {jmsServerName},new String[] {"java.lang.String"});  
                            ObjectName jmsServerObj = (ObjectName) connection.invoke(domain, "lookupJMSServer",
                                             new Object[] {jmsServerName},new String[] {"java.lang.String"});    
                            ObjectName[] targetArray = new ObjectName[1];
                            targetArray[0] = servers[index];
                            Attribute targetAttribute = new Attribute("Targets",targetArray);
                            connection.setAttribute(jmsServerObj,targetAttribute);
                        }
                    }        
                }
            } catch(Exception e) {
                System.out.println("Could not create JMS Servers");
                e.printStackTrace();
                throw e;
            }
    }    
    
    /**
     * Counts JMS servers whose name contains jmsServerPrefix anywhere, not only at the start. An
     * empty prefix matches every JMS server.
     */
    public static int getJMSServerCount(String jmsServerPrefix) throws Exception{
            int serverCount=0;
             try{          
                  ObjectName[] jmsServersArray = (ObjectName[])connection.getAttribute(domain, "JMSServers");
                  for(int index = 0;index< jmsServersArray.length;index++){
                    String jmsServerName = connection.getAttribute(jmsServersArray[index],"Name").toString();
                    if(jmsServerName.indexOf(jmsServerPrefix)> -1){
                        serverCount++;
                    }
                  }
             } catch(Exception e) {
                System.out.println("Could not get the JMS Server count for server with prefix :- "+ jmsServerPrefix);
                e.printStackTrace();
                throw e;
             }
             return serverCount;
    }
    
    /**
     * Counts file stores whose name contains the given fragment, using the same substring rule as
     * getJMSServerCount.
     */
    public static int getFileStoreCount(String jmsFileStorePrefix) throws Exception{
        int fileStoreCount=0;
         try{          
              ObjectName[] jmsFileStoreArray = (ObjectName[])connection.getAttribute(domain, "FileStores");
              for(int index = 0;index< jmsFileStoreArray.length;index++){
                 String fileStoreName = connection.getAttribute(jmsFileStoreArray[index],"Name").toString();
                if(fileStoreName.indexOf(jmsFileStorePrefix)> -1){
                    fileStoreCount++;
                }
              }
         } catch(Exception e) {
            System.out.println("Could not get the JMS File Store count for server with prefix :- "+ jmsFileStorePrefix);
            e.printStackTrace();
            throw e;
         }
         return fileStoreCount;
    } 
    
    
    /**
     * Returns the names of the cluster's member servers, read from the cluster bean's Servers
     * attribute, in the order that attribute gives.
     */
    public static ArrayList<String> getServerList(String clusterName) throws Exception{
             ArrayList<String> serverList = new ArrayList<String>();
             ObjectName[] serverArray = null;
             try{          
                  ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster",
                                           new Object[] {clusterName},new String[] {"java.lang.String"});    
                  
                  serverArray = (ObjectName[])connection.getAttribute(clusterObj, "Servers");
                  for(int index = 0;index< serverArray.length;index++){
                    String serverName = connection.getAttribute(serverArray[index],"Name").toString();
                    System.out.println("Server Name -> "+serverName);
                    serverList.add(serverName);
                  }
             } catch(Exception e) {
                System.out.println("Couldn't get server list for cluster :- "+ clusterName);
                e.printStackTrace();
                throw e;
             }
             return serverList;  
    }

    /**
     * Returns the names of every server in the domain, in the order of the domain's Servers
     * attribute.
     */
    public static ArrayList<String> getServerList() throws Exception{
             ArrayList<String> serverList = new ArrayList<String>();
             ObjectName[] serverArray = null;
             try{          
                  serverArray = (ObjectName[])connection.getAttribute(domain, "Servers");
                  for(int index = 0;index< serverArray.length;index++){
                    String serverName = connection.getAttribute(serverArray[index],"Name").toString();
                    System.out.println("Server Name -> "+serverName);
                    serverList.add(serverName);
                  }
             } catch(Exception e) {
                System.out.println("Couldn't get server list in the domain");
                e.printStackTrace();
                throw e;
             }
             return serverList;
    }
    
    /**
     * Returns every cluster name in the domain.
     */
    public static ArrayList<String> getClusterList() throws Exception{
             ArrayList<String> clusterList = new ArrayList<String>();
             ObjectName[] clusterArray = null;
             try{          
                  clusterArray = (ObjectName[])connection.getAttribute(domain, "Clusters");
                  for(int index = 0;index< clusterArray.length;index++){
                    String clusterName = connection.getAttribute(clusterArray[index],"Name").toString();
                    System.out.println("Cluster Name -> "+clusterName);
                    clusterList.add(clusterName);
                  }
             } catch(Exception e) {
                System.out.println("Couldn't get cluster list for the domain");
                e.printStackTrace();
                throw e;
             }
             return clusterList;
    }    

    /**
     * Returns the name of every JDBC system resource in the domain, with no filtering by target or
     * type.
     */
    public static ArrayList<String> getDatasourceList() throws Exception{
             ArrayList<String> dsList = new ArrayList<String>();
             ObjectName[] datasourceArray = null;
             try{          
                  datasourceArray = (ObjectName[])connection.getAttribute(domain, "JDBCSystemResources");
                  for(int index = 0;index< datasourceArray.length;index++){
                    String dsName = connection.getAttribute(datasourceArray[index],"Name").toString();
                    System.out.println("Datasource Name -> "+dsName);
                    dsList.add(dsName);
                  }
             } catch(Exception e) {
                System.out.println("Couldn't get Datasource names");
                e.printStackTrace();
                throw e;
             }
             return dsList;
    }
    
    /**
     * Creates a JDBC system resource using the object name returned by the create operation. It
     * then gives the inner JDBCResource bean the same name.
     */
    public static void createDatasource(String datasourceName) throws Exception{
        try{
                ObjectName datasourceObj = (ObjectName)connection.invoke(domain, "createJDBCSystemResource",
                                  new Object[] {datasourceName},new String[] {"java.lang.String"});    
               // The JDBC resource is a separate child bean with its own Name, so it is named
               // explicitly to match the system resource.
               ObjectName  datasourceResourceObj = (ObjectName) connection.getAttribute(datasourceObj,"JDBCResource");
               Attribute nameAttribute = new Attribute("Name",datasourceName);
               connection.setAttribute(datasourceResourceObj,nameAttribute);
        } catch(Exception e) {
            System.out.println("Couldn't create Datasources");
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Resolves two data sources, then copies four groups of settings and the Targets list. Values
     * are read from the data source named by the second argument and written onto the one named by
     * the first. Any failure in a group is printed and rethrown, and groups already copied stay
     * written.
     */
    public static void cloneDatasourceProperties(String target, String source) throws Exception{
        try{
            ObjectName targetDataSourceObj = (ObjectName)connection.invoke(domain, "lookupJDBCSystemResource",
                                          new Object[] {target},new String[] {"java.lang.String"});    
            ObjectName sourceDataSourceObj = (ObjectName)connection.invoke(domain, "lookupJDBCSystemResource",
                                          new Object[] {source},new String[] {"java.lang.String"});    
            
            // The order runs data source params, driver params, pool params, then XA params. All
            // four helpers take the two object names in the same order.
            cloneJDBCDataSourceParamsBean(targetDataSourceObj,sourceDataSourceObj);
            cloneJDBCDriverParams(targetDataSourceObj,sourceDataSourceObj);
            cloneJDBCConnectionPoolParamsBean(targetDataSourceObj,sourceDataSourceObj);
            cloneJDBCXAParamsBean(targetDataSourceObj,sourceDataSourceObj);
            // Targets are copied last, so the receiving data source is deployed only after its
            // settings are in place. The array is written as read, which replaces the existing
            // targets.
            ObjectName[] targetsArray = (ObjectName[])connection.getAttribute(sourceDataSourceObj,"Targets");
            Attribute targetAttribute = new Attribute("Targets",targetsArray);
            connection.setAttribute(targetDataSourceObj,targetAttribute);
        } catch(Exception e) {
            System.out.println("Couldn't clone Datasource properties");
            e.printStackTrace();
            throw e;
        }        
    }
    
    /**
     * Copies the XA settings group from the data source passed second to the one passed first.
     * Each side's JDBCResource is resolved, then its JDBCXAParams child bean.
     */
    private static void cloneJDBCXAParamsBean(ObjectName targetDataSourceObj, ObjectName sourceDataSourceObj) throws Exception{
            try{
                System.out.println("Cloning cloneJDBCXAParamsBean");
                ObjectName jdbcResourceTarget = (ObjectName) connection.getAttribute(targetDataSourceObj,"JDBCResource");    
                ObjectName jdbcResourceSource = (ObjectName) connection.getAttribute(sourceDataSourceObj,"JDBCResource");    
                ObjectName xaParamsTarget = (ObjectName) connection.getAttribute(jdbcResourceTarget,"JDBCXAParams");    
                ObjectName xaParamsSource = (ObjectName) connection.getAttribute(jdbcResourceSource,"JDBCXAParams");

                
                
                // Each pair of steps reads one attribute and writes the same value, with no
                // conversion, so nulls and typed values pass through unchanged. An attribute name
                // that is not valid on the bean throws and stops the remaining copies.
                Attribute xaSetTransactionTimeoutAttribute = new Attribute("XaSetTransactionTimeout",connection.getAttribute(xaParamsSource,"XaSetTransactionTimeout"));
                connection.setAttribute(xaParamsTarget,xaSetTransactionTimeoutAttribute);

                Attribute xaRetryDurationSecondsAttribute = new Attribute("XaRetryDurationSeconds",connection.getAttribute(xaParamsSource,"XaRetryDurationSeconds"));
                connection.setAttribute(xaParamsTarget,xaRetryDurationSecondsAttribute);
                
                Attribute xaRetryIntervalSecondsAttribute = new Attribute("XaRetryIntervalSeconds",connection.getAttribute(xaParamsSource,"XaRetryIntervalSeconds"));
                connection.setAttribute(xaParamsTarget,xaRetryIntervalSecondsAttribute);
                
                Attribute keepXaConnTillTxCompleteAttribute = new Attribute("KeepXaConnTillTxComplete",connection.getAttribute(xaParamsSource,"KeepXaConnTillTxComplete"));
                connection.setAttribute(xaParamsTarget,keepXaConnTillTxCompleteAttribute);
                
                Attribute newXaConnForCommitAttribute = new Attribute("NewXaConnForCommit",connection.getAttribute(xaParamsSource,"NewXaConnForCommit"));
                connection.setAttribute(xaParamsTarget,newXaConnForCommitAttribute); 
                
                Attribute xaEndOnlyOnceAttribute = new Attribute("XaEndOnlyOnce",connection.getAttribute(xaParamsSource,"XaEndOnlyOnce"));
                connection.setAttribute(xaParamsTarget,xaEndOnlyOnceAttribute); 
                
                Attribute keepLogicalConnOpenOnReleaseAttribute = new Attribute("KeepLogicalConnOpenOnRelease",connection.getAttribute(xaParamsSource,"KeepLogicalConnOpenOnRelease"));
                connection.setAttribute(xaParamsTarget,keepLogicalConnOpenOnReleaseAttribute); 
                
                Attribute resourceHealthMonitoringAttribute = new Attribute("ResourceHealthMonitoring",connection.getAttribute(xaParamsSource,"ResourceHealthMonitoring"));
                connection.setAttribute(xaParamsTarget,resourceHealthMonitoringAttribute); 
                
                Attribute recoverOnlyOnceAttribute = new Attribute("RecoverOnlyOnce",connection.getAttribute(xaParamsSource,"RecoverOnlyOnce"));
                connection.setAttribute(xaParamsTarget,recoverOnlyOnceAttribute); 
                
                Attribute rollbackLocalTxUponConnCloseAttribute = new Attribute("RollbackLocalTxUponConnClose",connection.getAttribute(xaParamsSource,"RollbackLocalTxUponConnClose"));
                connection.setAttribute(xaParamsTarget,rollbackLocalTxUponConnCloseAttribute); 
                
                Attribute needTxCtxOnCloseAttribute = new Attribute("NeedTxCtxOnClose",connection.getAttribute(xaParamsSource,"NeedTxCtxOnClose"));
                connection.setAttribute(xaParamsTarget,needTxCtxOnCloseAttribute); 
                
                Attribute xaTransactionTimeoutAttribute = new Attribute("XaTransactionTimeout",connection.getAttribute(xaParamsSource,"XaTransactionTimeout"));
                connection.setAttribute(xaParamsTarget,xaTransactionTimeoutAttribute); 

            } catch(Exception e) {
                System.out.println("Couldn't clone cloneJDBCXAParamsBean");
                e.printStackTrace();
                throw e;
            }          
    }
    
    /**
     * Copies the connection pool settings group, resolving each side's JDBCResource, then its
     * JDBCConnectionPoolParams child bean.
     */
    private static void cloneJDBCConnectionPoolParamsBean(ObjectName targetDataSourceObj, ObjectName sourceDataSourceObj) throws Exception{
            try{
                System.out.println("Cloning JDBCConnectionPoolParamsBean");
                ObjectName jdbcResourceTarget = (ObjectName) connection.getAttribute(targetDataSourceObj,"JDBCResource");    
                ObjectName jdbcResourceSource = (ObjectName) connection.getAttribute(sourceDataSourceObj,"JDBCResource");    
                ObjectName connectionPoolParamsTarget = (ObjectName) connection.getAttribute(jdbcResourceTarget,"JDBCConnectionPoolParams");    
                ObjectName connectionPoolParamsSource = (ObjectName) connection.getAttribute(jdbcResourceSource,"JDBCConnectionPoolParams");


                // Same pattern as the XA copy: each value is read from the bean passed second and
                // written unchanged to the bean passed first. The order matters only in that a
                // failure stops everything after it.
                Attribute initialCapacityAttribute = new Attribute("InitialCapacity",connection.getAttribute(connectionPoolParamsSource,"InitialCapacity"));
                connection.setAttribute(connectionPoolParamsTarget,initialCapacityAttribute);
                
                Attribute maxCapacityAttribute = new Attribute("MaxCapacity",connection.getAttribute(connectionPoolParamsSource,"MaxCapacity"));
                connection.setAttribute(connectionPoolParamsTarget,maxCapacityAttribute);
                
                Attribute capacityIncrementAttribute = new Attribute("CapacityIncrement",connection.getAttribute(connectionPoolParamsSource,"CapacityIncrement"));
                connection.setAttribute(connectionPoolParamsTarget,capacityIncrementAttribute);
                
                Attribute statementCacheTypeAttribute = new Attribute("StatementCacheType",connection.getAttribute(connectionPoolParamsSource,"StatementCacheType"));
                connection.setAttribute(connectionPoolParamsTarget,statementCacheTypeAttribute);

                
                Attribute statementCacheSizeAttribute = new Attribute("StatementCacheSize",connection.getAttribute(connectionPoolParamsSource,"StatementCacheSize"));
                connection.setAttribute(connectionPoolParamsTarget,statementCacheSizeAttribute);
                
                Attribute testConnectionsOnReserveAttribute = new Attribute("TestConnectionsOnReserve",connection.getAttribute(connectionPoolParamsSource,"TestConnectionsOnReserve"));
                connection.setAttribute(connectionPoolParamsTarget,testConnectionsOnReserveAttribute);

                Attribute testFrequencySecondsAttribute = new Attribute("TestFrequencySeconds",connection.getAttribute(connectionPoolParamsSource,"TestFrequencySeconds"));
                connection.setAttribute(connectionPoolParamsTarget,testFrequencySecondsAttribute);
                
                Attribute testTableNameAttribute = new Attribute("TestTableName",connection.getAttribute(connectionPoolParamsSource,"TestTableName"));
                connection.setAttribute(connectionPoolParamsTarget,testTableNameAttribute); 
                
                Attribute secondsToTrustAnIdlePoolConnectionAttribute = new Attribute("SecondsToTrustAnIdlePoolConnection",connection.getAttribute(connectionPoolParamsSource,"SecondsToTrustAnIdlePoolConnection"));
                connection.setAttribute(connectionPoolParamsTarget,secondsToTrustAnIdlePoolConnectionAttribute); 
                
                Attribute shrinkFrequencySecondsAttribute = new Attribute("ShrinkFrequencySeconds",connection.getAttribute(connectionPoolParamsSource,"ShrinkFrequencySeconds"));
                connection.setAttribute(connectionPoolParamsTarget,shrinkFrequencySecondsAttribute); 
                
                Attribute initSqlAttribute = new Attribute("InitSql",connection.getAttribute(connectionPoolParamsSource,"InitSql"));
                connection.setAttribute(connectionPoolParamsTarget,initSqlAttribute); 
                
                Attribute connectionCreationRetryFrequencySecondsAttribute = new Attribute("ConnectionCreationRetryFrequencySeconds",connection.getAttribute(connectionPoolParamsSource,"ConnectionCreationRetryFrequencySeconds"));
                connection.setAttribute(connectionPoolParamsTarget,connectionCreationRetryFrequencySecondsAttribute); 
                
                Attribute loginDelaySecondsAttribute = new Attribute("LoginDelaySeconds",connection.getAttribute(connectionPoolParamsSource,"LoginDelaySeconds"));
                connection.setAttribute(connectionPoolParamsTarget,loginDelaySecondsAttribute); 
                
                Attribute inactiveConnectionTimeoutSecondsAttribute = new Attribute("InactiveConnectionTimeoutSeconds",connection.getAttribute(connectionPoolParamsSource,"InactiveConnectionTimeoutSeconds"));
                connection.setAttribute(connectionPoolParamsTarget,inactiveConnectionTimeoutSecondsAttribute); 
                
                Attribute highestNumWaitersAttribute = new Attribute("HighestNumWaiters",connection.getAttribute(connectionPoolParamsSource,"HighestNumWaiters"));
                connection.setAttribute(connectionPoolParamsTarget,highestNumWaitersAttribute); 

                
                Attribute connectionReserveTimeoutSecondsAttribute = new Attribute("ConnectionReserveTimeoutSeconds",connection.getAttribute(connectionPoolParamsSource,"ConnectionReserveTimeoutSeconds"));
                connection.setAttribute(connectionPoolParamsTarget,connectionReserveTimeoutSecondsAttribute); 
                
                Attribute ignoreInUseConnectionsEnabledAttribute = new Attribute("IgnoreInUseConnectionsEnabled",connection.getAttribute(connectionPoolParamsSource,"IgnoreInUseConnectionsEnabled"));
                connection.setAttribute(connectionPoolParamsTarget,ignoreInUseConnectionsEnabledAttribute); 
                
                Attribute pinnedToThreadAttribute = new Attribute("PinnedToThread",connection.getAttribute(connectionPoolParamsSource,"PinnedToThread"));
                connection.setAttribute(connectionPoolParamsTarget,pinnedToThreadAttribute); 
                
                Attribute removeInfectedConnectionsAttribute = new Attribute("RemoveInfectedConnections",connection.getAttribute(connectionPoolParamsSource,"RemoveInfectedConnections"));
                connection.setAttribute(connectionPoolParamsTarget,removeInfectedConnectionsAttribute); 
                
                Attribute jdbcxaDebugLevelAttribute = new Attribute("JDBCXADebugLevel",connection.getAttribute(connectionPoolParamsSource,"JDBCXADebugLevel"));
                connection.setAttribute(connectionPoolParamsTarget,jdbcxaDebugLevelAttribute); 
                
                Attribute credentialMappingEnabledAttribute = new Attribute("CredentialMappingEnabled",connection.getAttribute(connectionPoolParamsSource,"CredentialMappingEnabled"));
                connection.setAttribute(connectionPoolParamsTarget,credentialMappingEnabledAttribute); 
                
                Attribute driverInterceptorAttribute = new Attribute("DriverInterceptor",connection.getAttribute(connectionPoolParamsSource,"DriverInterceptor"));
                connection.setAttribute(connectionPoolParamsTarget,driverInterceptorAttribute); 
                
                Attribute identityBasedConnectionPoolingEnabledAttribute = new Attribute("IdentityBasedConnectionPoolingEnabled",connection.getAttribute(connectionPoolParamsSource,"IdentityBasedConnectionPoolingEnabled"));
                connection.setAttribute(connectionPoolParamsTarget,identityBasedConnectionPoolingEnabledAttribute); 
                
                Attribute profileHarvestFrequencySecondsAttribute = new Attribute("ProfileHarvestFrequencySeconds",connection.getAttribute(connectionPoolParamsSource,"ProfileHarvestFrequencySeconds"));
                connection.setAttribute(connectionPoolParamsTarget,profileHarvestFrequencySecondsAttribute); 
                
                Attribute profileTypeAttribute = new Attribute("ProfileType",connection.getAttribute(connectionPoolParamsSource,"ProfileType"));
                connection.setAttribute(connectionPoolParamsTarget,profileTypeAttribute); 
                
                Attribute statementTimeoutAttribute = new Attribute("StatementTimeout",connection.getAttribute(connectionPoolParamsSource,"StatementTimeout"));
                connection.setAttribute(connectionPoolParamsTarget,statementTimeoutAttribute); 
                
                System.out.println("Cloned JDBCConnectionPoolParamsBean Successfully");
            } catch(Exception e) {
                System.out.println("Couldn't clone JDBCConnectionPoolParamsBean properties");
                e.printStackTrace();
                throw e;
            } 
    }
    
    /**
     * Copies driver name, encrypted password, XA interface flag and driver properties. Each side's
     * JDBCResource is resolved, then its JDBCDriverParams child bean.
     */
    private static void cloneJDBCDriverParams(ObjectName targetDataSourceObj, ObjectName sourceDataSourceObj) throws Exception{
            try{
            
                System.out.println("Cloning JDBCDriverParams");
                ObjectName jdbcResourceTarget = (ObjectName) connection.getAttribute(targetDataSourceObj,"JDBCResource");    
                ObjectName jdbcResourceSource = (ObjectName) connection.getAttribute(sourceDataSourceObj,"JDBCResource");    

                ObjectName driverParamsTarget = (ObjectName) connection.getAttribute(jdbcResourceTarget,"JDBCDriverParams");    
                ObjectName driverParamsSource = (ObjectName) connection.getAttribute(jdbcResourceSource,"JDBCDriverParams");    


                Attribute driverNameAttribute = new Attribute("DriverName",connection.getAttribute(driverParamsSource,"DriverName"));
                connection.setAttribute(driverParamsTarget,driverNameAttribute); 
                
                 // The encrypted password value is moved as read, with no decoding or encoding in
                 // between.
                 Attribute passwordEncryptedAttribute = new Attribute("PasswordEncrypted",connection.getAttribute(driverParamsSource,"PasswordEncrypted"));
                connection.setAttribute(driverParamsTarget,passwordEncryptedAttribute); 
                
                Attribute useXaDataSourceInterfaceAttribute = new Attribute("UseXaDataSourceInterface",connection.getAttribute(driverParamsSource,"UseXaDataSourceInterface"));
                connection.setAttribute(driverParamsTarget,useXaDataSourceInterfaceAttribute); 
                
                
                // Driver properties sit two levels down: the driver params bean holds a Properties
                // bean, whose own Properties attribute lists the property beans.
                ObjectName driverSourceProperties = (ObjectName) connection.getAttribute(driverParamsSource,"Properties");    
                ObjectName driverTargetProperties = (ObjectName) connection.getAttribute(driverParamsTarget,"Properties");   
                
                ObjectName[] sourcePropertiesArray = (ObjectName[])connection.getAttribute(driverSourceProperties, "Properties");
                ObjectName[] targetPropertiesArray = (ObjectName[])connection.getAttribute(driverTargetProperties, "Properties");    
                
                // For each property on the side read from, a property with the same name is
                // created on the receiving side, and its Name and Value are set. Existing
                // properties on the receiving side are not removed. A property whose Value is null
                // makes toString throw and stops the loop.
                for(int index=0; index< sourcePropertiesArray.length;index++){
                    String name = connection.getAttribute(sourcePropertiesArray[index],"Name").toString();
                    String value =  connection.getAttribute(sourcePropertiesArray[index],"Value").toString();
                    System.out.println("Property Name :- "+name);
                    System.out.println("Property Value :- "+value);
                    ObjectName propertyObj = (ObjectName)connection.invoke(driverTargetProperties, "createProperty",
                                      new Object[] {name},new String[] {"java.lang.String"});        
                    Attribute attributeName =  new Attribute("Name",name);
                    connection.setAttribute(propertyObj,attributeName);
                    Attribute attributeValue =  new Attribute("Value",value);
                    connection.setAttribute(propertyObj,attributeValue);
                }
                System.out.println("Cloning JDBCDriverParams successful");
            } catch(Exception e) {
                System.out.println("Couldn't clone DBCDriverParams properties");
                e.printStackTrace();
                throw e;
            }
    }
    
    
    /**
     * Copies the data source params group: row prefetch, stream chunk size, global transaction
     * protocol, the DataSourceList member list, failover settings, algorithm type and scope.
     */
    private static void cloneJDBCDataSourceParamsBean(ObjectName targetDataSourceObj, ObjectName sourceDataSourceObj ) throws Exception{

        try{
            System.out.println("Cloning JDBCDataSourceParamsBean properties");
            ObjectName jdbcResourceTarget = (ObjectName) connection.getAttribute(targetDataSourceObj,"JDBCResource");    
            ObjectName jdbcResourceSource = (ObjectName) connection.getAttribute(sourceDataSourceObj,"JDBCResource");    

            ObjectName dataSourceParamsTarget = (ObjectName) connection.getAttribute(jdbcResourceTarget,"JDBCDataSourceParams");    
            ObjectName dataSourceParamsSource = (ObjectName) connection.getAttribute(jdbcResourceSource,"JDBCDataSourceParams");

            Attribute rowPrefetchAttribute = new Attribute("RowPrefetch",connection.getAttribute(dataSourceParamsSource,"RowPrefetch"));
            connection.setAttribute(dataSourceParamsTarget,rowPrefetchAttribute); 

            Attribute rowPrefetchSizeAttribute = new Attribute("RowPrefetchSize",connection.getAttribute(dataSourceParamsSource,"RowPrefetchSize"));
            connection.setAttribute(dataSourceParamsTarget,rowPrefetchSizeAttribute); 

            Attribute streamChunkSizeAttribute = new Attribute("StreamChunkSize",connection.getAttribute(dataSourceParamsSource,"StreamChunkSize"));
            connection.setAttribute(dataSourceParamsTarget,streamChunkSizeAttribute); 

            Attribute globalTransactionsProtocolAttribute = new Attribute("GlobalTransactionsProtocol",connection.getAttribute(dataSourceParamsSource,"GlobalTransactionsProtocol"));
            connection.setAttribute(dataSourceParamsTarget,globalTransactionsProtocolAttribute); 

            // DataSourceList is what getDatasourceList and isPartOfMultiDatasource read to tell
            // multi data sources apart. Copying it makes the receiving data source a multi data
            // source whenever the source had a list.
            Attribute dataSourceListAttribute = new Attribute("DataSourceList",connection.getAttribute(dataSourceParamsSource,"DataSourceList"));
            connection.setAttribute(dataSourceParamsTarget,dataSourceListAttribute); 

            Attribute connectionPoolFailoverCallbackHandlerAttribute = new Attribute("ConnectionPoolFailoverCallbackHandler",connection.getAttribute(dataSourceParamsSource,"ConnectionPoolFailoverCallbackHandler"));
            connection.setAttribute(dataSourceParamsTarget,connectionPoolFailoverCallbackHandlerAttribute); 

            Attribute failoverRequestIfBusyAttribute = new Attribute("FailoverRequestIfBusy",connection.getAttribute(dataSourceParamsSource,"FailoverRequestIfBusy"));
            connection.setAttribute(dataSourceParamsTarget,failoverRequestIfBusyAttribute); 

            Attribute algorithmTypeAttribute = new Attribute("AlgorithmType",connection.getAttribute(dataSourceParamsSource,"AlgorithmType"));
            connection.setAttribute(dataSourceParamsTarget,algorithmTypeAttribute);

            Attribute scopeAttribute = new Attribute("Scope",connection.getAttribute(dataSourceParamsSource,"Scope"));
            connection.setAttribute(dataSourceParamsTarget,scopeAttribute); 
            System.out.println("JDBCDataSourceParamsBean properties cloned successfully");

        }catch(Exception e) {
            System.out.println("Couldn't clone  DBCDataSourceParamsBean properties");
            e.printStackTrace();
            throw e;
        }
    }
    
    /**
     * Follows data source, then JDBCResource, then JDBCDataSourceParams, and returns the JNDINames
     * array as stored. Any failure is printed and rethrown.
     */
    public static String[] getDatasourceJndiName(String datasourceName) throws Exception{
             try{          
                ObjectName datasourceObj = (ObjectName)connection.invoke(domain, "lookupJDBCSystemResource",
                                  new Object[] {datasourceName},new String[] {"java.lang.String"});    
                ObjectName  jdbcResource = (ObjectName)connection.getAttribute(datasourceObj,"JDBCResource");
                ObjectName dataSourceParams = (ObjectName)connection.getAttribute(jdbcResource,"JDBCDataSourceParams");
                return (String[])connection.getAttribute(dataSourceParams,"JNDINames");
             } catch(Exception e) {
                System.out.println("Couldn't get JNDI for datasource :- "+datasourceName);
                e.printStackTrace();
                throw e;
             }
    }
    
    /**
     * Replaces the whole JNDINames array on the data source params bean with the given array.
     * Names not included are dropped.
     */
    public static void setDatasourceJndiName(String datasourceName, String[] JNDINames) throws Exception{
        try{
                ObjectName datasourceObj = (ObjectName)connection.invoke(domain, "lookupJDBCSystemResource",
                                  new Object[] {datasourceName},new String[] {"java.lang.String"}); 
                
                ObjectName  jdbcResource = (ObjectName)connection.getAttribute(datasourceObj,"JDBCResource");
                ObjectName dataSourceParams = (ObjectName)connection.getAttribute(jdbcResource,"JDBCDataSourceParams");
                
                Attribute attr = new Attribute("JNDINames",JNDINames);
                connection.setAttribute(dataSourceParams,attr);
                
        } catch(Exception e) {
            System.out.println("Couldn't set JNDI for datasource :- "+datasourceName);
            e.printStackTrace();
            throw e;
        } 
        
    }
    
    /**
     * Writes AlgorithmType, then DataSourceList, on the data source params bean. Both values are
     * strings passed through unchanged. If the second write fails, the first stays applied.
     */
    public static void setDatasourceAlgorithmTypeAndList(String datasourceName, String algorithmName, String datasourceList) throws Exception{
        try{
                ObjectName datasourceObj = (ObjectName)connection.invoke(domain, "lookupJDBCSystemResource",
                                  new Object[] {datasourceName},new String[] {"java.lang.String"}); 
                
                ObjectName  jdbcResource = (ObjectName)connection.getAttribute(datasourceObj,"JDBCResource");
                ObjectName dataSourceParams = (ObjectName)connection.getAttribute(jdbcResource,"JDBCDataSourceParams");
                
                Attribute algorithmTypeAttribute = new Attribute("AlgorithmType",algorithmName);
                connection.setAttribute(dataSourceParams,algorithmTypeAttribute);
                
                Attribute dataSourceListAttribute = new Attribute("DataSourceList",datasourceList);
                connection.setAttribute(dataSourceParams,dataSourceListAttribute);
                
        } catch(Exception e) {
            System.out.println("Couldn't set algorithm type for datasource :- "+datasourceName);
            e.printStackTrace();
            throw e;
        } 
        
    }
    
    /**
     * Copies a Targets list between two data sources. The one named by the source parameter is
     * read from, and its targets replace those of the one named by the target parameter.
     */
    public static void cloneDatasourceTargets(String source, String target) throws Exception{
        try{
                ObjectName targetObj = (ObjectName)connection.invoke(domain, "lookupJDBCSystemResource",
                                        new Object[] {target},new String[] {"java.lang.String"}); 
                
                ObjectName sourceObj = (ObjectName)connection.invoke(domain, "lookupJDBCSystemResource",
                                        new Object[] {source},new String[] {"java.lang.String"}); 
                
                ObjectName[] targets = (ObjectName[])connection.getAttribute(sourceObj,"Targets");
                Attribute attr = new Attribute("Targets",targets);
                connection.setAttribute(targetObj,attr);
                
        } catch(Exception e) {
            System.out.println("Couldn't clone targets from datasource :- "+source);
            e.printStackTrace();
            throw e;
        } 
        
    }
    
    
    /**
     * Sets the JDBC URL on the driver params bean reached through the data source's JDBCResource.
     * The URL is printed before the write.
     */
    public static void setDatasourceUrl(String datasourceName, String url) throws Exception{
          try{
                    System.out.println("URL for Datasource :- "+datasourceName);
                    System.out.println(url);
                    ObjectName datasourceObj = (ObjectName)connection.invoke(domain, "lookupJDBCSystemResource",
                                  new Object[] {datasourceName},new String[] {"java.lang.String"});
                    ObjectName  jdbcResource = (ObjectName)connection.getAttribute(datasourceObj,"JDBCResource");
                    ObjectName driverParams = (ObjectName)connection.getAttribute(jdbcResource,"JDBCDriverParams");                          
                    Attribute attr = new Attribute("Url",url);
                    connection.setAttribute(driverParams,attr);
               
            } catch(Exception e) {
                System.out.println("Couldn't set URL for datasource :- "+datasourceName);
                e.printStackTrace();
                throw e;
            }
        
    }
    
    /**
     * Finds a sub-deployment inside an application deployment and replaces its targets with the
     * single named cluster.
     */
    public static void targetApplicationSubdeploymentToCluster(String appName, String subDeployName, String clusterName) throws Exception{
        try{
            ObjectName appDeploymentObj = (ObjectName)connection.invoke(domain, "lookupAppDeployment",
                    new Object[] {appName},new String[] {"java.lang.String"});
            System.out.println("appDeploymentObj = "+appDeploymentObj);
            ObjectName appSubDeploymentObj = (ObjectName)connection.invoke(appDeploymentObj, "lookupSubDeployment",
                    new Object[] {subDeployName}, new String[] {"java.lang.String"});
            System.out.println("appSubDeploymentObj = "+appSubDeploymentObj);
            System.out.println("Targeting the subDeployment:-  "+subDeployName+ " to cluster : "+clusterName);
            ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster",
                    new Object[] {clusterName},new String[] {"java.lang.String"});
            ObjectName[] targetArray = new ObjectName[1];
            targetArray[0] = clusterObj;
            Attribute targetAttribute = new Attribute("Targets",targetArray);
            connection.setAttribute(appSubDeploymentObj,targetAttribute);
        } catch (Exception e){
            System.out.println("Couldn't target BAM Application :- "+subDeployName+" to cluster :- "+clusterName);
            e.printStackTrace();
            throw e;
        }
        
    }
           
    /**
     * Same as the cluster variant, but the sub-deployment's targets become exactly the one named
     * server.
     */
    public static void targetApplicationSubdeploymentToServer(String appName, String subDeployName, String serverName) throws Exception{
        try{
            ObjectName appDeploymentObj = (ObjectName)connection.invoke(domain, "lookupAppDeployment",
                    new Object[] {appName},new String[] {"java.lang.String"});
            ObjectName appSubDeploymentObj = (ObjectName)connection.invoke(appDeploymentObj, "lookupSubDeployment",
                    new Object[] {subDeployName}, new String[] {"java.lang.String"});
            System.out.println("Targeting the subDeployment:-  "+subDeployName+ " to server : "+serverName);
            ObjectName serverObj = (ObjectName)connection.invoke(domain, "lookupServer",
                    new Object[] {serverName},new String[] {"java.lang.String"});
            ObjectName[] targetArray = new ObjectName[1];
            targetArray[0] = serverObj;
            Attribute targetAttribute = new Attribute("Targets",targetArray);
            connection.setAttribute(appSubDeploymentObj,targetAttribute);
        } catch (Exception e){
            System.out.println("Couldn't target BAM Application :- "+subDeployName+" to server :- "+serverName);
            e.printStackTrace();
            throw e;
        }
        
    }           
    
    /**
     * Replaces the targets of the whole application deployment with the single named cluster. Its
     * sub-deployments are not touched.
     */
    public static void targetApplicationToCluster(String appName, String clusterName) throws Exception{
        try{
            ObjectName appDeploymentObj = (ObjectName)connection.invoke(domain, "lookupAppDeployment",
                    new Object[] {appName},new String[] {"java.lang.String"});
            System.out.println("appDeploymentObj = "+appDeploymentObj);
            System.out.println("Targeting the subDeployment:-  "+appName+ " to cluster : "+clusterName);
            ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster",
                    new Object[] {clusterName},new String[] {"java.lang.String"});
            ObjectName[] targetArray = new ObjectName[1];
            targetArray[0] = clusterObj;
            Attribute targetAttribute = new Attribute("Targets",targetArray);
            connection.setAttribute(appDeploymentObj,targetAttribute);
        } catch (Exception e){
            System.out.println("Couldn't target BAM Application :- "+appName+" to cluster :- "+clusterName);
            e.printStackTrace();
            throw e;
        }
        
    }      
    
    
    /**
     * True only if both the application and its sub-deployment can be looked up. Exceptions are
     * printed briefly and reported as false.
     */
    public static boolean doesSubDeploymentExists(String applicationName, String subDeploymentName){
        boolean result = true;
        try{
            ObjectName appDeploymentObj = (ObjectName)connection.invoke(domain, "lookupAppDeployment",
                    new Object[] {applicationName},new String[] {"java.lang.String"});
            ObjectName appSubDeploymentObj = (ObjectName)connection.invoke(appDeploymentObj, "lookupSubDeployment",
                    new Object[] {subDeploymentName}, new String[] {"java.lang.String"});
            // A lookup that finishes without an exception but returns no object name is also
            // treated as absent.
            if(null == appSubDeploymentObj){
                result = false;
            }
        } catch(Exception e){
            System.out.println("Subdeployments for app deployment :- "+applicationName+ " doesn't exists !!!");
            result = false;
        }                                                
        return result;
    }                   
    
    /**
     * Creates a sub-deployment on an application deployment. Failures are printed and not
     * rethrown, so the caller sees no exception even when nothing was created.
     */
    public static void createSubDeployment(String applicationName, String subDeploymentName) throws Exception{
        try{
            System.out.println("Creating sub deployment :- "+subDeploymentName+" for app deployment :- "+applicationName);
            ObjectName appDeploymentObj = (ObjectName)connection.invoke(domain, "lookupAppDeployment",
                    new Object[] {applicationName},new String[] {"java.lang.String"});
            connection.invoke(appDeploymentObj, "createSubDeployment",
                    new Object[] {subDeploymentName}, new String[] {"java.lang.String"});
        } catch(Exception e){
            System.out.println("Couldn't create sub deployment :- "+subDeploymentName+" for app deployment :- "+applicationName);
            e.printStackTrace();
        }
    }           
    
    /**
     * Builds a list of "address:port," entries for every member server of the cluster. For
     * example, members at host1:7001 and host2:7002 give "host1:7001,host2:7002,", with a trailing
     * comma. Members with a null address or port are left out.
     */
    public static String getAllServerListenAddressAndPort(String clusterName) throws Exception{
        String result ="";
        try{
            ObjectName clusterObj = (ObjectName) connection.invoke(domain, "lookupCluster",
                                           new Object[] {clusterName},new String[] {"java.lang.String"});   
            ObjectName[] serverArray = (ObjectName[])connection.getAttribute(clusterObj, "Servers");
            for(int index =0;index<serverArray.length;index++){
                Object addressObj = connection.getAttribute(serverArray[index],"ListenAddress");
                Object portObj = connection.getAttribute(serverArray[index],"ListenPort");
                // Both values must be non-null for an entry to be added; a server with only a port
                // is skipped.
                if((null != addressObj) && (null != portObj)){
                    String address = addressObj.toString();
                    String port = portObj.toString();
                    result = result + address +":"+port+",";
                }
            }
        } catch(Exception e){
            System.out.println("Couldn't get server listen address and port for the cluster :- "+clusterName);
            result ="";
            e.printStackTrace();
        }
        return result;                                               
    }
    
    /**
     * Returns "address:port" for one server. It returns an empty string if either value is null or
     * any step fails; the failure is printed and not rethrown.
     */
    public static String getListenAddressAndPort(String serverName) throws Exception{
            String result ="";
            try{
                    ObjectName serverObj = (ObjectName) connection.invoke(domain, "lookupServer",
                                                   new Object[] {serverName},new String[] {"java.lang.String"});     
                    Object addressObj = connection.getAttribute(serverObj,"ListenAddress");
                    Object portObj = connection.getAttribute(serverObj,"ListenPort");
                    if((null != addressObj) && (null != portObj)){
                        String address = addressObj.toString();
                        String port = portObj.toString();
                        result = address +":"+port;
                    }
            } catch(Exception e){
                System.out.println("Couldn't get server listen address and port for the server :- "+serverName);
                result ="";
                e.printStackTrace();
            }
            return result;                                               
    }
    
    /**
     * Returns the server's ListenAddress, or an empty string when it is null or the lookup fails.
     */
    public static String getListenAddress(String serverName) throws Exception{
        String result ="";
        try{
                ObjectName serverObj = (ObjectName) connection.invoke(domain, "lookupServer",
                                               new Object[] {serverName},new String[] {"java.lang.String"});     
                Object addressObj = connection.getAttribute(serverObj,"ListenAddress");
                if(null != addressObj){
                    result = addressObj.toString();
                }
        } catch(Exception e){
            System.out.println("Couldn't get server listen address for the server :- "+serverName);
            result ="";
            e.printStackTrace();
        }
        return result;                                               
    }
    
    
    
    /**
     * Lists the ListenAddress of each member server of the cluster. A member with a null address
     * makes toString throw, which is printed and rethrown, so no partial list is returned.
     */
    public static ArrayList<String> getAllListenAddress(String clusterName) throws Exception{
             ArrayList<String> httpList = new ArrayList<String>();
             ObjectName[] serverArray = null;
             try{          
                  ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster",
                                           new Object[] {clusterName},new String[] {"java.lang.String"});    
                  
                  serverArray = (ObjectName[])connection.getAttribute(clusterObj, "Servers");
                  for(int index = 0;index< serverArray.length;index++){
                    String serverName = connection.getAttribute(serverArray[index],"Name").toString();
                    String serverAddress = connection.getAttribute(serverArray[index],"ListenAddress").toString();
                    System.out.println("Server Name -> "+serverName);
                    System.out.println("ListenAddress -> "+serverAddress);
                    httpList.add(serverAddress);
                  }
             } catch(Exception e) {
                System.out.println("Couldn't get listen address list for cluster :- "+ clusterName);
                e.printStackTrace();
                throw e;
             }
             return httpList;  
    }
    
    /**
     * Sets the Arguments string on the server's ServerStart child bean, replacing the whole value.
     * Failures are printed and not rethrown.
     */
    public static void setServerStartArgument(String serverName, String arguments) throws Exception{
        try{
            ObjectName serverObj = (ObjectName)connection.invoke(domain, "lookupServer",
                                       new Object[] {serverName},new String[] {"java.lang.String"});
            ObjectName serverStartObj = (ObjectName)connection.getAttribute(serverObj,"ServerStart");
            Attribute argumentsAttribute = new Attribute("Arguments",arguments);
            connection.setAttribute(serverStartObj,argumentsAttribute);
        } catch(Exception e){
            System.out.println("Couldn't set the server start argument for the server :- "+serverName);
            e.printStackTrace();
        }
                  
    }
    
    /**
     * For every application deployment targeted to managedServerName, replaces that target with
     * the cluster. It then does the same inside each of that deployment's sub-deployments.
     * Deployments not targeted to the server are left untouched.
     */
    public static void retargetApplicationDeploymentsToCluster(String managedServerName, String clusterName) throws Exception{
    
         try{          
              ObjectName[] appDeploymentArray = (ObjectName[])connection.getAttribute(domain, "AppDeployments");
              ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster", 
                                                                    new Object[] {clusterName},new String[] {"java.lang.String"});    
              
              for(int index =0;index< appDeploymentArray.length;index++){
                  String name = connection.getAttribute(appDeploymentArray[index],"Name").toString();
                  String appName = connection.getAttribute(appDeploymentArray[index],"ApplicationName").toString();
                  System.out.println("App Name = "+appName);
                  boolean currentServerFound =false;
                  
                  ObjectName[] targetArray = (ObjectName[])connection.getAttribute(appDeploymentArray[index],"Targets");
                  // The new array has the same length as the old one, so each position is either
                  // copied or swapped for the cluster. No entries are added or removed.
                  ObjectName[] newTargetArray= new ObjectName[targetArray.length];
                  // This message prints for any count other than one, including zero targets.
                  if(targetArray.length !=1){
                      System.out.println("The application :- "+appName+" is targetted to more than one server !!!");
                  }
                  // Names are compared ignoring case. For example, targets [ms1, ms2] with
                  // managedServerName "MS1" become [cluster, ms2]. A deployment already listing
                  // the cluster keeps it, so the cluster can then appear twice.
                  for(int count=0;count< targetArray.length;count++){
                      ObjectName objName = targetArray[count];
                      String targetServerName = connection.getAttribute(objName,"Name").toString();
                      if(targetServerName.equalsIgnoreCase(managedServerName)){
                          currentServerFound = true;
                          newTargetArray[count] = clusterObj;
                      } else{
                          newTargetArray[count] = targetArray[count];
                      }
                  }
                  // The write happens only when a match was found. Sub-deployments are examined
                  // only for deployments that were retargeted.
                  if(currentServerFound){
                      System.out.println("Re-targeting the application :- " + appName + " to :- "+clusterName);
                      Attribute targetAttr = new Attribute("Targets",newTargetArray);
                      connection.setAttribute(appDeploymentArray[index],targetAttr);
                      // Each sub-deployment gets the same position-by-position swap, and its
                      // Targets are written only if it also listed the managed server.
                      ObjectName[] subDeploymentsObj = (ObjectName[])connection.getAttribute(appDeploymentArray[index],"SubDeployments");
                      for(ObjectName subName : subDeploymentsObj){
                          boolean currentServerFoundInSub = false;
                          ObjectName[] subDeploymentTargetArray = (ObjectName[])connection.getAttribute(subName,"Targets");
                          ObjectName[] newSubDeploymentTargetArray= new ObjectName[subDeploymentTargetArray.length];
                          for(int counting=0;counting<subDeploymentTargetArray.length; counting++){
                              ObjectName objName = subDeploymentTargetArray[counting];
                              String targetServerName = connection.getAttribute(objName,"Name").toString();
                              if(targetServerName.equalsIgnoreCase(managedServerName)){
                                  currentServerFoundInSub = true;
                                  newSubDeploymentTargetArray[counting] = clusterObj;
                              } else{
                                  newSubDeploymentTargetArray[counting] = subDeploymentTargetArray[counting];
                              }
                          }
                          if(currentServerFoundInSub){
                              String subDeploymentNameNew = connection.getAttribute(subName,"Name").toString();
                              System.out.println("Re-targeting the sub deployment :- "+subDeploymentNameNew);
                              Attribute attr = new Attribute("Targets",newSubDeploymentTargetArray);
                              connection.setAttribute(subName,attr);
                          }
                      }

                  }
                
              }
         } catch(Exception e) {
            System.out.println("Could not retarget the application deployments to cluster :- "+ clusterName);
            e.printStackTrace();
            throw e;
         }
    }    
    
    /**
     * Same retargeting as for application deployments, applied to the domain's Libraries and their
     * sub-deployments.
     */
    public static void retargetApplicationLibrariesToCluster(String managedServerName, String clusterName) throws Exception{
    
         try{          
              ObjectName[] libraryArray = (ObjectName[])connection.getAttribute(domain, "Libraries");
              ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster", 
                                                                    new Object[] {clusterName},new String[] {"java.lang.String"});    
              
              for(int index =0;index< libraryArray.length;index++){
                  String name = connection.getAttribute(libraryArray[index],"Name").toString();
                  System.out.println("Library = "+name);
                  boolean currentServerFound =false;
                  
                  ObjectName[] targetArray = (ObjectName[])connection.getAttribute(libraryArray[index],"Targets");
                  ObjectName[] newTargetArray= new ObjectName[targetArray.length];
                  if(targetArray.length !=1){
                      System.out.println("The Library :- "+name+" is targetted to more than one server !!!");
                  }
                  for(int count=0;count< targetArray.length;count++){
                      ObjectName objName = targetArray[count];
                      String targetServerName = connection.getAttribute(objName,"Name").toString();
                      if(targetServerName.equalsIgnoreCase(managedServerName)){
                          currentServerFound = true;
                          newTargetArray[count] = clusterObj;
                      } else{
                          newTargetArray[count] = targetArray[count];
                      }
                  }
                  if(currentServerFound){
                      System.out.println("Re-targeting the library :- " + name + " to :- "+clusterName);
                      Attribute attr = new Attribute("Targets",newTargetArray);
                      connection.setAttribute(libraryArray[index],attr);
                      ObjectName[] subDeploymentsObj = (ObjectName[])connection.getAttribute(libraryArray[index],"SubDeployments");
                      for(ObjectName subName : subDeploymentsObj){
                          boolean currentServerFoundInSub = false;
                          ObjectName[] subDeploymentTargetArray = (ObjectName[])connection.getAttribute(subName,"Targets");
                          ObjectName[] newSubDeploymentTargetArray= new ObjectName[subDeploymentTargetArray.length];
                          for(int counting=0;counting<subDeploymentTargetArray.length; counting++){
                              ObjectName objName = subDeploymentTargetArray[counting];
                              String targetServerName = connection.getAttribute(objName,"Name").toString();
                              if(targetServerName.equalsIgnoreCase(managedServerName)){
                                  currentServerFoundInSub = true;
                                  newSubDeploymentTargetArray[counting] = clusterObj;
                              } else{
                                  newSubDeploymentTargetArray[counting] = subDeploymentTargetArray[counting];
                              }
                          }
                          if(currentServerFoundInSub){
                              String subDeploymentNameNew = connection.getAttribute(subName,"Name").toString();
                              System.out.println("Re-targeting the library sub deployment :- "+subDeploymentNameNew);
                              Attribute subAttr = new Attribute("Targets",newSubDeploymentTargetArray);
                              connection.setAttribute(subName,subAttr);
                          }
                      }

                  }
                
              }
         } catch(Exception e) {
            System.out.println("Could not retarget the libraries to cluster :- "+ clusterName);
            e.printStackTrace();
            throw e;
         }
    }        
    
    /**
     * Swaps managedServerName for the cluster in the Targets of each startup class that lists it.
     * Startup classes have no sub-deployments, so the update ends here.
     */
    public static void retargetStartupClassesToCluster(String managedServerName, String clusterName) throws Exception{
        try{          
         ObjectName[] startupClassesArray = (ObjectName[])connection.getAttribute(domain, "StartupClasses");
         ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster", 
                                                               new Object[] {clusterName},new String[] {"java.lang.String"});    
         
         for(int index =0;index< startupClassesArray.length;index++){
             String name = connection.getAttribute(startupClassesArray[index],"Name").toString();
             boolean currentServerFound =false;
             
             ObjectName[] targetArray = (ObjectName[])connection.getAttribute(startupClassesArray[index],"Targets");
             ObjectName[] newTargetArray= new ObjectName[targetArray.length];
             if(targetArray.length !=1){
                 System.out.println("The StartupClasses  :- "+name+" is targetted to more than one server !!!");
             }
             for(int count=0;count< targetArray.length;count++){
                 ObjectName objName = targetArray[count];
                 String targetServerName = connection.getAttribute(objName,"Name").toString();
                 System.out.println("targetName "+targetServerName);
                 if(targetServerName.equalsIgnoreCase(managedServerName)){
                     currentServerFound = true;
                     newTargetArray[count] = clusterObj;
                 } else{
                     newTargetArray[count] = targetArray[count];
                 }
             }
             if(currentServerFound){
                 System.out.println("Re-targeting the StartpClass :- " + name + " to :- "+clusterName);
                 Attribute targetsAttribute = new Attribute("Targets",newTargetArray);
                 connection.setAttribute(startupClassesArray[index],targetsAttribute);
             }
           }
           } catch(Exception e) {
              System.out.println("Could not retarget the StartpClass to cluster :- "+ clusterName);
              e.printStackTrace();
              throw e;
           }
     }

    /**
     * Same position-by-position swap as for startup classes, applied to the domain's
     * ShutdownClasses.
     */
    public static void retargetShutdownClassesToCluster(String managedServerName, String clusterName) throws Exception{
        try{          
         ObjectName[] shutdownClassesArray = (ObjectName[])connection.getAttribute(domain, "ShutdownClasses");
         ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster", 
                                                               new Object[] {clusterName},new String[] {"java.lang.String"});    
         
         for(int index =0;index< shutdownClassesArray.length;index++){
             String name = connection.getAttribute(shutdownClassesArray[index],"Name").toString();
             boolean currentServerFound =false;
             
             ObjectName[] targetArray = (ObjectName[])connection.getAttribute(shutdownClassesArray[index],"Targets");
             ObjectName[] newTargetArray= new ObjectName[targetArray.length];
             if(targetArray.length !=1){
                 System.out.println("The ShutdownClasses  :- "+name+" is targetted to more than one server !!!");
             }
             for(int count=0;count< targetArray.length;count++){
                 ObjectName objName = targetArray[count];
                 String targetServerName = connection.getAttribute(objName,"Name").toString();
                 System.out.println("targetName "+targetServerName);
                 if(targetServerName.equalsIgnoreCase(managedServerName)){
                     currentServerFound = true;
                     newTargetArray[count] = clusterObj;
                 } else{
                     newTargetArray[count] = targetArray[count];
                 }
             }
             if(currentServerFound){
                 System.out.println("Re-targeting the ShutdownClasses :- " + name + " to :- "+clusterName);
                 Attribute targetsAttribute = new Attribute("Targets",newTargetArray);
                 connection.setAttribute(shutdownClassesArray[index],targetsAttribute);
             }
           }
           } catch(Exception e) {
              System.out.println("Could not retarget the ShutdownClasses to cluster :- "+ clusterName);
              e.printStackTrace();
              throw e;
           }
     }
    
    /**
     * Swaps managedServerName for the cluster in the Targets of each JDBC system resource that
     * lists it, ignoring case.
     */
    public static void retargetJDBCDatasourcesToCluster(String managedServerName, String clusterName) throws Exception{
        try{          
         ObjectName[] jdbcDatasourceArray = (ObjectName[])connection.getAttribute(domain, "JDBCSystemResources");
         ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster", 
                                                               new Object[] {clusterName},new String[] {"java.lang.String"});    
         
         for(int index =0;index< jdbcDatasourceArray.length;index++){
             String name = connection.getAttribute(jdbcDatasourceArray[index],"Name").toString();
             boolean currentServerFound =false;
             
             ObjectName[] targetArray = (ObjectName[])connection.getAttribute(jdbcDatasourceArray[index],"Targets");
             ObjectName[] newTargetArray= new ObjectName[targetArray.length];
             if(targetArray.length !=1){
                 System.out.println("The JDBCSystemResources  :- "+name+" is targetted to more than one server !!!");
             }
             for(int count=0;count< targetArray.length;count++){
                 ObjectName objName = targetArray[count];
                 String targetServerName = connection.getAttribute(objName,"Name").toString();
                 System.out.println("targetName "+targetServerName);
                 if(targetServerName.equalsIgnoreCase(managedServerName)){
                     currentServerFound = true;
                     newTargetArray[count] = clusterObj;
                 } else{
                     newTargetArray[count] = targetArray[count];
                 }
             }
             if(currentServerFound){
                 System.out.println("Re-targeting the JDBCSystemResources :- " + name + " to :- "+clusterName);
                 Attribute targetsAttribute = new Attribute("Targets",newTargetArray);
                 connection.setAttribute(jdbcDatasourceArray[index],targetsAttribute);
             }
           }
           } catch(Exception e) {
              System.out.println("Could not retarget the JDBCSystemResources to cluster :- "+ clusterName);
              e.printStackTrace();
              throw e;
           }
     }
    
    /**
     * Swaps the server for the cluster in each JMS module's Targets. It then turns on default
     * targeting for every connection factory in a retargeted module.
     */
    public static void retargetJMSSystemModuleToCluster(String managedServerName, String clusterName) throws Exception{
        try{          
         ObjectName[] jmsSystemResourceArray = (ObjectName[])connection.getAttribute(domain, "JMSSystemResources");
         ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster", 
                                                               new Object[] {clusterName},new String[] {"java.lang.String"});    
         
         for(int index =0;index< jmsSystemResourceArray.length;index++){
             String name = connection.getAttribute(jmsSystemResourceArray[index],"Name").toString();
             boolean currentServerFound =false;
             
             ObjectName[] targetArray = (ObjectName[])connection.getAttribute(jmsSystemResourceArray[index],"Targets");
             ObjectName[] newTargetArray= new ObjectName[targetArray.length];
             if(targetArray.length !=1){
                 System.out.println("The JMSSystemResources  :- "+name+" is targetted to more than one server !!!");
             }
             for(int count=0;count< targetArray.length;count++){
                 ObjectName objName = targetArray[count];
                 String targetServerName = connection.getAttribute(objName,"Name").toString();
                 if(targetServerName.equalsIgnoreCase(managedServerName)){
                     currentServerFound = true;
                     newTargetArray[count] = clusterObj;
                 } else{
                     newTargetArray[count] = targetArray[count];
                 }
             }
             if(currentServerFound){
                 System.out.println("Re-targeting the JMSSystemResource :- " + name + " to :- "+clusterName);
                 Attribute targetsAttribute = new Attribute("Targets",newTargetArray);
                 connection.setAttribute(jmsSystemResourceArray[index],targetsAttribute);
                 
                 // Factories are reached through the module's JMSResource child bean. The flag is
                 // set on all of them, not only on factories tied to the managed server.
                 ObjectName jmsSystemResourceJMSObj = (ObjectName)connection.getAttribute(jmsSystemResourceArray[index],"JMSResource");
                 ObjectName[] connectionFactoryArray = (ObjectName[])connection.getAttribute(jmsSystemResourceJMSObj,"ConnectionFactories");
                 for(ObjectName conFactObj : connectionFactoryArray){
                     Attribute defaultTargetingAttribute = new Attribute("DefaultTargetingEnabled",true);
                     connection.setAttribute(conFactObj,defaultTargetingAttribute);
                 }
             }
           }
           } catch(Exception e) {
              System.out.println("Could not retarget the JMSSystemResources to cluster :- "+ clusterName);
              e.printStackTrace();
              throw e;
           }
     }
    
    /**
     * Applies the same target swap to the domain's WLDF system resources.
     */
    public static void retargetWLDFSystemModuleToCluster(String managedServerName, String clusterName) throws Exception{
        try{          
         ObjectName[] wldfSystemResourceArray = (ObjectName[])connection.getAttribute(domain, "WLDFSystemResources");
         ObjectName clusterObj = (ObjectName)connection.invoke(domain, "lookupCluster", 
                                                               new Object[] {clusterName},new String[] {"java.lang.String"});    
         
         for(int index =0;index< wldfSystemResourceArray.length;index++){
             String name = connection.getAttribute(wldfSystemResourceArray[index],"Name").toString();
             boolean currentServerFound =false;
             
             ObjectName[] targetArray = (ObjectName[])connection.getAttribute(wldfSystemResourceArray[index],"Targets");
             ObjectName[] newTargetArray= new ObjectName[targetArray.length];
             if(targetArray.length !=1){
                 System.out.println("The WLDFSystemResources  :- "+name+" is targetted to more than one server !!!");
             }
             for(int count=0;count< targetArray.length;count++){
                 ObjectName objName = targetArray[count];
                 String targetServerName = connection.getAttribute(objName,"Name").toString();
                 if(targetServerName.equalsIgnoreCase(managedServerName)){
                     currentServerFound = true;
                     newTargetArray[count] = clusterObj;
                 } else{
                     newTargetArray[count] = targetArray[count];
                 }
             }
             if(currentServerFound){
                 System.out.println("Re-targeting the WLDFSystemResources :- " + name + " to :- "+clusterName);
                 Attribute targetsAttribute = new Attribute("Targets",newTargetArray);
                 connection.setAttribute(wldfSystemResourceArray[index],targetsAttribute);
             }
           }
           } catch(Exception e) {
              System.out.println("Could not retarget the WLDFSystemResources to cluster :- "+ clusterName);
              e.printStackTrace();
              throw e;
           }
     }
    
    /**
     * Creates a cluster, then looks it up to set ClusterMessagingMode to "unicast". If the mode
     * write fails, the cluster still exists, and the exception is rethrown.
     */
    public static void createCluster(String clusterName) throws Exception{
            
            try {
                connection.invoke(domain, "createCluster",
                        new Object[] {clusterName},new String[] {"java.lang.String"});
                System.out.println("Successfully created cluster :- "+clusterName);
                ObjectName clusterObj = (ObjectName) connection.invoke(domain, "lookupCluster",
                        new Object[] {clusterName},new String[] {"java.lang.String"});    
                Attribute messagingModeAttribute = new Attribute("ClusterMessagingMode","unicast");
                connection.setAttribute(clusterObj,messagingModeAttribute);
            } catch(Exception e) {              
                System.out.println("Could not create cluster :- "+clusterName);
                e.printStackTrace();
                throw e;
            }   
    }
    
    /**
     * Lists data sources targeted directly to serverName that are neither multi data sources nor
     * members of one. A data source targeted only through a cluster does not match, because target
     * names are compared with the server name.
     */
    public static ArrayList<String> getDatasourceList(String serverName)throws Exception{
             ArrayList<String> dsList = new ArrayList<String>();
             ObjectName[] datasourceArray = null;
             try{          
                  datasourceArray = (ObjectName[])connection.getAttribute(domain, "JDBCSystemResources");
                  for(int index = 0;index< datasourceArray.length;index++){
                    String dsName = connection.getAttribute(datasourceArray[index],"Name").toString();
                    System.out.println("Datasource Name -> "+dsName);
                    boolean datasourceExists = false;
                    // The loop stops at the first target whose name equals serverName, ignoring
                    // case.
                    ObjectName[]targetArray = (ObjectName[])connection.getAttribute(datasourceArray[index],"Targets");
                    for(int count=0;count< targetArray.length;count++){
                        String targetServerName = connection.getAttribute(targetArray[count],"Name").toString();
                        if(targetServerName.equalsIgnoreCase(serverName)){
                            datasourceExists = true;
                            break;
                        }
                    }
                    ObjectName jdbcResource = (ObjectName)connection.getAttribute(datasourceArray[index],"JDBCResource");
                    ObjectName dataSourceParamObj = (ObjectName)connection.getAttribute(jdbcResource,"JDBCDataSourceParams");
                    boolean multiDatasourceFound = false;
                    // A non-blank DataSourceList marks this data source as a multi data source, so
                    // it is left out of the result.
                    String dataSourceList = (String)connection.getAttribute(dataSourceParamObj,"DataSourceList");
                    if((null != dataSourceList) && (! dataSourceList.trim().equalsIgnoreCase(""))){
                        System.out.println("This datasource is a multi datasource");
                        multiDatasourceFound = true;
                    }
                    // isPartOfMultiDatasource runs last and only when the cheaper checks pass.
                    // Each call scans every data source again.
                    if(datasourceExists && ! multiDatasourceFound && ! isPartOfMultiDatasource(dsName)){
                        dsList.add(dsName);
                    }
                  }
             } catch(Exception e) {
                System.out.println("Could not get datasource list for cluster :- "+serverName);
                e.printStackTrace();
                throw e;
             }
             return dsList;
    }
    
    /**
     * Scans every JDBC system resource's DataSourceList for a token equal to datasourceName,
     * ignoring case and surrounding spaces. It returns true at the first match found.
     */
    private static boolean isPartOfMultiDatasource(String datasourceName) throws Exception{
        boolean result = false;
        try{
            ObjectName[] datasourceArray = (ObjectName[])connection.getAttribute(domain, "JDBCSystemResources");
            for(int index = 0;index< datasourceArray.length;index++){
                String dsName = connection.getAttribute(datasourceArray[index],"Name").toString();                    
                System.out.println("Datasource Name -> "+dsName);
                ObjectName jdbcResource = (ObjectName)connection.getAttribute(datasourceArray[index],"JDBCResource");
                ObjectName dataSourceParamObj = (ObjectName)connection.getAttribute(jdbcResource,"JDBCDataSourceParams");
                String dataSourceList = (String)connection.getAttribute(dataSourceParamObj,"DataSourceList");
                if((null != dataSourceList) && (! dataSourceList.trim().equalsIgnoreCase(""))){
                    // The list is split on commas and whitespace. For example, "ds1,ds2" and
                    // "ds1 ds2" both give the tokens "ds1" and "ds2". The break leaves only
                    // this tokenizer loop, and the outer scan of data sources goes on.
                    StringTokenizer tokenizer = new StringTokenizer(dataSourceList, ", \t\n\r\f");
                    while (tokenizer.hasMoreTokens()) {
                        String token = tokenizer.nextToken();
                        if(token.trim().equalsIgnoreCase(datasourceName)){
                            result = true;
                            System.out.println(datasourceName+ " is already part of a multi datasource, skipping !!!");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e){
            System.out.println("Could not check if the datasource :- "+datasourceName+ " is already part of multi datasource");
            e.printStackTrace();
            throw e;
        }
        return result;
    }
    
}
