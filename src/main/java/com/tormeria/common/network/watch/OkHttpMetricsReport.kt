/*
 * Builds a JSON report of one OkHttp call's timings, sizes, masked headers and device network
 * state from the shared OkHttpMetricsEntity, then posts it as a bury-point event on the main
 * thread. report is the entry point: it skips cancelled calls, sampled third-party failures,
 * filtered paths, offline calls and background calls after a background network loss. Otherwise it
 * calls generateReportInfo, which turns the entity's timestamps into costs through calculateCost.
 * The complete callback is invoked on every path through report, and before the event is posted.
 * clear resets the entity so the same instance can collect the next call.
 */
package com.tormeria.common.network.watch

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.tormeria.common.ab.NorthStarABManager
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.NetWorkUtils
import com.tormeria.common.network.WKHttpClient
import com.tormeria.common.network.dns.WKDnsCache
import com.tormeria.common.network.dns.WKHttpDns
import com.tormeria.common.network.entity.domain.DomainBean
import com.tormeria.common.storage.DomainDao
import com.tormeria.common.utils.SystemUtils
import java.io.IOException
import java.net.SocketTimeoutException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.net.ssl.SSLException
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

class OkHttpMetricsReport {

    /**
     * Filled outside this class while the call runs, read by report and reset in place by clear.
     */
    internal val okHttpMetricsEntity: OkHttpMetricsEntity = OkHttpMetricsEntity()

    /**
     * Returns 0 when either stamp is unset (0) or the two are out of order, so a missing event
     * never produces a negative cost; e.g. (1200, 1500) gives 300 and (1500, 1200) gives 0.
     */
    private fun calculateCost(startTimestamp: Long, endTimestamp: Long): Long {
        if(startTimestamp == 0L || endTimestamp == 0L || startTimestamp > endTimestamp) {
            return 0L
        }
        return endTimestamp - startTimestamp
    }

    /**
     * Null headers give an empty string rather than "{}", and every header becomes a top-level
     * string key.
     */
    private fun convertHeadersToJsonStr(headers: Headers?): String {
        if(headers == null) return ""
        val jsonObject = JSONObject()
        val size = headers.size
        for(i in 0 until size) {
            // Duplicate header names collapse to one key, and the later value overwrites the
            // earlier one. Credential headers are reported with their value masked.
            val name = headers.name(i)
            // The credential list is matched ignoring case, so a header sent as "cookie" or
            // "TOKEN" is masked as well.
            jsonObject.put(name, if (CREDENTIAL_HEADERS.any { it.equals(name, true) }) REDACTED else headers.value(i))
        }
        return jsonObject.toString()
    }

    /**
     * Splits on "&" and then "=": "a=1&b=2" gives {"a":"1","b":"2"}. A part without "=", such as
     * "flag", is dropped. "k=x=y" keeps only "x", because pieces after the second are ignored. A
     * repeated key keeps its last value.
     */
    private fun convertQueryToJsonStr(query: String?): String {
        if(query.isNullOrEmpty()) return ""
        val jsonObject = JSONObject()
        query.split("&").forEach {
            val keyVal = it.split("=")
            if(keyVal.size >= 2) {
                jsonObject.put(keyVal[0], keyVal[1])
            }
        }
        return jsonObject.toString()
    }

    private fun convertRequestBodyToJson(body: RequestBody?): Any? {
        if(body == null) return null
        try {
            val buffer = Buffer()
            body.writeTo(buffer)
            // Decodes with the Content-Type charset, falling back to UTF-8 when there is no
            // content type or it has no charset parameter.
            val charset: Charset = body.contentType()?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
            val str = buffer.readString(charset)
            // Text starting with "{" becomes an object and anything else is tried as an array. A
            // body that is not JSON throws and is reported as null. Only the names and the count
            // of entries are kept: every value is masked, as it may hold credentials.
            return if(str.startsWith("{")) {
                JSONObject(str).apply { keys().forEach { put(it, REDACTED) } }
            } else {
                // Each index is overwritten, so nested objects or arrays are replaced whole by the
                // mask, not walked into.
                JSONArray(str).apply { for (i in 0 until length()) put(i, REDACTED) }
            }
        } catch (exception: Exception) {
            return null
        }
    }

    // 过滤无需捕获的网络请求
    private fun filterRequest(metrics: OkHttpMetricsEntity): Boolean {
        // Both the sent request and the response's request are checked, as they can differ after
        // redirects. Matching is by substring, so a path containing the filter text anywhere is
        // skipped.
        val reqUrl = metrics.request?.url?.encodedPath
        val respUrl = metrics.response?.request?.url?.encodedPath
        // 1、microLife/tracking/push
        FILTER_URL_PATH.forEach {
            if(reqUrl?.contains(it) == true || respUrl?.contains(it) == true) {
                LogUtils.d(LOG_TAG, "filter work! reqUrl: $reqUrl \nrespUrl: $respUrl")
                return true
            }
        }
        return false
    }

    /**
     * Returns the report text. It also writes realExecuteTimestamp back into metrics when that
     * stamp is unset, so generating a report changes the entity.
     */
    private fun generateReportInfo(metrics: OkHttpMetricsEntity, ioe: IOException?, signalStrength: Int?): String {
        val request = metrics.request
        val response = metrics.response

        // 请求 Url，除去 query 信息
        val url = (request?.url?.toString() ?: "").substringBefore("?")

        // 请求 Method
        val method = request?.method ?: ""

        // 请求 headers
        val reqHeaders = convertHeadersToJsonStr(request?.headers)

        // 请求 query
        val reqQuery = request?.url?.query
        val query = convertQueryToJsonStr(reqQuery)

        // Body 原始数据为 Object 形式，则改为 JSONObject 对象，为 Array 形式，则改为 JSONArray 对象，否则为 null；各值均已屏蔽
        val body = convertRequestBodyToJson(request?.body)

        // 请求 body 的大小
        val reqSize = metrics.requestBodyByteCount

        // 请求响应码
        var respCode: Int = if (ioe?.message.isNullOrEmpty() && response != null) response.code else -1000
        // A status code is kept only when there is a response and the exception has no message;
        // anything else gets -1000, and an SSL failure replaces that with SSL_ERROR_CODE.
        if (ioe is SSLException) {
            respCode = SSL_ERROR_CODE
        }

        // 响应体大小
        val respSize = metrics.responseBodyByteCount

        val respHeaders = convertHeadersToJsonStr(response?.headers)

        // A missing or non-numeric header gives null, and putOpt then leaves the key out of the
        // report.
        val xKongUpstreamLatency = getLongFromHeader(response?.headers, "x-kong-upstream-latency")
        val xKongProxyLatency = getLongFromHeader(response?.headers, "x-kong-proxy-latency")

        var downstreamKbps: Int? = null
        var upstreamKbps: Int? = null
        // Bandwidth estimates of the active network; they stay null when there is no active
        // network or its capabilities can't be read.
        val cm = BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)
        if (cm is ConnectivityManager) {
            try {
                val net = cm.getNetworkCapabilities(cm.activeNetwork)
                downstreamKbps = net?.linkDownstreamBandwidthKbps
                upstreamKbps = net?.linkUpstreamBandwidthKbps
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // queueCost
        if (metrics.realExecuteTimestamp == 0L) {
            LogUtils.d(LOG_TAG, "metrics.realExecuteTimestamp == 0L")
            // Falling back to call start makes queueCost 0 and lets totalCost span the whole call.
            metrics.realExecuteTimestamp = metrics.callStartTimestamp
        }

        // 总耗时
        val totalCost = calculateCost(metrics.realExecuteTimestamp, metrics.callFinishTimestamp)
        // Example: callStart 1000, realExecute 1040, callFinish 1400 give queueCost 40 and
        // totalCost 360.
        val queueCost = calculateCost(metrics.callStartTimestamp, metrics.realExecuteTimestamp)

        // 解析 DNS 耗时
        val dnsCost = calculateCost(metrics.dnsStartTimestamp, metrics.dnsEndTimestamp)

        // 建连耗时
        val connectCost: Long = if (okHttpMetricsEntity.connectEndTimestamp > 0) {
            // Ends at connectEnd when it was reached and otherwise at connectFailed, so a failed
            // handshake still counts its time. This value only feeds connectionCost; the report's
            // "connectCost" key takes realConnectCost.
            calculateCost(metrics.connectStartTimestamp, metrics.connectEndTimestamp)
        } else if (okHttpMetricsEntity.connectFailedTimestamp > 0) {
            calculateCost(metrics.connectStartTimestamp, metrics.connectFailedTimestamp)
        } else {
            0L
        }

        // 连接（建立）耗时：DNS 解析 + 建立 TCP 连接 + SSL 握手耗时
        val connectionCost = dnsCost + connectCost

        // 是否命中了 DNS 缓存
        val dnsCached = metrics.dnsCached || (respCode == 200 && dnsCost == 0L)

        // 是否在通话中
        val phoneCall = metrics.phoneCall || SystemUtils.isTelephonyCalling(BaseApplication.getContext())

        // 是否 APP 在后台运行
        val bgRun = metrics.bgRun || (WKHttpClient.isAppBackground(metrics.callStartTimestamp, metrics.callFinishTimestamp) || !AppUtils.isAppForeground())

        // 请求发送耗时
        val reqCost = (if (metrics.requestHeadersStartTimestamp != 0L)
            calculateCost(metrics.connectAcquiredTimestamp, metrics.requestHeadersStartTimestamp)
        else if (metrics.requestBodyStartTimestamp != 0L)
            calculateCost(metrics.connectAcquiredTimestamp, metrics.requestBodyStartTimestamp)
        else 0L) + calculateCost(metrics.requestHeadersStartTimestamp, metrics.requestHeadersEndTimestamp) +
                calculateCost(metrics.requestBodyStartTimestamp, metrics.requestBodyEndTimestamp)

        // 请求响应耗时
        if (metrics.requestBodyEndTimestamp != 0L) {
            calculateCost(metrics.requestBodyEndTimestamp, metrics.responseBodyStartTimestamp)
        } else if (metrics.requestHeadersEndTimestamp != 0L) {
            calculateCost(
                metrics.requestHeadersEndTimestamp,
                metrics.responseBodyStartTimestamp
            )
        }

        // 服务端响应耗时
        val responseCost: Long =
            if (metrics.responseBodyEndTimestamp > 0) {
                // Runs from response headers start to body end, or to headers end when the body
                // never finished; e.g. headersStart 2000 and bodyEnd 2350 give 350.
                calculateCost(metrics.responseHeadersStartTimestamp, metrics.responseBodyEndTimestamp)
            } else if (metrics.responseHeadersEndTimestamp > 0) {
                calculateCost(metrics.responseHeadersStartTimestamp,
                    metrics.responseHeadersEndTimestamp
                )
            } else {
                0L
            }

        // 连接（建立）耗时：TCP 连接以及 SSL 握手耗时
        val realConnectCost = (calculateCost(metrics.realExecuteTimestamp, metrics.connectAcquiredTimestamp) - dnsCost).coerceAtLeast(0L)

        // 网络情况是否弱网
        val weakNet = try {
            // Only 2G counts as weak, and a failed type lookup reports false.
            NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_2G
        } catch (e: Exception) {
            false
        }

        // 后台运行时间
        val bgCost = WKHttpClient.obtainAppBackgroundCost(metrics.callStartTimestamp, metrics.callFinishTimestamp)

        // g. 网络断开监控
        val lostNetCost = WKHttpClient.obtainLostNetCost(metrics.callStartTimestamp, metrics.callFinishTimestamp)

        // h. RTT时延
        val rttCost = response?.let {
            // Uses the response's own send and receive stamps; with no response it is null and the
            // key is omitted.
            it.receivedResponseAtMillis - it.sentRequestAtMillis
        }

        // info 内容
        val info = JSONObject()

        // putOpt skips null values, so a null body or signal strength leaves its key out, while
        // empty strings are still written.
        info.putOpt("url", url)
        info.putOpt("method", method)
        info.putOpt("headers", reqHeaders)
        info.putOpt("queryParams", query)
        info.putOpt("bodyParams", body)

        // 有接口超时返回自定义错误码
        if (NorthStarABManager.getABTestBoolean("superAppServiceOptimizeConfig/timeConsuming", false)) {
            // With the A/B flag on and a DomainBean found through the "surl" header with positive
            // timeOut, a call slower than timeOut × 1000 is reported with status -10000 and a cost
            // capped at that limit. For example, timeOut 5 and totalCost 6200 give cost 5000;
            // otherwise the real code and cost are used.
            val domainBean = matchDomainBean(request)
            if(domainBean != null && domainBean.timeOut > 0) {
                if (totalCost > domainBean.timeOut * 1000) {
                    info.putOpt("statusCode", -10000)
                    info.putOpt("cost", domainBean.timeOut * 1000)
                } else {
                    info.putOpt("statusCode", respCode)
                    info.putOpt("cost", totalCost)
                }
            } else {
                info.putOpt("statusCode", respCode)
                info.putOpt("cost", totalCost)
            }
        } else {
            info.putOpt("statusCode", respCode)
            info.putOpt("cost", totalCost)
        }

        info.putOpt("message", ioe?.message ?: "")
        info.putOpt("dnsCost", dnsCost)
        info.putOpt("dnsCached", dnsCached)
        info.putOpt("connectCost", realConnectCost)
        info.putOpt("phoneCall", phoneCall)
        info.putOpt("bgRun", bgRun)
        info.putOpt("weakNet", weakNet)
        info.putOpt("bgCost", bgCost)
        info.putOpt("requestCost", reqCost)
        info.putOpt("responseCost", responseCost)
        info.putOpt("bodySize", reqSize)
        info.putOpt("respSize", respSize)
        info.putOpt("signalStrength", signalStrength)
        info.putOpt("respHeaders", respHeaders)
        info.putOpt("xKongUpstreamLatency", xKongUpstreamLatency)
        info.putOpt("xKongProxyLatency", xKongProxyLatency)
        info.putOpt("downstreamKbps", downstreamKbps)
        info.putOpt("upstreamKbps", upstreamKbps)
        // g. 网络断开监控
        info.putOpt("lostNetCost", lostNetCost)
        // h. RTT时延
        info.putOpt("rttCost", rttCost)
        info.putOpt("httpDns", WKHttpDns.enabled)
        // A new random id is made for each report, with hyphens removed, leaving 32 hex
        // characters.
        info.putOpt("uuid", UUID.randomUUID().toString().replace("-", ""))
        info.putOpt("connectionCost", connectionCost)
        info.putOpt("queueCost", queueCost)

        return info.toString()
    }

    private fun getLongFromHeader(headers: Headers?, header: String): Long? {
        return try {
            // Headers.get matches names ignoring case and takes the last value sent under that
            // name.
            headers?.get(header)?.toLongOrNull()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun isThirdPart(metrics: OkHttpMetricsEntity): Boolean {
        try {
            val host = metrics.request?.url?.host ?: ""
            // Suffix matching counts subdomains of the two hosts as first party; an empty host
            // counts as third party, and an exception returns false.
            return !(host.endsWith("wearapp.example") || host.endsWith("wearapp-cn.example"))
        } catch (e : Exception) {}
        return false
    }

    private fun matchDomainBean(request: Request?): DomainBean? {
        // A missing "surl" header makes the lookup use an empty key.
        val surl = request?.header("surl")?:""
        return DomainDao.getDomainBean(surl)
    }

    // 清空指标统计
    fun clear() {
        okHttpMetricsEntity.reset()
    }

    // 上报网络相关指标
    fun report(ioe: IOException?, complete: (() -> Unit)?) {
        // 请求取消忽略上报
        if(ioe?.message == "Socket closed" || ioe?.message == "stream was reset: CANCEL" || ioe?.message == "Canceled") {
            // Cancellation is matched on exact message text, so a cancel reported with other
            // wording still goes through.
            LogUtils.e(LOG_TAG, "Skipping report, message info: ${ioe?.message}")
            complete?.invoke()
            return
        }

        // 第三方网站的异常请求按采样结果决定是否上报
        if (ioe != null && isThirdPart(okHttpMetricsEntity) && THIRD_PART_SAMPLING) {
            // THIRD_PART_SAMPLING is drawn once per process. While it is true, every third-party
            // failure is skipped; successful third-party calls are not affected.
            complete?.invoke()
            return
        }

        // 需要过滤的网络请求不进行上报
        if (filterRequest(okHttpMetricsEntity)) {
            complete?.invoke()
            return
        }

        // 无网络时不上报
        if (!NetworkUtils.isConnected()) {
            LogUtils.w(LOG_TAG, "No network connection, skipping bury point report.")
            complete?.invoke()
            // While the flag is unset, a UI-thread check 500 ms later asks whether the app was in
            // the background over that window. compareAndSet lets only the first check that sees
            // the flag unset set it. Once set, background calls are skipped by the next check.
            if(!NETWORK_LOST_IN_BG.get()) {
                val now = SystemClock.elapsedRealtime()
                ThreadUtils.runOnUiThreadDelayed({
                    if(WKHttpClient.isAppBackground(now, SystemClock.elapsedRealtime())
                        && NETWORK_LOST_IN_BG.compareAndSet(false, true)
                    ) {
                        LogUtils.w(LOG_TAG, "No network connection, hit bg run")
                    }
                }, 500)
            }
            return
        }

        // 后台网络断开后，后台运行的请求不再上报
        if((okHttpMetricsEntity.bgRun
            || WKHttpClient.isAppBackground(okHttpMetricsEntity.callStartTimestamp, okHttpMetricsEntity.callFinishTimestamp)
            || !AppUtils.isAppForeground())
            && NETWORK_LOST_IN_BG.get()
        ) {
            LogUtils.w(LOG_TAG, "Network lost bg connection, skipping bury point report.")
            complete?.invoke()
            return
        }

        // 信号强度
        val strength = when (NetWorkUtils.getNetWorkType()) {
            "2G", "3G", "4G", "5G" -> {
                // Cell types read cell strength and "wifi" reads Wi-Fi strength; any other type
                // gives null, which is left out of the report.
                NetWorkUtils.getCellSignalStrength(BaseApplication.getContext())
            }

            "wifi" -> {
                NetWorkUtils.getWifiSignalStrength(BaseApplication.getContext())
            }

            else -> {
                null
            }
        }

        val info = generateReportInfo(okHttpMetricsEntity, ioe, strength)
        LogUtils.d(LOG_TAG, "Network request metrics: $info")

        // complete runs before the event is posted, so the caller continues without waiting; the
        // post itself runs later on the main looper.
        complete?.invoke()

        // 将包含网络相关指标信息的 json 字符串进行上报
        ThreadUtils.getMainHandler()
            .post {
                BuryPointManager.postEvent(
                    "app_stability",
                    "network_stability",
                    "",
                    "",
                    System.currentTimeMillis(),
                    info
                )
            }
        // Only the request's host is passed to WKDnsCache.invalid, and only for a
        // SocketTimeoutException or a message containing "timeout"; other failures leave the cache
        // alone.
        if (ioe is SocketTimeoutException || ioe?.message?.contains("timeout") == true) {
            okHttpMetricsEntity.request?.url?.host?.let {
                WKDnsCache.invalid(it)
            }
        }
    }

    /**
     * This state belongs to the process and is shared by every instance: the background-loss flag,
     * the sampling draw and the filter and mask lists.
     */
    companion object {
        const val LOG_TAG = "OkHttpMetricsReport"
        const val SSL_ERROR_CODE = -1200
        /**
         * filterRequest checks these entries as substrings of the encoded path.
         */
        val FILTER_URL_PATH = arrayOf("microLife/tracking/push")
        private const val REDACTED = "***"
        /**
         * Compared ignoring case by convertHeadersToJsonStr.
         */
        private val CREDENTIAL_HEADERS = arrayOf("Authorization", "Proxy-Authorization", "Cookie", "Set-Cookie", "token")

        // 后台网络断开标记
        val NETWORK_LOST_IN_BG = AtomicBoolean(false)

        // 第三方站点采样结果
        val THIRD_PART_SAMPLING by lazy {!(Math.random() > 0.9)}
    }
}
