/*
 * Resolves hostnames for OkHttp by preferring addresses from WKDnsCache, falling back to the
 * system resolver.
 */
package com.tormeria.common.network.dns

import com.tormeria.common.log.LogUtils
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class WKDns : Dns {

    private companion object {
        private const val TAG = "WKDns"
    }

    @Throws(UnknownHostException::class)
    override fun lookup(hostname: String): List<InetAddress> {
        // A null or empty cache result falls through to Dns.SYSTEM.
        WKDnsCache.lookup(hostname)?.takeIf { it.isNotEmpty() }?.apply {
            LogUtils.d(TAG, "lookup hit cache: $hostname $this")
            return this
        }
        return Dns.SYSTEM.lookup(hostname)
    }
}
