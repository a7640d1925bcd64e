/*
 * Keeps an in-memory cache of resolved addresses for a fixed set of app hosts, so WKDns can skip
 * the system lookup. init() resolves every host once on an IO coroutine. lookup() serves entries
 * younger than twelve hours. An expired entry yields null, and lookup() schedules invalid(), which
 * drops the entry and re-resolves it along with any other uncached hosts. The two AtomicBoolean
 * flags make init run once and keep invalid-driven refreshes from overlapping.
 */
package com.tormeria.common.network.dns

import android.net.Uri
import android.os.SystemClock
import androidx.collection.LruCache
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.host.H5Host
import com.tormeria.common.network.host.Host
import com.tormeria.common.network.host.HostV2
import java.net.InetAddress
import java.util.Random
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object WKDnsCache {

    private const val TAG = "WKDnsCache"

    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms, compared against SystemClock.elapsedRealtime
     * timestamps.
     */
    private const val EXPIRED_DURATION = 12 * 60 * 60 * 1000L

    private val initTag = AtomicBoolean()

    /**
     * Set during any update pass. invalid() skips launching a new pass while it is true.
     */
    internal val updatingTag = AtomicBoolean()

    /**
     * Holds up to 50 hostnames, each mapped to the time it was resolved and its address list. The
     * least recently used host is evicted beyond that.
     */
    private val cacheMap by lazy {
        LruCache<String, Pair<Long, List<InetAddress>>>(50)
    }

    private val allHosts by lazy {
        listOf(
            "https://ad.example/switches.json",
            Host.mainHost,
            Host.northStarHost,
            "https://config-bucket.example/AndroidFunction/config.json",
            Host.microserviceHost,
            Host.scheduleHost,
            Host.aiSearchHost,
            HostV2.sportHost,
            Host.medalHost,
            Host.pushHost,
            Host.biHost,
            HostV2.healthHost,
            Host.operateHost,
            Host.courseHost,
            HostV2.breathHost,
            Host.scanLoginHost,
            Host.headlinesHost,
            HostV2.clusterHost,
            Host.aiHost,
            Host.aiASRHost,
            Host.aiPayHost,
            HostV2.wechatCallsHost,
            H5Host.qrQueryHost
        ).mapNotNull {
            // Uri.parse yields a null host for strings it cannot split. mapNotNull then drops
            // those, and associateWith(...).keys removes duplicate hosts while keeping first-seen
            // order.
            try {
                Uri.parse(it).host
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }.associateWith { true }.keys.toList()
    }

    fun init() {
        // Only the first caller wins the compare-and-set; later calls return at once.
        if (initTag.compareAndSet(false, true).not()) return
        LogUtils.d(TAG, "init")
        CoroutineScope(Dispatchers.IO).launch {
            updatingTag.set(true)
            // byDelay is false here, so all hosts are resolved back to back.
            update(allHosts, false)
            updatingTag.compareAndSet(true, false)
        }
    }

    fun lookup(hostname: String): List<InetAddress>? {
        return cacheMap[hostname]?.let {
            // elapsedRealtime keeps counting through device sleep, so the age is not affected by
            // wall-clock changes.
            if (SystemClock.elapsedRealtime() - it.first < EXPIRED_DURATION) {
                it.second
            } else {
                // Expired entry: refresh it shortly afterwards
                ThreadUtils.runOnUiThreadDelayed({
                    if (allHosts.contains(hostname)) {
                        invalid(hostname)
                    }
                }, Random().nextInt(50) + 50L)
                null
            }
        }
    }

    fun invalid(hostname: String) {
        // Nothing to refresh if the host was not cached, which also makes repeated calls for one
        // host cheap.
        if (cacheMap.remove(hostname) == null) return
        CoroutineScope(Dispatchers.IO).launch {
            if (updatingTag.compareAndSet(false, true).not()) return@launch
            // Refreshes the invalidated host plus every known host that currently has no entry.
            // For example, with hosts a, b and c, invalid(b) and a evicted, the list is [a, b].
            update(arrayListOf<String>().apply {
                allHosts.forEach {
                    if (it == hostname) {
                        add(it)
                    } else if (cacheMap[it] == null) {
                        add(it)
                    }
                }
            })
            updatingTag.compareAndSet(true, false)
        }
    }

    private suspend fun update(hosts: List<String>, byDelay: Boolean = true) {
        hosts.forEach { hostname ->
            if (NetworkUtils.isConnected()) {
                // Hosts that were cached in the meantime are skipped.
                if (cacheMap[hostname] == null) {
                    try {
                        LogUtils.d(TAG, "update: $hostname")
                        // A blocking resolve. Any exception is printed and that host stays
                        // uncached until a later pass.
                        val ips = InetAddress.getAllByName(hostname).toList()
                        if (ips.isNotEmpty()) {
                            LogUtils.d(TAG, "update success: $hostname $ips")
                            cacheMap.put(hostname, SystemClock.elapsedRealtime() to ips)
                        } else {
                            LogUtils.d(TAG, "update fail: $hostname")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            // nextInt(50) gives 0 to 49, so the pause is 50 to 99 ms. It applies even when the
            // device is offline and the host was skipped.
            if (byDelay) delay(Random().nextInt(50) + 50L)
        }
    }
}
