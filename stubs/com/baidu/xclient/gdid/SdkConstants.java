// Stand-in for the constants of the Baidu gdid SDK (com.baidu.xclient), which no registry serves.
// Written from its caller, UrlSigner: ENCODED_HOST is the SDK's encrypted service host, which is
// not available here, so it is empty.
package com.baidu.xclient.gdid;

public final class SdkConstants {

    public static final String ENCODED_HOST = "";

    private SdkConstants() {
    }
}
