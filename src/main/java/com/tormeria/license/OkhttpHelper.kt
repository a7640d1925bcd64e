/*
 * Sends JSON POST requests to one fixed authentication endpoint through a single shared OkHttp
 * client, and returns results asynchronously through the caller's Callback.
 */
package com.tormeria.license

import android.util.Log

import java.util.concurrent.TimeUnit

import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONObject

object OkhttpHelper {
    private const val HOST = "https://gateway.wearable.example/gateway/user/"
    private const val URL = "license/api/v1/function/authentication"
    /**
     * Each phase and the whole call are capped at 30 seconds, so a stalled request ends in
     * Callback.onFailure.
     */
    private val client: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(
                HttpLoggingInterceptor {
                    // Multipart form-data lines are logged as a short marker instead of in full.
                    if (it.contains("Content-Disposition: form-data")) {
                        Log.i("OKHTTP", "body is file")
                    } else {
                        Log.i("OKHTTP", it)
                    }
                }.apply {
                    level = HttpLoggingInterceptor.Level.BODY
                },
            ).build()

    /**
     *  post 请求
     */
    fun post(params:Map<String,String>, callback: Callback) {
        // JSONObject(Map) turns each pair into a string field, and the body is sent as
        // application/json.
        val jsonObject = JSONObject(params)
        val request = Request.Builder()
            .url("$HOST$URL")
            .post(jsonObject.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        // enqueue returns at once, and the callback later runs on an OkHttp worker thread.
        client.newCall(request).enqueue(callback)
    }
}
