package app.http;

/**
 * Sends one request and returns its response; Callback declares no members.
 */
public interface HttpClient
{
    public static interface Callback
    {
    }

    HttpResponse post(HttpRequest request);
}
