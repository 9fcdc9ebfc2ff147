/*
 * Holds one process-wide JMX connection to the local WebLogic runtime MBean server and uses it to
 * inspect and edit the Locations list of a component's base virtual host. Each operation builds
 * the component's register MBean name from the instance and component names, asks that MBean for
 * the base virtual host MBean, and then reads or writes the Locations attribute. setLocations
 * replaces any entry with the same location URI, writes the whole list back and then invokes save
 * on the component MBean. getInstance must be called first, since the connection is opened only in
 * the constructor.
 */
package oracle.as.ha.powertoolsconsole.utils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class OHSJMXRuntimeMBeanUtil {
	private MBeanServerConnection connection=null;
	/**
	 * Created by the first getInstance call and replaced only while its connection is null.
	 */
	private static OHSJMXRuntimeMBeanUtil ohsJMXRuntimeMBeanUtil=null;

	/**
	 * A failed connection is only logged; the instance is still built, holding whatever
	 * getJMXConnection returned, and the next getInstance call tries again.
	 */
	private OHSJMXRuntimeMBeanUtil(int port){
		try {
			this.connection=getJMXConnection(port);
			System.out.println("Runtime Mbean Server Connection = " + connection);
		} catch (Exception e) {
			System.out.println("Couldn't create Runtime MBean Server Connection");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Synchronized so concurrent first calls build only one instance; the port matters only until
	 * a call connects, and later calls get the cached instance whatever port they pass.
	 */
	public synchronized static OHSJMXRuntimeMBeanUtil getInstance(int port){
		if(null!=ohsJMXRuntimeMBeanUtil && null!=ohsJMXRuntimeMBeanUtil.connection)
			return ohsJMXRuntimeMBeanUtil;
		else{
			ohsJMXRuntimeMBeanUtil=new OHSJMXRuntimeMBeanUtil(port);
			return ohsJMXRuntimeMBeanUtil;
		}
	}
	
	/**
	 * Returns the cached connection when there is one; otherwise it connects over t3 to the
	 * runtime MBean server at this machine's host name and the given port. Connection errors are
	 * printed and swallowed, so the result is null when no connection was made.
	 */
	private MBeanServerConnection getJMXConnection(int port) throws Exception {
		if(null!=connection)
			return connection;
		try {
			String hostName=InetAddress.getLocalHost().getHostName();
			JMXServiceURL jmxServiceURL=new JMXServiceURL(
			"t3", hostName,port, 
            "/jndi/" + "weblogic.management.mbeanservers.runtime");
            Hashtable hashtable = new Hashtable();
			hashtable.put("jmx.remote.protocol.provider.pkgs",   "weblogic.management.remote");
			// Waits at most 1000 ms for a reply to a remote request.
			hashtable.put("jmx.remote.x.request.waiting.timeout", new Long(1L * 1000L));
			JMXConnector jmxc = JMXConnectorFactory.connect(jmxServiceURL,hashtable);
			connection=jmxc.getMBeanServerConnection(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connection;
	}
	
	
	/**
	 * True only when load, the AllApacheLogLevels read and obtainBaseVirtualHost all succeed on
	 * the component MBean. Any exception makes it false, including a null attribute value failing
	 * on toString.
	 */
	public boolean doesInstanceAndComponentExists(String instance,String component) throws Exception{
		boolean flag=true;
		try {
			ObjectName objectName;
			String mbeanName="oracle.as.management.mbeans.register:type=component,name="+component+",instance="+instance;
			objectName = new ObjectName(mbeanName);
			//Make a mbean call to test if mbean is loaded and available.
			System.out.println("b4 Load");
			connection.invoke(objectName, "load", new Object[]{}, new String[]{});
			System.out.println("Invoked Load");
			Object objAttr=connection.getAttribute(objectName, "AllApacheLogLevels");
			System.out.println("Attr = " + objAttr.toString());
			ObjectName baseVHMBean=(ObjectName)connection.invoke(objectName,
					"obtainBaseVirtualHost", null, null);
			System.out.println("basevh = " + baseVHMBean);
		} catch (Exception e) {
			e.printStackTrace();
			flag=false;
			System.out.println("Instance :- "+instance+" or component :- "+component+" doesn't exists");
		}
		
		return flag;
	}
	
	/**
	 * Failures are not caught here and go to the caller.
	 */
	public void setLocations(String instance,String component,String locationUri,String cluster,String host,String port) throws Exception{
		
			ObjectName objectName;
			String mbeanName="oracle.as.management.mbeans.register:type=component,name="+component+",instance="+instance;
			objectName = new ObjectName(mbeanName);
			
			//Now get the VirtualHostMBean
			ObjectName baseVHMBean=(ObjectName)connection.invoke(objectName, "obtainBaseVirtualHost", null, null);
			Attribute attribute=null;
			// Ten string types, one per entry in itemNames; CompositeType rejects arrays of
			// different lengths.
			OpenType[] openTypes=new OpenType[]
			                                  {SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING,SimpleType.STRING};
			String[] itemNames=new String[]{"locationuri","setHandler","wlLogFile","debug","pathTrim","pathPrepend","wlTempDir","wlHost","wlPort","wlCluster"};
			
			CompositeType compType=new CompositeType("Locations", "Locations", itemNames, itemNames, openTypes);
			// Values match itemNames by position, so the cluster, host, port arguments land in
			// wlHost, wlPort, wlCluster order. The handler is fixed and the five middle items are
			// empty strings.
			String[] itemValues =new String[]{locationUri,"weblogic-handler","","","","","",host,port,cluster};
			CompositeDataSupport newLocationCompData=new CompositeDataSupport(compType, itemNames, itemValues);
			CompositeDataSupport[] cdsArr={newLocationCompData};
			CompositeData[] existingCds=(CompositeData[])connection.getAttribute(baseVHMBean, "Locations");
			
			if(existingCds.length>0){
				ArrayList<CompositeData> cdsList=new ArrayList<CompositeData>();
				for(int i=0;i<existingCds.length;i++){
					
					//Get Items in CompositeDataSupport
					CompositeData locationData=existingCds[i];
					String existingLocationUri=locationData.get("locationuri").toString();
					System.out.println("EXISTING LOCATION  = "+existingLocationUri);
					System.out.println("NEW LOCATION       = "+locationUri);
					// Matching ignores case: with existing "/a" and "/B" and a new "/b", "/B" is
					// dropped and the list becomes "/a", "/b". The new entry always goes last.
					if(!existingLocationUri.equalsIgnoreCase(locationUri))
						cdsList.add(existingCds[i]);
					else{
						System.out.println("Overwriting Existing Location :- "+existingLocationUri);
					}
					
				}
				cdsList.add(cdsArr[0]);
				CompositeData[] cdsListArray=new CompositeData[cdsList.size()];
				int j=0;
				Iterator<CompositeData> itr=cdsList.iterator();
				while (itr.hasNext()) {
					cdsListArray[j] = itr.next();
					j++;
				}
				attribute=new Attribute("Locations",cdsListArray);
			}else{
				//Create Attribute
				attribute=new Attribute("Locations",cdsArr);
			}
			
			//Set Attribute
			connection.setAttribute(baseVHMBean, attribute);
			// Runs only after setAttribute succeeds, so save acts on the updated list.
			connection.invoke(objectName, "save", new Object[]{}, new String[]{});
			
	}
	
	/**
	 * Prints each entry's index and seven of its items and returns nothing; an empty Locations
	 * array prints nothing.
	 */
	public void getLocations(String instance,String component) throws Exception{
		
		ObjectName objectName;
		String mbeanName="oracle.as.management.mbeans.register:type=component,name="+component+",instance="+instance;
		objectName = new ObjectName(mbeanName);
		
		//Now get the VirtualHostMBean
		ObjectName baseVHMBean=(ObjectName)connection.invoke(objectName, "obtainBaseVirtualHost", null, null);
		
		CompositeData[] cds=(CompositeData[])connection.getAttribute(baseVHMBean, "Locations");
		
		for(int i=0;i<cds.length;i++){
			System.out.println("i="+i);
			CompositeData cd=cds[i];
			System.out.println("locationuri="+cd.get("locationuri"));
			System.out.println("wlCluster="+cd.get("wlCluster"));
			System.out.println("wlHost="+cd.get("wlHost"));
			System.out.println("wlPort="+cd.get("wlPort"));
			System.out.println("pathTrim="+cd.get("pathTrim"));
			System.out.println("pathPrepend="+cd.get("pathPrepend"));
			System.out.println("wl log file ="+cd.get("wlLogFile"));
		}
	}
	
}
