/*
 * Stand-in for the application server's JMX client provider of the "wlx" protocol. The helpers
 * run inside the server's JVM, so its connector reaches an MBean server in this JVM, whatever host
 * and port the address names. The first connection registers the edit server's EditService bean
 * and an empty domain bean; later connections find them.
 */
package weblogic.management.remote.wlx;

import java.io.IOException;
import java.util.Map;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerFactory;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.security.auth.Subject;

import weblogic.management.mbeanservers.edit.ConfigBean;

public class ClientProvider implements JMXConnectorProvider {
    private static final MBeanServer SERVER = MBeanServerFactory.newMBeanServer();

    /**
     * The MBean server in this JVM, with the edit server's beans registered.
     */
    public static MBeanServer mbeanServer() throws IOException {
        try {
            ConfigBean.registerEditService(SERVER);
        } catch (JMException e) {
            throw new IOException(e);
        }
        return SERVER;
    }

    public JMXConnector newJMXConnector(JMXServiceURL serviceURL, Map<String, ?> environment) {
        return new InJvmConnector(serviceURL);
    }

    static class InJvmConnector implements JMXConnector {
        private final JMXServiceURL serviceURL;
        private MBeanServer server;

        InJvmConnector(JMXServiceURL serviceURL) {
            this.serviceURL = serviceURL;
        }

        public void connect() throws IOException {
            server = mbeanServer();
        }

        public void connect(Map<String, ?> environment) throws IOException {
            connect();
        }

        public MBeanServerConnection getMBeanServerConnection() throws IOException {
            if (server == null) {
                throw new IOException("not connected");
            }
            return server;
        }

        public MBeanServerConnection getMBeanServerConnection(Subject delegationSubject) throws IOException {
            return getMBeanServerConnection();
        }

        public void close() {
            server = null;
        }

        public String getConnectionId() {
            return serviceURL.toString();
        }

        public void addConnectionNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback) {
            throw new UnsupportedOperationException();
        }

        public void removeConnectionNotificationListener(NotificationListener listener) {
            throw new UnsupportedOperationException();
        }

        public void removeConnectionNotificationListener(NotificationListener l, NotificationFilter f, Object handback) {
            throw new UnsupportedOperationException();
        }
    }
}
