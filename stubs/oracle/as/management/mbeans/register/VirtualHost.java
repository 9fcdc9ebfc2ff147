/*
 * Stand-in for the HTTP server's virtual host bean: its Locations start empty and read back what
 * was set.
 */
package oracle.as.management.mbeans.register;

import javax.management.openmbean.CompositeData;

public class VirtualHost implements VirtualHostMBean {
    private CompositeData[] locations = new CompositeData[0];

    public CompositeData[] getLocations() {
        return locations.clone();
    }

    public void setLocations(CompositeData[] locations) {
        this.locations = locations.clone();
    }
}
