package com.tormeria.common.network.interceptor

import com.tormeria.common.storage.DomainDao
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 按下发的域名配置（DomainDao）替换请求域名并设置该接口的超时时间。
 * 配置以接口路径为 key；url 为空时只改超时，timeOut（秒）不大于 0 时只改域名。
 */
class DomainInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val bean = DomainDao.getDomainBean(request.url.encodedPath) ?: return chain.proceed(request)
        val target = bean.url.takeIf { it.isNotEmpty() }?.toHttpUrlOrNull()
        if (target != null) {
            val newUrl = request.url.newBuilder()
                .scheme(target.scheme)
                .host(target.host)
                .port(target.port)
                .build()
            request = request.newBuilder().url(newUrl).build()
        }
        var next = chain
        if (bean.timeOut > 0) {
            val millis = (bean.timeOut * 1000).toInt()
            next = next.withConnectTimeout(millis, TimeUnit.MILLISECONDS)
                .withReadTimeout(millis, TimeUnit.MILLISECONDS)
                .withWriteTimeout(millis, TimeUnit.MILLISECONDS)
        }
        return next.proceed(request)
    }
}
