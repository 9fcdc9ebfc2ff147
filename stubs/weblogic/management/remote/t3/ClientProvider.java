/*
 * Stand-in for the application server's JMX client provider of the "t3" protocol: the same
 * in-JVM connection as the "wlx" stand-in, to the same MBean server, where the runtime beans that
 * the helpers use are registered.
 */
package weblogic.management.remote.t3;

public class ClientProvider extends weblogic.management.remote.wlx.ClientProvider {
}
