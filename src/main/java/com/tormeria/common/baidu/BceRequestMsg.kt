/*
 * Checks text with a remote content-check service and reports a verdict through a BaseCallback.
 * Each method builds a JSON POST body with the app, template and cached user ids and adds the
 * caller's Authorization and x-bce-date headers. It then runs the call synchronously in a
 * GlobalScope coroutine on Dispatchers.IO. The reply is parsed into RcsResponse and mapped to 0 on
 * any network, HTTP, parse or ret_code failure, 2 when isSafe is "0", and 1 otherwise. Callbacks
 * arrive on an IO thread.
 */
package com.tormeria.common.baidu

import com.google.gson.Gson
import com.tormeria.common.baidu.model.RcsResponse
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.interceptor.InterceptorUtil
import com.tormeria.common.storage.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

object BceRequestMsg {

    fun bdInput(authHeader: String, timestamp: String, params: HashMap<String, String>, callback: BaseCallback<String>) {
        // This changes the caller's params map: appid, templateId and userId are written into it,
        // replacing any values already under those keys, before it is serialized.
        val bodyJsonStr = Gson().toJson(params.apply {
            this["appid"] = Constants.AI_APP_ID
            this["templateId"] = Constants.AI_TEMPLATE_ID
            this["userId"] = CacheManager.getString("LENOVO_USER_ID")
        })

        val jsonType = "application/json".toMediaTypeOrNull()
        val body = bodyJsonStr.toRequestBody(jsonType)

        val request = Request.Builder()
            .url("${Constants.AI_BASE_URL}${Constants.AI_BASE_INPUT_URI}")
            .addHeader("Authorization", authHeader)
            .addHeader("x-bce-date", timestamp)
            .post(body)
            .build()

        // The method returns at once, so the outcome comes only through callback, and results from
        // several calls may arrive in any order.
        GlobalScope.launch(Dispatchers.IO) {
            val response: Response
            val result: String?
            try {
                response = OkHttpClient().newBuilder()
                    .addInterceptor(InterceptorUtil.getLoggerInterceptor())
                    .build()
                    .newCall(request)
                    .execute()
                // string() reads the whole body and can throw IOException, so it stays inside this
                // try. A null body makes fromJson return null, and the field access below then
                // lands in the catch, which reports 0.
                result = response.body?.string()
            } catch (e: IOException) {
                LogUtils.i("AceRequestMsg", "bdInput request error : ${e.message}")
                callback.callback(0, "")
                return@launch
            }

            LogUtils.i("AceRequestMsg", "result: ${result}")

            // A non-2xx status gives 0 without parsing, even though the body was logged above.
            if (response.isSuccessful) {
                try {
                    val model = Gson().fromJson<RcsResponse>(result, RcsResponse::class.java)
                    // Any ret_code other than "0" gives 0, whatever ret_data holds.
                    if (model.ret_code == "0") {
                        // Only the exact string "0" marks the text unsafe. Any other isSafe value
                        // counts as safe and passes request_id as the callback data.
                        if (model.ret_data.isSafe == "0") {
                            // 不安全
                            callback.callback(2, "")
                        } else {
                            // 安全
                            callback.callback(1, model.request_id)
                        }
                    } else {
                        callback.callback(0, "")
                    }
                } catch (e: Exception) {
                    // Any exception here, not only malformed JSON, gives code 0.
                    callback.callback(0, "")
                    LogUtils.i("AceRequestMsg", "bdInput request input error : ${e.message}")
                }
            } else {
                callback.callback(0, "")
            }

        }

    }


    fun bdOutput(
        content: String,
        authHeader: String,
        timestamp: String,
        isFirst: Int,
        reqId: String,
        callback: BaseCallback<String>,
    ) {
        // This is a fresh map of Any, so isFirst is sent as a JSON number. In bdInput the map
        // holds only Strings, so every value there is sent quoted.
        val bodyJsonStr = Gson().toJson(hashMapOf<String, Any>().apply {
            put("content", content)
            put("isFirst", isFirst)
            put("reqId", reqId)
            put("appid", Constants.AI_APP_ID)
            put("templateId", Constants.AI_TEMPLATE_ID)
            put("userId", CacheManager.getString("LENOVO_USER_ID"));
        })

        val jsonType = "application/json".toMediaTypeOrNull()
        val body = bodyJsonStr.toRequestBody(jsonType)

        val request = Request.Builder()
            .url("${Constants.AI_BASE_URL}${Constants.AI_BASE_OUTPUT_URI}")
            .addHeader("Authorization", authHeader)
            .addHeader("x-bce-date", timestamp)
            .post(body)
            .build()

        GlobalScope.launch(Dispatchers.IO) {
            val response: Response
            val result: String?
            try {
                response = OkHttpClient().newBuilder()
                    .addInterceptor(InterceptorUtil.getLoggerInterceptor())
                    .build()
                    .newCall(request)
                    .execute()
                result = response.body?.string()
            } catch (e: IOException) {
                LogUtils.i("AceRequestMsg", "bdOutput request error : ${e.message}")
                callback.callback(0, "")
                return@launch
            }
            LogUtils.i("AceRequestMsg", " bdOutput result: ${result}")

            if (response.isSuccessful) {
                try {
                    val model = Gson().fromJson<RcsResponse>(result, RcsResponse::class.java)
                    if (model.ret_code == "0") {
                        // A missing ret_data with ret_code "0" counts as safe and gives 1. Unlike
                        // bdInput, this method never returns a request id.
                        model.ret_data?.let {
                            if (it.isSafe == "0") {
                                // 不安全
                                callback.callback(2, "")
                            } else {
                                // 安全
                                callback.callback(1, "")
                            }
                        } ?: kotlin.run {
                            callback.callback(1, "")
                        }

                    } else {
                        callback.callback(0, "")
                    }
                } catch (e: Exception) {
                    LogUtils.i("AceRequestMsg", "bdInput request input error : ${e.message}")
                    callback.callback(0, "")
                }
            } else {
                callback.callback(0, "")
            }
        }

    }

}
