/*
 * Stand-in for the management interface of the HTTP server's virtual host bean.
 */
package oracle.as.management.mbeans.register;

import javax.management.openmbean.CompositeData;

public interface VirtualHostMBean {
    CompositeData[] getLocations();

    void setLocations(CompositeData[] locations);
}
