// Stand-in for the QWeather Android SDK's request entry point, used by LenovoWeatherManager under the
// placeholder name k6.c_2 (7-day forecast b, current weather g, 24-hour forecast a, each with its listener).
// The SDK and its weather service are not served by any registry here, so every request ends in onError and
// no weather is ever made up.
package k6;

import android.content.Context;

public class c_2 {

    public interface a_2 {
        void onError(Throwable e);

        void onSuccess(i6.a_2 result);
    }

    public interface b_2 {
        void onError(Throwable e);

        void onSuccess(i6.b_2 result);
    }

    public interface c_3 {
        void onError(Throwable e);

        void onSuccess(i6.c_2 result);
    }

    private static Throwable unavailable(String location) {
        return new IllegalStateException("no QWeather service for " + location);
    }

    public static void b(Context context, String location, a_2 listener) {
        listener.onError(unavailable(location));
    }

    public static void g(Context context, String location, c_3 listener) {
        listener.onError(unavailable(location));
    }

    public static void a(Context context, String location, b_2 listener) {
        listener.onError(unavailable(location));
    }
}
