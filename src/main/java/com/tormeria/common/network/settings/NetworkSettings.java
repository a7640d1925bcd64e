/*
 * Holds mutable static flags that choose which request and response parts are shown and whether
 * bodies are formatted. They live only in memory and return to these defaults in a new process.
 */
package com.tormeria.common.network.settings;

public class NetworkSettings {

    public static boolean IS_REQUEST_HEADERS_SHOW = false;
    public static boolean IS_REQUEST_BODY_SHOW = true;
    public static boolean IS_RESPONSE_HEADERS_SHOW = false;
    public static boolean IS_RESPONSE_BODY_SHOW = true;
    public static boolean IS_REQUEST_BODY_FORMAT = false;
    public static boolean IS_RESPONSE_BODY_FORMAT = true;

}
