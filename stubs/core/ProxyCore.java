/*
 * Stand-in for the proxy core and the VPN tunnel device, native code and a device that these machines lack. The
 * VPN service hands it the selected server; it reports itself running or stopped, and counts the traffic that the
 * device reports through it (record), which the app reads back per direction (queryStats).
 */
package core;

public final class ProxyCore {
    private static String server;
    private static long uplink;
    private static long downlink;

    private ProxyCore() {
    }

    /** Starts the tunnel to address:port with the user id; the traffic counts start at zero. */
    public static synchronized void start(String address, int port, String id) {
        server = address + ":" + port + "#" + id;
        uplink = 0;
        downlink = 0;
    }

    public static synchronized void stop() {
        server = null;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** The server the tunnel runs to (address:port#id), or null when stopped. */
    public static synchronized String server() {
        return server;
    }

    /** Called by the device for the bytes it sent and received through the tunnel. */
    public static synchronized void record(long sent, long received) {
        if (server == null) return;
        uplink += sent;
        downlink += received;
    }

    /** Bytes counted in one direction ("uplink"/"downlink") since the start, as a core's stats API gives them. */
    public static synchronized long queryStats(String direction) {
        return direction.equals("uplink") ? uplink : downlink;
    }
}
