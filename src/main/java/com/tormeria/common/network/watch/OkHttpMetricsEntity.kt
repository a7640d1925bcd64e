/*
 * Holds the timing and details of one OkHttp call: timestamps for each phase and for failures, the
 * request and response, their body byte counts, the protocol, and three flags. Every field is a
 * public var, so whatever observes the call fills it in. A timestamp of 0L means that phase has
 * not been recorded. reset() clears all fields so the same instance can be reused for the next
 * call.
 */
package com.tormeria.common.network.watch

import android.os.SystemClock
import okhttp3.Request
import okhttp3.Response

class OkHttpMetricsEntity {

    /**
     * 0L is the "not yet recorded" value: updateRealExecuteTimestamp checks for it, so a phase
     * timestamp must be nonzero once set.
     */
    var callStartTimestamp: Long = 0L
    var realExecuteTimestamp:Long = 0L
    var dnsStartTimestamp: Long = 0L
    var dnsEndTimestamp: Long = 0L
    var connectStartTimestamp: Long = 0L
    var connectEndTimestamp: Long = 0L
    var requestHeadersStartTimestamp: Long = 0L
    var requestHeadersEndTimestamp: Long = 0L
    var requestBodyStartTimestamp: Long = 0L
    var requestBodyEndTimestamp: Long = 0L
    var responseHeadersStartTimestamp: Long = 0L
    var responseHeadersEndTimestamp: Long = 0L
    var responseBodyStartTimestamp: Long = 0L
    var responseBodyEndTimestamp: Long = 0L
    var callEndTimestamp: Long = 0L
    //Failure
    var connectFailedTimestamp: Long = 0L
    var requestFailedTimestamp: Long = 0L
    var responseFailedTimestamp: Long = 0L
    var callFailedTimestamp: Long = 0L
    var canceledTimestamp: Long = 0L
    var callFinishTimestamp: Long =0L
    //用于检测连接池
    var connectAcquiredTimestamp: Long =0L
    var connectReleaseTimestamp: Long = 0L

    var request: Request? = null
    var requestBodyByteCount: Long = 0L
    var response: Response? = null
    var responseBodyByteCount: Long = 0L
    var protocol: String = ""
    var dnsCached = false
    var phoneCall = false
    var bgRun = false



    /**
     * Clears every field declared above, including request and response, so nothing leaks from a
     * previous call into a reused instance; a field added to the class must be cleared here too.
     */
    fun reset() {

        this.callStartTimestamp = 0L
        this.realExecuteTimestamp = 0L
        this.dnsStartTimestamp = 0L
        this.dnsEndTimestamp = 0L
        this.connectStartTimestamp = 0L
        this.connectEndTimestamp = 0L
        this.connectFailedTimestamp = 0L
        this.requestHeadersStartTimestamp = 0L
        this.requestHeadersEndTimestamp = 0L
        this.requestBodyStartTimestamp = 0L
        this.requestBodyEndTimestamp = 0L
        this.requestFailedTimestamp  = 0L
        this.responseHeadersStartTimestamp = 0L
        this.responseHeadersEndTimestamp = 0L
        this.responseBodyStartTimestamp = 0L
        this.responseBodyEndTimestamp = 0L
        this.responseFailedTimestamp = 0L
        this.callEndTimestamp = 0L
        this.callFailedTimestamp = 0L
        this.canceledTimestamp = 0L
        this.callFinishTimestamp = 0L
        this.connectAcquiredTimestamp = 0L
        this.connectReleaseTimestamp = 0L
        this.request = null
        this.requestBodyByteCount = 0L
        this.response = null
        this.responseBodyByteCount = 0L
        this.dnsCached = false
        this.phoneCall = false
        this.bgRun = false
        this.protocol = ""
    }

    // Only the first real execution time is recorded
    fun updateRealExecuteTimestamp() {
        // Repeated calls leave the first value in place until reset() sets it back to 0L.
        // elapsedRealtime counts from boot, including deep sleep, so the value is not affected by
        // wall-clock changes.
        if(realExecuteTimestamp == 0L) {
            realExecuteTimestamp = SystemClock.elapsedRealtime()
        }
    }
}
