/*
 * Carries one outgoing request's token, body, headers, timeout and keep-alive flag, plus static
 * helpers that turn device values into strings.
 */
package app.http;

import java.util.HashMap;
import java.util.Map;

import info.DeviceInfo;

public class HttpRequest {

    public String token;
    public byte[] body;
    public Map headers;
    public int timeoutMillis;
    boolean keepAlive;

    public HttpRequest() {
        this.headers = new HashMap();
        this.keepAlive = true;
        // Defaults are an empty header map, keep-alive on and a 10000 ms timeout.
        this.timeoutMillis = 10000;
    }

    public static String buildSignature() {
        // Joins width and height with an asterisk, so 1080 and 1920 give "1080*1920".
        return DeviceInfo.getWidth() + "*" + DeviceInfo.getHeight();
    }

    public static String buildLcTag() {
        return "lc_" + ((int) DeviceInfo.getLcValue());
    }
}
