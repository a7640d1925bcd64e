/*
 * Declares suspend Retrofit calls for WeChat user and device records. The paths are relative, so
 * they resolve against the Retrofit instance's base URL and carry no per-call headers.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.wechat.WeCallDeviceInfo
import com.tormeria.common.network.entity.wechat.WechatBean

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface WeChatCallsService {
    @GET("wxUser/v1/getWxUser")
    suspend fun getWxUser(@Query("userId") userId: String): BaseResult<WechatBean>

    //创建自己的设备ID
    @POST("wxDevice/v1/createDevice")
    suspend fun createDevice(@Body body: Map<String, Any>): BaseResult<WeCallDeviceInfo>

    //从渠道获取自己的设备ID
    @POST("wxDevice/v1/getDeviceInfo")
    suspend fun getDeviceInfo(@Body body: Map<String, Any>): BaseResult<WeCallDeviceInfo>
}
