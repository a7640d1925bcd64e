package com.tormeria.common.network.interceptor

import com.tormeria.common.network.host.EvnMgr
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 超级应用（RN）接口的域名跟随当前环境：RetrofitManager.rnHost 只在创建时取一次环境，
 * 环境切换后发往另一环境 RN 域名的请求改发到当前环境的域名。
 */
class RnDomainInterceptor : Interceptor {
    companion object {
        /** 与 RetrofitManager.rnHost 的两个取值一致 */
        private const val RN_HOST_TEST = "http://203.0.113.10/app-test/"
        private const val RN_HOST_PRO = "https://app-host.example/"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val current = (if (EvnMgr.isTest()) RN_HOST_TEST else RN_HOST_PRO).toHttpUrlOrNull()
        val other = (if (EvnMgr.isTest()) RN_HOST_PRO else RN_HOST_TEST).toHttpUrlOrNull()
        if (current == null || other == null || request.url.host != other.host || request.url.port != other.port) {
            return chain.proceed(request)
        }
        val path = request.url.encodedPath.removePrefix(other.encodedPath.removeSuffix("/"))
        val newUrl = request.url.newBuilder()
            .scheme(current.scheme)
            .host(current.host)
            .port(current.port)
            .encodedPath(current.encodedPath.removeSuffix("/") + path)
            .build()
        return chain.proceed(request.newBuilder().url(newUrl).build())
    }
}
