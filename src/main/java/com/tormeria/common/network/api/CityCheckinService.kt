/*
 * Declares the Retrofit endpoints for city check-ins, the dial market and dial exchange, rewards,
 * points, the leaderboard and image-text posts. Every method is a suspend function, so it must be
 * called from a coroutine. Retrofit builds each request from the annotations and decodes the reply
 * into BaseResult around the payload. The api/v1 calls use typed request and response entities.
 * Most imageText/v1 calls take untyped Map bodies and return BaseResult<Any>, an Int or a Boolean,
 * so callers must read those payloads themselves. Kotlin default arguments are still passed, so
 * their values always appear in the query string.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.gift.CheckinRequest
import com.tormeria.common.network.entity.gift.CityInfo
import com.tormeria.common.network.entity.gift.DialCompatibleInfo
import com.tormeria.common.network.entity.gift.DialDownloadInfo
import com.tormeria.common.network.entity.gift.DialInfo
import com.tormeria.common.network.entity.gift.ExchangeRecord
import com.tormeria.common.network.entity.gift.ExchangeRequest
import com.tormeria.common.network.entity.gift.LeaderboardEntry
import com.tormeria.common.network.entity.gift.MyPointsInfo
import com.tormeria.common.network.entity.gift.MyRankInfo
import com.tormeria.common.network.entity.gift.PageData
import com.tormeria.common.network.entity.gift.UserCheckinInfo
import com.tormeria.common.network.entity.gift.UserRewardInfo
import com.tormeria.common.network.entity.video.VideoEntity
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 城市打卡系统 API 接口
 */
interface CityCheckinService {

    // ==================== 城市打卡 ====================

    @GET("api/v1/checkin/cities")
    suspend fun getCityProgressList(): BaseResult<List<CityInfo>>

    /**
     * The cityId replaces the {cityId} placeholder in the path, so cityId 42 requests
     * api/v1/checkin/progress/42 and returns one CityInfo instead of the full list.
     */
    @GET("api/v1/checkin/progress/{cityId}")
    suspend fun getCityProgress(@Path("cityId") cityId: Long): BaseResult<CityInfo>

    /**
     * The CheckinRequest is serialized as the JSON body by the converter configured on the
     * Retrofit instance, and the reply carries the resulting UserCheckinInfo.
     */
    @POST("api/v1/checkin")
    suspend fun checkin(@Body request: CheckinRequest): BaseResult<UserCheckinInfo>

    /**
     * Calling this with no arguments sends page=1&size=100. The result is wrapped in PageData, so
     * a caller that needs more cities must raise page itself.
     */
    @GET("api/v1/cities")
    suspend fun getCityList(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 100
    ): BaseResult<PageData<CityInfo>>

    /**
     * The Kotlin parameter cityId is bound to the {id} placeholder, giving api/v1/cities/{id}. The
     * reply uses the same CityInfo type as getCityProgress, but under a different path.
     */
    @GET("api/v1/cities/{id}")
    suspend fun getCityDetail(@Path("id") cityId: Long): BaseResult<CityInfo>

    // ==================== 表盘市场 ====================

    @GET("api/v1/dials")
    suspend fun getDialList(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 50,
        @Query("equipment_id") equipmentId: Long = 0
    ): BaseResult<PageData<DialInfo>>

    /**
     * The dial id is an Int here, while equipment ids elsewhere in this interface are Long. The
     * download info is fetched per dial, separately from the paged dial list.
     */
    @GET("api/v1/dial/download")
    suspend fun getDialDownloadUrl(@Query("dial_id") dialId: Int): BaseResult<DialDownloadInfo>

    /**
     * Both query values are required and have no defaults, so dial 7 on equipment 1001 sends
     * dial_id=7&equipment_id=1001.
     */
    @GET("api/v1/dial/compatible")
    suspend fun checkDialCompatible(
        @Query("dial_id") dialId: Int,
        @Query("equipment_id") equipmentId: Long
    ): BaseResult<DialCompatibleInfo>

    // ==================== 表盘兑换 ====================

    @POST("api/v1/exchange")
    suspend fun exchangeDial(@Body request: ExchangeRequest): BaseResult<ExchangeRecord>

    /**
     * Takes no parameters and returns the whole list unpaged, unlike getRewards. It uses the same
     * ExchangeRecord type that exchangeDial returns.
     */
    @GET("api/v1/exchanges")
    suspend fun getMyExchanges(): BaseResult<List<ExchangeRecord>>

    // ==================== 我的奖励 ====================

    @GET("api/v1/rewards")
    suspend fun getRewards(
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 20
    ): BaseResult<PageData<UserRewardInfo>>

    // ==================== 积分 ====================

    @GET("api/v1/points/me")
    suspend fun getMyPoints(): BaseResult<MyPointsInfo>

    // ==================== 排行榜 ====================

    @GET("api/v1/leaderboard")
    suspend fun getLeaderboard(@Query("top") top: Int = 50): BaseResult<List<LeaderboardEntry>>

    /**
     * Takes no parameters. The caller's own rank comes from this separate call rather than from
     * the getLeaderboard list, whose top defaults to 50.
     */
    @GET("api/v1/leaderboard/me")
    suspend fun getMyRank(): BaseResult<MyRankInfo>

    // ==================== 图文打卡 ====================

    /** 图片上传 (multipart/form-data) */
    @Multipart
    @POST("imageText/v1/uploadImage")
    suspend fun uploadImageTextImage(@Part file: MultipartBody.Part): BaseResult<String>

    /** 发布图文打卡 */
    @POST("imageText/v1/publish")
    suspend fun publishImageText(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResult<Any>

    /** 获取图文 Feed */
    @GET("imageText/v1/feed")
    suspend fun getImageTextFeed(
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): BaseResult<Any>

    /** 点赞图文 */
    @POST("imageText/v1/like")
    suspend fun imageTextLike(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResult<Int>

    /** 收藏图文 */
    @POST("imageText/v1/store")
    suspend fun imageTextStore(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResult<Int>

    /** 图文评论列表 */
    @GET("imageText/v1/comment/list")
    suspend fun imageTextCommentList(
        @Query("postId") postId: String,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResult<Any>

    /** 保存图文评论 */
    @POST("imageText/v1/comment/save")
    suspend fun imageTextCommentSave(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResult<Any>

    /** 图文评论点赞 */
    @POST("imageText/v1/comment/like")
    suspend fun imageTextCommentLike(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResult<Int>

    /** 获取图文评论子评论 */
    @GET("imageText/v1/comment/subList")
    suspend fun imageTextCommentSubList(
        @Query("parentId") parentId: String,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): BaseResult<Any>

    /** 删除图文笔记 */
    @DELETE("imageText/v1/post/delete")
    suspend fun deleteImageTextPost(@Query("postId") postId: String): BaseResult<Boolean>

    // ==================== 图文补充接口 ====================

    /** 随机获取图文列表 */
    @GET("imageText/v1/randomList")
    suspend fun getRandomImageTextList(@Query("count") count: Int = 5): BaseResult<List<VideoEntity>>

    /** 根据推送ID查询图文列表 */
    @GET("imageText/v1/listByPushId")
    suspend fun getImageTextListByPushId(@Query("pushId") pushId: String): BaseResult<List<VideoEntity>>

    /** 获取当前用户收藏过的图文列表 */
    @GET("imageText/v1/storedList")
    suspend fun getImageTextStoredList(): BaseResult<List<VideoEntity>>

    /** 获取当前用户喜欢过的图文列表 */
    @GET("imageText/v1/likedList")
    suspend fun getImageTextLikedList(): BaseResult<List<VideoEntity>>

    /** 根据帖子ID获取图文详情 */
    @GET("imageText/v1/detail")
    suspend fun getImageTextDetail(@Query("postId") postId: String): BaseResult<Any>

    /** 获取用户统计 */
    @GET("imageText/v1/userStats")
    suspend fun getImageTextUserStats(@Query("pushId") pushId: String): BaseResult<Any>

    /** 图文协议查询 */
    @GET("imageText/v1/protocol")
    suspend fun getImageTextProtocol(): BaseResult<String>

    /** 获取图文评论总数 */
    @GET("imageText/v1/comment/count")
    suspend fun imageTextCommentCount(@Query("postId") postId: String): BaseResult<Int>

    /** 提交图文埋点 */
    @POST("imageText/v1/tracking")
    suspend fun postImageTextTracking(@Body body: Map<String, @JvmSuppressWildcards Any?>): BaseResult<Boolean>
}
