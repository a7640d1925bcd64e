/*
 * Gives each MAC address a lasting serial. A random one is generated on the first request, cached
 * under CACHE_KEY plus the MAC, and read back from the cache afterwards.
 */
package com.tormeria.module.device.work.utils

import android.text.TextUtils

import com.tormeria.common.storage.CacheManager

import kotlin.jvm.JvmStatic
import kotlin.random.Random

/**
 * 按mac生成并缓存一个随机sn
 */
class SnUtils {

    companion object{
        const val CACHE_KEY = "GEN_DEVICE_SN_"

        @JvmStatic
        fun genSn(): String {
            val nextInt: Int = Random.nextInt(1, 1000)
            var last4: String
            // nextInt ranges from 1 to 999 and is padded to three digits: 7 becomes 007, 42
            // becomes 042, and 512 stays 512.
            if (nextInt < 10){
                last4 = "00$nextInt"
            }else if (nextInt < 100){
                last4 = "0$nextInt"
            }else{
                last4 = nextInt.toString()
            }
            return "testapp0000000$last4"
        }

        @JvmStatic
        fun getSn(mac: String): String {
            var sn = CacheManager.getString("$CACHE_KEY$mac")
            if (TextUtils.isEmpty(sn)){
                sn = genSn()
                CacheManager.saveString("$CACHE_KEY$mac", sn)
            }
            return sn
        }
    }
}
