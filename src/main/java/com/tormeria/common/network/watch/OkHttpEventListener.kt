/*
 * Records a timeline and some context for each OkHttp call: every EventListener callback stamps
 * SystemClock.elapsedRealtime into the shared metrics entity of OkHttpMetricsReport. Instances
 * come from FACTORY, which gives each one a fresh call id and reuses listeners from a free list
 * capped at 20. The first terminal event (callEnd, callFailed, requestFailed or responseFailed)
 * hands the report off, and the report's completion lambda returns the listener to the free list.
 * Every callback first checks that the incoming Call is the one currently bound, so events for any
 * other call are dropped.
 */
package com.tormeria.common.network.watch

import android.os.SystemClock
import androidx.annotation.GuardedBy
import com.blankj.utilcode.util.AppUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.WKHttpClient
import com.tormeria.common.network.dns.WKDnsCache
import com.tormeria.common.utils.SystemUtils
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * call and callId are vars because fetch rebinds pooled instances and recycle clears them; call is
 * null only while the instance sits in the pool.
 */
class OkHttpEventListener(private var call: Call?, private var callId: Long) :
    EventListener() {
    /**
     * One report per listener instance, kept across reuse; recycle clears it before the instance
     * can be handed out again.
     */
    private val httpMetricsReport: OkHttpMetricsReport = OkHttpMetricsReport()
    /**
     * Set by the first terminal event so that later ones skip reporting; fetch and recycle both
     * reset it to false.
     */
    private var callFinished = false

    companion object {

        /**
         * Each create either pulls a listener from the pool or builds a new one, and binds it to
         * the call under the next id.
         */
        val FACTORY: EventListener.Factory = object : EventListener.Factory {
            val callIdCounter = AtomicLong(0)

            override fun create(call: Call): EventListener {
                // updateAndGet is atomic, so concurrent create calls get distinct ids. The first
                // id is 1 (0 to 1), and after Long.MAX_VALUE the counter wraps to 1 rather than
                // overflowing, so a live call never gets the 0 that recycle writes.
                return fetch(call, callIdCounter.updateAndGet { x: Long -> if (x >= Long.MAX_VALUE) 1 else x + 1 })
            }
        }

        /**
         * Head of a singly linked free list threaded through next; pushed and popped only while
         * holding sPoolSync.
         */
        @GuardedBy("sPoolSync") private var sPool: OkHttpEventListener? = null

        /**
         * Count of listeners on the free list, kept at or below MAX_POOL_SIZE by recycle.
         */
        @GuardedBy("sPoolSync") private var sPoolSize = 0
        private val sPoolSync = Any()
        private const val MAX_POOL_SIZE = 20

        /**
         * Pops the head of the free list when there is one and rebinds it; if the list is empty, a
         * new listener is built outside the lock.
         */
        private fun fetch(call: Call, callId: Long): OkHttpEventListener {

            synchronized(sPoolSync) {
                if (sPool != null) {
                    val m = sPool as OkHttpEventListener
                    sPool = m.next
                    // Cuts the link so that the listener handed out holds no reference into the
                    // free list.
                    m.next = null
                    sPoolSize--
                    m.call = call
                    m.callId = callId
                    m.callFinished = false
                    // Counts pool hits; it is only incremented while sPoolSync is held.
                    countReUse++
                    return m
                }
            }
            return OkHttpEventListener(call, callId)
        }

        /**
         * Wipes per-call state, then pushes the instance onto the free list. When 20 are already
         * pooled, the push is skipped and the instance is left unreferenced here.
         */
        private fun recycle(okHttpEventListener: OkHttpEventListener) {

            // With call set to null, check() rejects any late event for the old call, because a
            // real Call never equals null.
            okHttpEventListener.call = null
            okHttpEventListener.callId = 0
            okHttpEventListener.callFinished = false
            // The wipe happens before the instance becomes reachable through sPool, so a thread
            // that pops it in fetch never sees the previous call's metrics.
            okHttpEventListener.httpMetricsReport.clear()

            synchronized(sPoolSync) {
                // Example: sPoolSize 19 lets this one in and becomes 20; at 20 the next recycle is
                // not linked.
                if (sPoolSize < MAX_POOL_SIZE) {
                    okHttpEventListener.next = sPool
                    sPool = okHttpEventListener
                    sPoolSize++
                }
            }
        }
        private var countReUse: Int = 0
    }

    /**
     * Link to the next pooled listener; it is only set while this instance is on the free list.
     */
    private var next: OkHttpEventListener? = null

    /**
     * Filters out events for a call this instance no longer serves, for example after recycle or
     * after fetch has rebound it.
     */
    private fun check(inCall: Call): Boolean {
        return inCall == call
    }

    /**
     * Reads the URL from the currently bound call at log time, so a log made while call is null
     * prints "null".
     */
    private fun internalLog(log: String) {
        val requestUrl = call?.request()?.url
        LogUtils.d(
            "OkHttpEventListener",
            "callID:" + callId + " " +
                    log + " " + requestUrl
        )
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        if (!check(call)) {
            return
        }
        // checkNetStatus runs on the call, DNS, connect and connection callbacks, but not on the
        // header, body, canceled or proxySelectStart callbacks.
        WKHttpClient.checkNetStatus()
        httpMetricsReport.okHttpMetricsEntity.callEndTimestamp = SystemClock.elapsedRealtime()
        internalLog("callEnd")
        // The normal end path finishes with no exception.
        onCallFinish()
    }

    /**
     * Terminal events (callEnd, callFailed, requestFailed, responseFailed) can fire more than once
     * per call. Only the first one records the finish time and reports. Later ones return here.
     */
    private fun onCallFinish(ioe:IOException? = null) {

        if (callFinished) {
            return
        }
        // The flag is set before the report starts, so a terminal event that arrives during
        // reporting returns early.
        callFinished = true
        httpMetricsReport.okHttpMetricsEntity.callFinishTimestamp = SystemClock.elapsedRealtime()

        val thisObj = this
        // Once recycle runs, fetch may rebind this instance to another call, so nothing may touch
        // it after this line.
        httpMetricsReport.report(ioe) { recycle(thisObj) }
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        httpMetricsReport.okHttpMetricsEntity.callFailedTimestamp = SystemClock.elapsedRealtime()
        internalLog("callFailed")
        // Passes the failure cause on to the report.
        onCallFinish(ioe)
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        httpMetricsReport.okHttpMetricsEntity.callStartTimestamp = SystemClock.elapsedRealtime()
        internalLog("callStart")
    }

    /**
     * Only records the time and does not finish the report; a terminal event is still needed to
     * report.
     */
    override fun canceled(call: Call) {
        super.canceled(call)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.canceledTimestamp = SystemClock.elapsedRealtime()
        internalLog("canceled")
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        httpMetricsReport.okHttpMetricsEntity.connectEndTimestamp = SystemClock.elapsedRealtime()
        // phoneCall and bgRun are only ever set to true in this class, so one matching connect
        // event marks the whole call.
        if (SystemUtils.isTelephonyCalling(BaseApplication.getContext())) {
            httpMetricsReport.okHttpMetricsEntity.phoneCall = true
        }
        if (!AppUtils.isAppForeground()) {
            httpMetricsReport.okHttpMetricsEntity.bgRun = true
        }
        internalLog("connectEnd")
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        // connectFailed does not finish, so its timestamp can be followed by a later
        // connectStart/connectEnd on another route.
        httpMetricsReport.okHttpMetricsEntity.connectFailedTimestamp = SystemClock.elapsedRealtime()
        if (SystemUtils.isTelephonyCalling(BaseApplication.getContext())) {
            httpMetricsReport.okHttpMetricsEntity.phoneCall = true
        }
        if (!AppUtils.isAppForeground()) {
            httpMetricsReport.okHttpMetricsEntity.bgRun = true
        }
        // Not terminal: the call may go on over another route; callFailed ends it if none is left.
        internalLog("connectFailed")
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        // Called at proxy selection, DNS start, connect start and connection acquire; the entity
        // decides what to keep from these repeated calls.
        httpMetricsReport.okHttpMetricsEntity.updateRealExecuteTimestamp()
        httpMetricsReport.okHttpMetricsEntity.connectStartTimestamp = SystemClock.elapsedRealtime()
        if (SystemUtils.isTelephonyCalling(BaseApplication.getContext())) {
            httpMetricsReport.okHttpMetricsEntity.phoneCall = true
        }
        if (!AppUtils.isAppForeground()) {
            httpMetricsReport.okHttpMetricsEntity.bgRun = true
        }
        internalLog("connectStart")
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        // Enum name of the negotiated protocol, for example "HTTP_2" for Protocol.HTTP_2.
        httpMetricsReport.okHttpMetricsEntity.protocol = connection.protocol().name
        httpMetricsReport.okHttpMetricsEntity.updateRealExecuteTimestamp()
        // When OkHttp reuses a pooled connection, this fires without DNS or connect events, so
        // those timestamps can stay unset for the call.
        httpMetricsReport.okHttpMetricsEntity.connectAcquiredTimestamp = SystemClock.elapsedRealtime()
        internalLog("connectionAcquired")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        httpMetricsReport.okHttpMetricsEntity.connectReleaseTimestamp = SystemClock.elapsedRealtime()
        internalLog("connectionReleased")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        httpMetricsReport.okHttpMetricsEntity.dnsEndTimestamp = SystemClock.elapsedRealtime()
        internalLog("dnsEnd")
    }

    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        httpMetricsReport.okHttpMetricsEntity.updateRealExecuteTimestamp()
        httpMetricsReport.okHttpMetricsEntity.dnsStartTimestamp = SystemClock.elapsedRealtime()
        // True when WKDnsCache already holds an entry for the request URL's host at DNS start; it
        // looks up that host rather than the domainName argument.
        httpMetricsReport.okHttpMetricsEntity.dnsCached = WKDnsCache.lookup(call.request().url.host) != null
        internalLog("dnsStart")
    }

    override fun proxySelectStart(call: Call, url: HttpUrl) {
        super.proxySelectStart(call, url)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.updateRealExecuteTimestamp()
        internalLog("proxySelectStart")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.requestBodyEndTimestamp = SystemClock.elapsedRealtime()
        // Byte count of the request body as reported by OkHttp for this request.
        httpMetricsReport.okHttpMetricsEntity.requestBodyByteCount = byteCount
        internalLog("requestBodyEnd")
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.requestBodyStartTimestamp = SystemClock.elapsedRealtime()
        internalLog("requestBodyStart")
    }

    override fun requestFailed(call: Call, ioe: IOException) {
        super.requestFailed(call, ioe)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        httpMetricsReport.okHttpMetricsEntity.requestFailedTimestamp = SystemClock.elapsedRealtime()
        internalLog("requestFailed")
        // Counts as terminal here, so the report goes out with this exception even if OkHttp later
        // also calls callFailed.
        onCallFinish(ioe)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.requestHeadersEndTimestamp = SystemClock.elapsedRealtime()
        //各阶段不考虑request、response修改的情况
        httpMetricsReport.okHttpMetricsEntity.request = request
        internalLog("requestHeadersEnd")
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.requestHeadersStartTimestamp = SystemClock.elapsedRealtime()
        internalLog("requestHeadersStart")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.responseBodyEndTimestamp = SystemClock.elapsedRealtime()
        httpMetricsReport.okHttpMetricsEntity.responseBodyByteCount = byteCount
        // The byte count is also written into the log line to make size problems traceable.
        internalLog("responseBodyEnd byteCount:$byteCount")
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.responseBodyStartTimestamp = SystemClock.elapsedRealtime()
        internalLog("responseBodyStart")
    }

    override fun responseFailed(call: Call, ioe: IOException) {
        super.responseFailed(call, ioe)
        if (!check(call)) {
            return
        }
        WKHttpClient.checkNetStatus()
        httpMetricsReport.okHttpMetricsEntity.responseFailedTimestamp = SystemClock.elapsedRealtime()
        internalLog("responseFailed")
        // Like requestFailed, this reports immediately; a later callFailed only hits the
        // callFinished guard.
        onCallFinish(ioe)
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.responseHeadersEndTimestamp = SystemClock.elapsedRealtime()
        //各阶段不考虑request、response修改的情况
        httpMetricsReport.okHttpMetricsEntity.response = response
        internalLog("responseHeadersEnd")
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        if (!check(call)) {
            return
        }
        httpMetricsReport.okHttpMetricsEntity.responseHeadersStartTimestamp = SystemClock.elapsedRealtime()
        internalLog("responseHeadersStart")
    }

}
