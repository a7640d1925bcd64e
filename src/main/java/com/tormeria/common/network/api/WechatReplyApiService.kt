/*
 * Declares the Retrofit endpoints for the chat account service: QR login and its status checks,
 * reconnect, logout, callback registration, security verification, profile, contact and group
 * lookups, message sending, voice download and emoji and friend queries. Each method is a suspend
 * call, so callers must run it from a coroutine. Most account endpoints send the session token in
 * the VIDEOSAPI-TOKEN header with a map body, and their responses come back wrapped in
 * GeWechatResult. The emoji and friend lookups use BaseResult instead.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.wechat.ChatRoomMember
import com.tormeria.common.network.entity.wechat.FindUserInfo
import com.tormeria.common.network.entity.wechat.FriendDetail
import com.tormeria.common.network.entity.wechat.FriendList
import com.tormeria.common.network.entity.wechat.GeWechatResult
import com.tormeria.common.network.entity.wechat.ImgEmoEntity
import com.tormeria.common.network.entity.wechat.LoginCheckBean
import com.tormeria.common.network.entity.wechat.LoginQrCode
import com.tormeria.common.network.entity.wechat.SecureVerify
import com.tormeria.common.network.entity.wechat.SendMsgBean
import com.tormeria.common.network.entity.wechat.UserQrCode
import com.tormeria.common.network.entity.wechat.VerifyComplete
import com.tormeria.common.network.entity.wechat.VoiceBean
import com.tormeria.common.network.entity.wechat.WxUserInfo
import com.tormeria.common.network.host.EvnMgr
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface WechatReplyApiService {
    //获取二维码
    @POST
    suspend fun getLoginQrCode(@Url url: String = if (EvnMgr.isTest()) "https://test-gateway.example/gateway/user/api/v2/api/login/getLoginQrCode"
    else "https://gateway.example/gateway/user/api/v2/api/login/getLoginQrCode", @Body body: Map<String, Any>): GeWechatResult<LoginQrCode>

    //查询扫码状态
    @POST
    suspend fun loginCheckQR(
        @Url url: String = if (EvnMgr.isTest()) "https://test-gateway.example/gateway/user/api/v2/api/login/checkLogin"
        else "https://gateway.example/gateway/user/api/v2/api/login/checkLogin",
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<LoginCheckBean>

    /**
     * Unlike the other login calls, the payload is a plain Boolean inside GeWechatResult.
     */
    @POST
    suspend fun loginState(
        @Url url: String = if (EvnMgr.isTest()) "https://test-gateway.example/gateway/user/api/v2/api/login/checkOnline"
        else "https://gateway.example/gateway/user/api/v2/api/login/checkOnline",
        @Header("VIDEOSAPI-TOKEN") token: String, @Body body: Map<String, Any>
    ): GeWechatResult<Boolean>

    /**
     * Here and below, the map body is serialized by the converter configured on the Retrofit
     * instance, so its keys and value types must match what that converter and the server expect.
     */
    @POST("finder/v2/api/login/reconnection")
    suspend fun reconnection(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<String>

    @POST("finder/v2/api/login/logout")
    suspend fun logout(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<Any>

    @POST("finder/v2/api/login/setCallback")
    suspend fun setCallback(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<Any>


    //  =========================== 安全校验 ===========================
    @GET
    suspend fun getSecureVerify(@Url url: String): SecureVerify

    /**
     * As with getSecureVerify, there is no default here: the caller must pass the full URL.
     */
    @GET
    suspend fun secureVerifyComplete(@Url url: String): VerifyComplete


    @POST("finder/v2/api/group/getChatroomMemberList")
    suspend fun getChatroomMemberList(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<ChatRoomMember>

    @POST("finder/v2/api/personal/getQrCode")
    suspend fun getUserQrCode(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<UserQrCode>

    @POST("finder/v2/api/personal/getProfile")
    suspend fun getUserInfo(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<WxUserInfo>


    /**
     * Both detail lookups decode a list of FriendDetail, one entry per returned contact or member.
     */
    @POST("finder/v2/api/contacts/getDetailInfo")
    suspend fun getFriendDetails(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<List<FriendDetail>>

    @POST("finder/v2/api/group/getChatroomMemberDetail")
    suspend fun getGroupFriendDetails(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<List<FriendDetail>>

    // 获取联系人列表
    @POST("finder/v2/api/contacts/fetchContactsList")
    suspend fun getFriends(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<FriendList>

    /**
     * The four send methods share one response type, SendMsgBean, and differ only in path and body
     * contents.
     */
    @POST("finder/v2/api/message/postText")
    suspend fun sendTextMsg(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<SendMsgBean>

    @POST("finder/v2/api/message/postEmoji")
    suspend fun sendEmojiMsg(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<SendMsgBean>

    @POST("finder/v2/api/message/postImage")
    suspend fun sendImageMsg(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<SendMsgBean>

    @POST("finder/v2/api/message/postVoice")
    suspend fun sendVoiceMsg(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: Map<String, Any>
    ): GeWechatResult<SendMsgBean>

    /**
     * Takes a prebuilt RequestBody rather than a map, so the caller controls the exact encoding
     * and content type.
     */
    @POST("finder/v2/api/message/downloadVoice")
    suspend fun downloadVoice(
        @Header("VIDEOSAPI-TOKEN") token: String,
        @Body body: RequestBody
    ): GeWechatResult<VoiceBean>

    /**
     * Posts with no body at all; only the URL is sent.
     */
    @POST
    suspend fun queryImgEmo(@Url url: String = if (EvnMgr.isTest()) "https://test-gateway.example/gateway/user/api/v1/queryEmojiIconList"
    else "https://gateway.example/gateway/user/api/v1/queryEmojiIconList"): BaseResult<List<ImgEmoEntity>>

    /**
     * A GET, so wxid, nickname and message travel as URL query parameters and are encoded by
     * Retrofit.
     */
    @GET
    suspend fun getFriendUserInfo(
        @Url url: String = if (EvnMgr.isTest()) "http://203.0.113.10:7080/msg/v2/getFriendUserInfo"
        else "https://msg-v3.example/msg/v2/getFriendUserInfo",
        @Query("wxid") wxid: String,
        @Query("nickname") nickname: String,
        @Query("message") message: String
    ): BaseResult<List<FindUserInfo>>

}
