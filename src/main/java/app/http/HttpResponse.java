/*
 * Plain holder for a response's body bytes, headers and status code.
 */
package app.http;

import java.util.Map;

public class HttpResponse {

    public byte[] body;
    public Map headers;
    public int statusCode;
}
