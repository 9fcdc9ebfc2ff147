/*
 * Checks OHSJMXRuntimeMBeanUtil against components registered with Component.register: whether an
 * instance and component pair exists, writing one location into a component, and printing its
 * locations. Results are read back directly over ClientProvider.mbeanServer() through the
 * component's base virtual host and its Locations attribute. One test clears the cached singleton
 * by reflection to show that a failed first call does not block a later connection.
 */
package oracle.as.ha.powertoolsconsole.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.jupiter.api.Test;

import oracle.as.management.mbeans.register.Component;
import weblogic.management.remote.t3.ClientProvider;

class OHSJMXRuntimeMBeanUtilTest {
    /**
     * Port 7001, the same one the example runtime listens on.
     */
    final OHSJMXRuntimeMBeanUtil ohs = OHSJMXRuntimeMBeanUtil.getInstance(7001);

    /**
     * Asks the component for its base virtual host, then reads that bean's Locations as an array
     * of composite data.
     */
    static CompositeData[] locations(ObjectName component) throws Exception {
        MBeanServerConnection connection = ClientProvider.mbeanServer();
        ObjectName virtualHost = (ObjectName) connection.invoke(component, "obtainBaseVirtualHost", null, null);
        return (CompositeData[]) connection.getAttribute(virtualHost, "Locations");
    }

    /**
     * Keeps the array's order, so tests can check where a location ended up.
     */
    static List<String> uris(CompositeData[] locations) {
        List<String> uris = new ArrayList<>();
        for (CompositeData location : locations) {
            uris.add((String) location.get("locationuri"));
        }
        return uris;
    }

    @Test
    void reportsWhetherInstanceAndComponentExist() throws Exception {
        Component.register("existsInstance", "existsOhs");
        assertTrue(ohs.doesInstanceAndComponentExists("existsInstance", "existsOhs"));
        assertFalse(ohs.doesInstanceAndComponentExists("existsInstance", "noSuchOhs"));
    }

    @Test
    void connectsOnALaterCallAfterAFailedOne() throws Exception {
        // The cached instance is cleared so getInstance must build a new one.
        Field cached = OHSJMXRuntimeMBeanUtil.class.getDeclaredField("ohsJMXRuntimeMBeanUtil");
        cached.setAccessible(true);
        cached.set(null, null);
        // This call on port -1 must return without throwing. Whatever it leaves behind must not
        // stop the next call from connecting and answering.
        OHSJMXRuntimeMBeanUtil.getInstance(-1);
        Component.register("retryInstance", "retryOhs");
        assertTrue(OHSJMXRuntimeMBeanUtil.getInstance(7001).doesInstanceAndComponentExists("retryInstance", "retryOhs"));
    }

    @Test
    void setsAndSavesALocation() throws Exception {
        ObjectName component = Component.register("setInstance", "setOhs");
        ohs.setLocations("setInstance", "setOhs", "/console", "cluster1", "host1", "7003");
        // The location is read after the component's load operation, so the test expects it to
        // survive that reload.
        ClientProvider.mbeanServer().invoke(component, "load", new Object[] {}, new String[] {});
        CompositeData[] saved = locations(component);
        assertEquals(1, saved.length);
        assertEquals("/console", saved[0].get("locationuri"));
        // The handler is fixed to "weblogic-handler" and the port is kept as the string "7003".
        assertEquals("weblogic-handler", saved[0].get("setHandler"));
        assertEquals("host1", saved[0].get("wlHost"));
        assertEquals("7003", saved[0].get("wlPort"));
        assertEquals("cluster1", saved[0].get("wlCluster"));
    }

    @Test
    void sameUriInOtherCaseReplacesItsEntryAndKeepsTheOthers() throws Exception {
        ObjectName component = Component.register("replaceInstance", "replaceOhs");
        for (String uri : new String[] {"/a", "/b", "/c"}) {
            ohs.setLocations("replaceInstance", "replaceOhs", uri, "cluster1", "host1", "7003");
        }
        // "/B" matches "/b" ignoring case. The old entry is removed and the new one appended,
        // giving "/a", "/c", "/B", with host2 in the last entry.
        ohs.setLocations("replaceInstance", "replaceOhs", "/B", "cluster2", "host2", "7004");
        CompositeData[] locations = locations(component);
        assertEquals(List.of("/a", "/c", "/B"), uris(locations));
        assertEquals("host2", locations[2].get("wlHost"));
    }

    @Test
    void printsEachLocation() throws Exception {
        Component.register("printInstance", "printOhs");
        ohs.setLocations("printInstance", "printOhs", "/print", "cluster1", "host1", "7003");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured in memory and restored in finally, so a failing call still leaves
        // System.out as it was.
        System.setOut(new PrintStream(printed, true));
        try {
            ohs.getLocations("printInstance", "printOhs");
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        // Each expected line is checked with the platform line separator, so every field must end
        // its own line as key=value. "i=0" is the first location's index.
        for (String line : new String[] {"i=0", "locationuri=/print", "wlCluster=cluster1", "wlHost=host1", "wlPort=7003"}) {
            assertTrue(text.contains(line + System.lineSeparator()), line);
        }
    }
}
