// Stand-in for the error reporter of the Baidu gdid SDK (com.baidu.xclient), which no registry
// serves. Written from its caller, UrlSigner: report(e) logs the caught error to Logcat.
package com.baidu.xclient.gdid.util;

import android.util.Log;

public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.w(TAG, e);
    }
}
