package com.tormeria.license;

/**
 * Stand-in for the native library libwk-license-native-lib.so (JNI
 * Java_com_tormeria_license_Utils_nativeEncrypt), which can't be had. It holds no key and encrypts
 * nothing: every call returns no result, so Utils.encrypt yields "" and WkLicenseMgr.activate
 * reports its own failure (-3, encrypt fail). No licence request is ever made with it.
 */
public final class WkLicenseNative {
    private WkLicenseNative() {
    }

    public static String nativeEncrypt(String data) {
        return null;
    }
}
