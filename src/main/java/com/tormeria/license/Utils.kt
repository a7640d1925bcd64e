package com.tormeria.license

import android.text.TextUtils

import org.apache.commons.codec.binary.Base64

object Utils {

    /**
     * Loaded once, on first use of Utils.
     */
    init {
        // libwk-license-native-lib can't be had: WkLicenseNative (stubs/) stands in for it.
    }
    /**
     *  本地库加密
     */
    fun nativeEncrypt(data:String):String? = WkLicenseNative.nativeEncrypt(data)

    /**
     * 加密
     */
    fun encrypt(data:String):String {
        if (TextUtils.isEmpty(data)) {
            return ""
        }

        return try {

            // Base64 first, then native; a null result or any exception yields an empty string.
            val str = Base64.encodeBase64(data.toByteArray()).toString(Charsets.UTF_8)
            nativeEncrypt(str) ?: ""

        }catch (_:Exception) {
            ""
        }

    }
}
