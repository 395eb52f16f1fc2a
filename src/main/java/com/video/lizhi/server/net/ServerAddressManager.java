/*
 * Holds the server base address that every API class puts in front of its paths.
 */
package com.video.lizhi.server.net;

public class ServerAddressManager {
    /**
     * Read from the system property lizhi.server, falling back to a fixed default. It is not final
     * and is read on each request, so reassigning it redirects later calls.
     */
    public static String DEFAULT_BASE_ADDRESS = System.getProperty("lizhi.server", "http://127.0.0.1:8765");
}
