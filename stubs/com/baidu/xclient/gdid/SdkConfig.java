// Stand-in for the configuration of the Baidu gdid SDK (com.baidu.xclient), which no registry
// serves. Written from its caller, UrlSigner.buildUrl: the app's credentials, unset (null) until
// the app sets them; without both no URL is built.
package com.baidu.xclient.gdid;

public final class SdkConfig {

    public static String appId;
    public static String secretKey;

    private SdkConfig() {
    }
}
