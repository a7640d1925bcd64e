// Stand-in for 4Paradigm's video processing library com.paradigm4.videoprocessing.videoUtils (a vendor AAR no
// registry serves; g is the library's obfuscated name for its stabilise call). Stabilising needs the vendor's native
// engine, which cannot be had here: a run with an existing input is reported as an error to the callback, one
// without input as well, each with its own callback id.
package com.paradigm4.videoprocessing;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class videoUtils {

    public abstract static class StabilizeCallback {
        public abstract void onCompleted(int callbackId);

        public abstract void onAborted(int callbackId);

        public abstract void onProgress(int callbackId, int progress);

        public abstract void onError(int callbackId);
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** Stabilises inputPath into outputPath; keepAudio keeps the sound track. */
    public static int g(Context context, String inputPath, String outputPath, boolean keepAudio, StabilizeCallback callback) {
        int id = NEXT_ID.getAndIncrement();
        if (inputPath == null || !new File(inputPath).isFile() || outputPath == null) {
            callback.onError(id);
            return id;
        }
        callback.onError(id);
        return id;
    }
}
