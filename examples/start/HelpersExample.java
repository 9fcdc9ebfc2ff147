/*
 * Uses both JMX helpers as a caller inside the server would: registers an HTTP server component in
 * the stand-in runtime MBean server, makes a cluster with one managed server in the stand-in
 * domain and prints the cluster's address list, then points a location of the component at that
 * cluster and prints the component's locations.
 */
package start;

import oracle.as.ha.powertoolsconsole.utils.JMXMBeanUtil;
import oracle.as.ha.powertoolsconsole.utils.OHSJMXRuntimeMBeanUtil;
import oracle.as.management.mbeans.register.Component;

public class HelpersExample {
    public static void main(String[] args) throws Exception {
        Component.register("instance1", "ohs1");

        JMXMBeanUtil.createCluster("cluster1");
        JMXMBeanUtil.cloneServer("AdminServer", "managed1", "localhost", "7003");
        JMXMBeanUtil.assignManagedServerToCluster("managed1", "cluster1");
        System.out.println("cluster1 address list: " + JMXMBeanUtil.getAllServerListenAddressAndPort("cluster1"));

        OHSJMXRuntimeMBeanUtil ohs = OHSJMXRuntimeMBeanUtil.getInstance(7001);
        ohs.setLocations("instance1", "ohs1", "/console", "cluster1", "localhost", "7003");
        ohs.getLocations("instance1", "ohs1");
    }
}
