/*
 * Requests an activation code from the license server. init must run first, because it loads or
 * creates a per-install UUID kept in SharedPreferences. activate packs the device data, UUID and
 * version into JSON, encrypts it with Utils and posts it with OkhttpHelper. It reports each
 * outcome through WkLicenseCallback, using negative codes for local failures and the HTTP or
 * server code otherwise.
 */
package com.tormeria.license

import android.content.Context
import android.text.TextUtils

import java.io.IOException
import java.util.UUID

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

object WkLicenseMgr {

    private val version = "1.0.0"

    /**
     * Stays empty until init runs, and activate rejects calls while it is empty.
     */
    private var uuid = ""
    
    /**
     *  初始化授权码模块
     */
    @JvmStatic
    fun init(context: Context) {
        val sp = context.applicationContext.getSharedPreferences("wk_license", Context.MODE_PRIVATE)
        // A missing key reads as empty, so the first init generates and stores a new UUID and
        // later inits reuse it.
        uuid = sp.getString("wk_license_uuid","") ?: ""
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
            val editor = sp.edit()
            editor.putString("wk_license_uuid",uuid)
            // commit writes synchronously, so the UUID is on disk before init returns.
            editor.commit()
        }
    }

    /**
     * 获取激活码
     */
    @JvmStatic
    fun activate(data:String,callback: WkLicenseCallback) {
        if (TextUtils.isEmpty(uuid)) {
            callback.onFailure(-1,"未初始化 dk")
            return
        }

        if (TextUtils.isEmpty(data)) {
            callback.onFailure(-2,"data is empty")
            return
        }

        val jsonEncrypt = JSONObject()
        jsonEncrypt.put("device",data)
        jsonEncrypt.put("uuid",uuid)
        jsonEncrypt.put("version",version)
        // An empty result covers empty input, a null native result or an exception inside Utils.
        val encrypt = Utils.encrypt(jsonEncrypt.toString())

        if (TextUtils.isEmpty(encrypt)) {
            callback.onFailure(-3,"encrypt fail")
            return
        }

        //添加加密后的内容
        val jsonBody =
            mapOf(
                "platform" to "1",
                "encryptedInfo" to encrypt
            )
        OkhttpHelper.post(jsonBody,object :Callback{
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(-4,"request fail: ${e.message}")
            }

            // Runs on an OkHttp thread, so onSuccess and onFailure are called off the caller's
            // thread.
            override fun onResponse(call: Call, response: Response) {
                if (!response.isSuccessful) {
                    callback.onFailure(response.code,"request fail")
                    return
                }

                try {

                    val body = response.body?.string() ?: ""
                    if (TextUtils.isEmpty(body)) {
                        callback.onFailure(-5,"response body is empty")
                        return
                    }

                    val jsonRes = JSONObject(body)
                    val code = jsonRes.optInt("code")
                    // Success needs both an HTTP 2xx status and a JSON code of 200. A missing code
                    // reads as 0 and fails here.
                    if (code != 200) {
                        val msg = jsonRes.optString("msg") ?: ""
                        callback.onFailure(code,"response fail msg: $msg")
                        return
                    }

                    val data = jsonRes.optString("data") ?: ""
                    if (TextUtils.isEmpty(data)) {
                        callback.onFailure(-5,"response data is empty")
                        return
                    }

                    callback.onSuccess(data)
                }catch (_:Exception) {
                    // Malformed JSON or a body read error ends here with -5.
                    callback.onFailure(-5,"response body parse fail")
                }


            }

        })


    }
}
