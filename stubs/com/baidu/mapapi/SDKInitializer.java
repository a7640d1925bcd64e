// Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (not served by Maven Central): the
// privacy consent and the one-time initialisation the project calls. No map engine is loaded; the
// listener is told once initialisation has been recorded.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean agreePrivacy;
    private static boolean initialized;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, ISDKInitializerListener listener) {
        if (!agreePrivacy) {
            throw new IllegalStateException("setAgreePrivacy(true) must be called before initialize");
        }
        initialized = true;
        if (listener != null) {
            listener.initializerFinish();
        }
    }
}
