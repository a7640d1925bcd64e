// Stand-in for the video stabiliser SDK io.stable.sdk.Stabilizer (a vendor AAR no registry serves; its member names
// are the SDK's obfuscated ones). Stabilising a video needs the vendor's native engine, which cannot be had here:
// the stand-in checks its input, keeps the settings it is given, and reports every run as failed through the
// callback, naming the missing engine. It lists no GPU.
package io.stable.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public class Stabilizer {

    /** Receives the SDK's log lines. */
    public interface Logger {
        void log(String message);
    }

    /** Optional log hooks; every method has a body, so an implementation may override none. */
    public interface LogCallback {
        default void onLog(String message) {
        }
    }

    public interface ProgressCallback {
        void onProgress(float progress);

        void onComplete(boolean success);

        void onError(String error);
    }

    private static Logger logger;
    private static Application application;

    private final Context context;
    private int gpuIndex = -1;
    private boolean released;

    public Stabilizer(Context context) {
        this.context = context;
    }

    /** Sets the log receiver. */
    public static void g(Logger log) {
        logger = log;
    }

    /** Initialises the SDK once for the application. */
    public static void b(Application app) {
        application = app;
        log("init");
    }

    /** Names of the GPUs the SDK can use. */
    public static String[] c() {
        return new String[0];
    }

    /** Selects the GPU by index, -1 for none. */
    public void f(int index) {
        gpuIndex = index;
    }

    /** Stabilises input into output with the given token, model and options. */
    public void e(Uri input, Uri output, String token, String model, JSONObject options, ProgressCallback callback) {
        if (released) {
            callback.onError("stabilizer released");
            return;
        }
        if (input == null || output == null) {
            callback.onError("input and output are required");
            return;
        }
        log("stabilize " + input + " -> " + output + " gpu " + gpuIndex);
        callback.onError("video stabilizer engine not available");
    }

    /** Stops a running stabilisation. */
    public void a() {
        log("stop");
    }

    /** Releases the instance. */
    public void d() {
        released = true;
    }

    private static void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
