/*
 * Encrypts text by Base64-encoding its bytes and passing that to a native function. Empty input, a
 * null native result or an exception all yield an empty string.
 */
package com.tormeria.license

import android.text.TextUtils

import org.apache.commons.codec.binary.Base64

object Utils {

    /**
     * Runs once, on first use of Utils.
     */
    init {
        System.loadLibrary("wk-license-native-lib")
    }
    /**
     *  本地库加密
     */
    external fun nativeEncrypt(data:String):String?

    /**
     * 加密
     */
    fun encrypt(data:String):String {
        if (TextUtils.isEmpty(data)) {
            return ""
        }

        return try {

            val str = Base64.encodeBase64(data.toByteArray()).toString(Charsets.UTF_8)
            nativeEncrypt(str) ?: ""

        }catch (_:Exception) {
            ""
        }

    }
}
