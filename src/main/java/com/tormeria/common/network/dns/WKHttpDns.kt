/*
 * Holds a process-wide HTTP DNS switch, seeded from a cached boolean and refreshed from a
 * NorthStar A/B flag. init runs once per process: it reads the cached flag, runs the one-time
 * inner setup when the flag is true, then sets enabled. updateConfigByNorthStar writes the A/B
 * value to the cache for the next init and changes enabled at once.
 */
package com.tormeria.common.network.dns

import android.net.Uri
import com.tormeria.common.ab.NorthStarABManager
import com.tormeria.common.network.host.H5Host
import com.tormeria.common.network.host.Host
import com.tormeria.common.network.host.HostV2
import com.tormeria.common.storage.CacheManager
import java.util.concurrent.atomic.AtomicBoolean

object WKHttpDns {
    /**
     * Cache key that init reads and updateConfigByNorthStar writes.
     */
    private const val KEY_WK_HTTP_DNS_ENABLED = "WK_HTTP_DNS_ENABLED"

    /**
     * The first init call sets this, so every later call returns at once.
     */
    private val initTag = AtomicBoolean(false)

    private val allHosts by lazy {
        listOf(
            Host.mainHost,                  // 主 host
            Host.northStarHost,             // 北极星
            Host.microserviceHost,          // 微服务
            Host.scheduleHost,              // 计划服务
            Host.aiSearchHost,              // 搜索服务
            HostV2.sportHost,               // 运动服务
            Host.medalHost,                 // 徽章服务
            Host.pushHost,                  // 推送服务
            Host.biHost,                    // BI
            HostV2.healthHost,              // 体征
            Host.operateHost,               // 运营服务
            Host.courseHost,                // 课表服务
            HostV2.breathHost,
            Host.scanLoginHost,
            Host.headlinesHost,
            HostV2.clusterHost,
            Host.aiHost,
            Host.aiASRHost,                 // 语音转文本服务
            Host.aiPayHost,                 // pay
            HostV2.wechatCallsHost,
            H5Host.qrQueryHost,             // 查询扫码结果
        ).map {
            // Each URL is reduced to its host part. A parse exception is printed and gives null,
            // and filterNotNull plus distinct then drop those nulls and any repeated hosts.
            try {
                return@map Uri.parse(it).host
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return@map null
        }.filterNotNull().distinct()
    }

    private val initInnerTag = AtomicBoolean(false)

    private fun ensureMSDKDnsInit() {
        // 避免同一进程中多次触发
        if (!initInnerTag.compareAndSet(false, true)) {
            return
        }
        // Takes at most the first eight hosts, so a list of 21 keeps indices 0 to 7.
        val hosts = if (allHosts.size > 8) {
            allHosts.subList(0, 8)
        } else {
            allHosts
        }
    }

    /**
     * Volatile so that a value written on one thread is seen on others. Only this object can
     * assign it.
     */
    @Volatile
    var enabled = false
        private set

    @JvmStatic
    fun init() {
        if (!initTag.compareAndSet(false, true)) {
            return
        }
        // Gives false when nothing has been cached yet.
        val isEnableHttpDns = CacheManager.getBoolean(KEY_WK_HTTP_DNS_ENABLED, false)
        if (isEnableHttpDns) {
            ensureMSDKDnsInit()
        }
        enabled = isEnableHttpDns
    }

    @JvmStatic
    fun updateConfigByNorthStar() {
        val isEnableHttpDns = NorthStarABManager.getABTestBoolean("superAppMyPageConfig/enableHttpDns", false)
        CacheManager.saveBoolean(KEY_WK_HTTP_DNS_ENABLED, isEnableHttpDns)
        enabled = isEnableHttpDns
    }
}
