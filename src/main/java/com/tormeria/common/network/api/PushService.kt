/*
 * Declares suspending push-message calls that list messages, confirm reads and register. The same
 * message-list path is exposed twice: as a GET with userId and paging in the query, parsed into a
 * list of MessageEntity, and as a POST with a PushRequest body, parsed into PushMessageData.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.opts.MessageEntity
import com.tormeria.common.network.entity.push.PushMessageData
import com.tormeria.common.network.entity.push.PushRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every request body is a nested PushRequest type, serialized by the configured converter.
 */
interface PushService {

    /**
     * 消息服务 -- 根据设备唯一标识获取用户的未读消息列表
     **/
    @GET("push/push/getMessageList")
    suspend fun pushGetMessageList(
        @Query("userId") userId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<List<MessageEntity>>

    /**
     * 消息服务 -- 根据设备唯一标识获取用户的未读消息列表
     **/
    @POST("push/push/getMessageList")
    suspend fun pushPost2GetMessageList(@Body body: PushRequest.PushGetMessageList): BaseResult<PushMessageData>

    /**
     * 消息服务 -- 已读回调
     **/
    @POST("push/push/readCallback")
    suspend fun pushReadCallback(@Body body: PushRequest.PushReadCallback): BaseResult<Boolean>

    /**
     * 消息服务 -- 消息服务注册接口
     * 带有新的app版本和语言
     **/
    @POST("push/push/register")
    suspend fun pushRegister(@Body body: PushRequest.PushRegisterWithVersionAndLanguage): BaseResult<List<Any>>
}
