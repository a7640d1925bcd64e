/*
 * Turns any Throwable into a ResponseThrowable by testing its type against a fixed chain, so the
 * first matching branch picks the ERROR code and the original throwable is kept as the cause.
 */
package com.tormeria.common.temp

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

/**
 * @Description:    异常统一管理
 */
object ExceptionHandle {

    fun handleException(e: Throwable): ResponseThrowable {
        // Returned unchanged so an already classified error is not wrapped a second time.
        if (e is ResponseThrowable) {
            return e
        } else if (e is HttpException) {     //HTTP错误
            return ResponseThrowable(ERROR.HTTP_ERROR, e)
        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException || e is MalformedJsonException
        ) {  //解析错误
            return ResponseThrowable(ERROR.PARSE_ERROR, e)
        } else if (e is ConnectException) {  //连接错误
            return ResponseThrowable(ERROR.NETWORD_ERROR, e)
        } else if (e is SSLException) {  //证书错误
            return ResponseThrowable(ERROR.SSL_ERROR, e)
        } else if (e is SocketTimeoutException) {   //连接超时
            return ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
        } else if (e is UnknownHostException) {   //主机地址未知
            return ResponseThrowable(ERROR.TIMEOUT_ERROR, e)
        } else if (!e.message.isNullOrEmpty()) {
            // Unlisted types with a message get code 1007; the constructor appends e.message
            // again, so a message "x" yields errMsg "x x".
            return ResponseThrowable(1007, e.message!!, e)
        }
        // Reached only for unlisted types whose message is null or empty.
        return ResponseThrowable(ERROR.UNKNOWN, e)
    }
}
