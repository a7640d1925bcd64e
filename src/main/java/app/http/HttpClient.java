package app.http;

/**
 * Sends one request and returns its response; Callback2 declares no members.
 */
public interface HttpClient
{
    public static interface Callback2
    {
    }

    HttpResponse post(HttpRequest paramHttpRequest);
}
