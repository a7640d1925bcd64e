/*
 * Fetches the public IPv4 address on an IO coroutine by reading the first line of an HTTPS GET
 * response and taking the first dotted-quad match in it. On a match it invokes the callback on
 * that IO thread, then stores the address in IP and in CacheManager under IPAddress. On no
 * response, no match or any exception it only logs, and the callback is not called. IP stays at
 * its initial value until a fetch matches.
 */
package com.tormeria.common.burypoint.utils

import android.text.TextUtils
import android.util.Log

import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.NetWorkUtils
import com.tormeria.common.storage.CacheManager

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 获取公网ip工具类
 */
object EventTrackingIPKotlinUtil {
    private const val TAG = "EventTrackingIPKotlinUtil"
    var IP: String = ""
        @JvmName("IP") get
    /**
     * Read once from CacheManager when the object is first used, defaulting to false.
     */
    var videoParam: Boolean = CacheManager.getBoolean("wk_video_prefer_params", false)
        @JvmName("videoParam") get
    fun getIP(): String = IP
    fun getVideoParam(): Boolean = videoParam
    fun getIpv4NetIP(callback: (String) -> Unit)
    {
        // Each call starts a new CoroutineScope that no caller lifecycle owns, so leaving a screen
        // does not cancel the request.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = URL("https://checkip.amazonaws.com/")
                val con = url.openConnection() as HttpURLConnection
                con.requestMethod = "GET"
                val line: String? = try {
                    BufferedReader(InputStreamReader(con.inputStream)).use { reader ->
                        reader.readLine()
                    }
                } finally {
                    // disconnect runs even if opening or reading the stream throws.
                    con.disconnect()
                }
                LogUtils.d(TAG, "IP Address: $line")
                if (line != null) {
                    val regex = "\\b(?:\\d{1,3}\\.){3}\\d{1,3}\\b"
                    val pattern = Pattern.compile(regex)
                    val matcher = pattern.matcher(line)
                    if (matcher.find()) {
                        val ip = matcher.group()
                        callback.invoke(ip)
                        IP = matcher.group()!!
                        CacheManager.saveString("IPAddress", IP)
                        if (TextUtils.isEmpty(IP)) {
                            IP = NetWorkUtils.getDeviceIp()
                        }
                    } else {
                        Log.e(TAG, "Invalid IP address format")
                    }
                } else {
                    Log.e(TAG, "Failed to get IP address")
                }
            } catch (e: Exception) {
                Log.e(TAG, "Exception occurred while creating URL", e)
            }
        }
    }

}
