/*
 * Retrofit API for the video and image-text service: feeds, publishing, follows, comments, likes,
 * favorites, browse history, reports, tracking uploads and image-text posts. Two top-level helpers
 * turn Int and String values into text/plain request bodies for multipart parts, and toStringPart
 * builds most default parts of the multipart feeds. Feed methods fill most arguments from defaults
 * that read the device model, the stored age and gender, the saved location and country, the app
 * language, the device id and an optional IP. Kotlin evaluates those defaults on every call, so
 * each request carries the values current at that moment. Most methods are suspend functions
 * returning BaseResult, and a few return bare RxJava Observables.
 */
package com.tormeria.common.network.api

import android.os.Build
import com.blankj.utilcode.util.LanguageUtils
import com.google.gson.Gson
import com.tormeria.common.PreferencesUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.burypoint.utils.EventTrackingIPKotlinUtil
import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.BurryPointEntity
import com.tormeria.common.network.entity.ab.ExpIdsToCessEntity
import com.tormeria.common.network.entity.ai.AiSearchHotInfoBean
import com.tormeria.common.network.entity.user.RealNameCertModel
import com.tormeria.common.network.entity.video.BiPost
import com.tormeria.common.network.entity.video.BrowseVideo
import com.tormeria.common.network.entity.video.CategoryEntity
import com.tormeria.common.network.entity.video.CategoryLevelEntity
import com.tormeria.common.network.entity.video.CommentBean
import com.tormeria.common.network.entity.video.DeleteVideoParams
import com.tormeria.common.network.entity.video.FollowDialogParams
import com.tormeria.common.network.entity.video.FollowEntity
import com.tormeria.common.network.entity.video.HomePageChannelAndAttentionModel
import com.tormeria.common.network.entity.video.HomepageChannelList
import com.tormeria.common.network.entity.video.IdentificationStatusEntity
import com.tormeria.common.network.entity.video.PopularPusherInfo
import com.tormeria.common.network.entity.video.PublisherListRemoteEntity
import com.tormeria.common.network.entity.video.PusherInfo
import com.tormeria.common.network.entity.video.PusherStatusEntity
import com.tormeria.common.network.entity.video.SearchResultEntity
import com.tormeria.common.network.entity.video.SubmitReportBean
import com.tormeria.common.network.entity.video.UpdateVideoVisibilityParams
import com.tormeria.common.network.entity.video.UploadVideoParams
import com.tormeria.common.network.entity.video.UploadVideoResponse
import com.tormeria.common.network.entity.video.VideoDialInfoData
import com.tormeria.common.network.entity.video.VideoEntity
import com.tormeria.common.network.entity.video.VideoItemArgsDetail
import com.tormeria.common.network.entity.video.VideoPage
import com.tormeria.common.network.entity.video.VideoReportEntity
import com.tormeria.common.network.entity.video.VideoTotalEntity
import com.tormeria.common.storage.UserDao
import com.tormeria.common.temp.VideoActionData
import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.DeviceIdUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.ArrayList
import java.util.Locale
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Sends the Int as its decimal text; for example, 12 becomes the two-character body "12". okhttp
 * adds charset=utf-8 to the text/plain type because none is given.
 */
fun Int.toIntPart(): RequestBody {
   val stringValue = this.toString()
   return stringValue.toRequestBody("text/plain".toMediaTypeOrNull())
}

/**
 * okhttp encodes the String as UTF-8 and sends it as text/plain; charset=utf-8. An empty string
 * still produces a part, with a zero-length body, rather than being left out.
 */
fun String.toStringPart(): RequestBody {
   return this.toRequestBody("text/plain".toMediaTypeOrNull())
}

/**
 * All paths are relative and resolve against the Retrofit base URL. The companion's TRACKING_PUSH
 * repeats one of them.
 */
interface VideoService {

    //获取播放dialInfo
    @POST("microLife/video-dialInfo/getRecommendData")
    suspend fun getVideoWatchDialInfo(@Body body: Map<String, Any>):BaseResult<VideoDialInfoData>

    /**
     * The UploadVideoParams body is serialized by the converter, and the UploadVideoResponse reply
     * comes back inside BaseResult.
     */
    @POST("microLife/category/v1/publish")
    suspend fun publishVideo(@Body body: UploadVideoParams): BaseResult<UploadVideoResponse>

    @POST("microLife/category/v1/updateCategoryVisibility")
    suspend fun updateVideoVisibility(@Body body: UpdateVideoVisibilityParams): BaseResult<Boolean>

    @POST("microLife/category/v1/removeCategory")
    suspend fun deleteVideo(@Body body: DeleteVideoParams): BaseResult<Boolean>

    /**
     * Takes no parameters; submitCertification returns the same IdentificationStatusEntity type.
     */
    @GET("microLife/identification/v1/getIdentificationStatus")
    suspend fun getIdentificationStatus(): BaseResult<IdentificationStatusEntity>

    @Multipart
    @POST("microLife/category/v2/getHomePageFeed")
    suspend fun getRecommendDoubleFeed(
        @Part("source") source: RequestBody = "list".toStringPart(),
        @Part("model") model: RequestBody = Build.MODEL.toStringPart(),
        @Part("age") age: RequestBody = UserDao.getAgeStr().toStringPart(),
        @Part("gender") gender: RequestBody = UserDao.getGenderStr().toStringPart(),
        @Part("longitude") longitude: RequestBody = PreferencesUtils.getString("longitude")
            .toStringPart(),
        @Part("latitude") latitude: RequestBody = PreferencesUtils.getString("latitude")
            .toStringPart(),
        @Part("country") country: RequestBody = PreferencesUtils.getString("countryName")
            .toStringPart(),
        @Part("countryCode") countryCode: RequestBody = PreferencesUtils.getString("countryCode")
            .toStringPart(),
        @Part("os") os: RequestBody? = System.getProperty("os.name")?.toStringPart(),
        @Part("languageCode") languageCode: RequestBody = LanguageUtils.getAppContextLanguage().language.lowercase(
            Locale.getDefault()
        ).toRequestBody(),
        @Part("deviceId") deviceId: RequestBody = DeviceIdUtils.getUUID(BaseApplication.getContext())
            .toStringPart(),
        @Part("ip") ip: RequestBody = (if (EventTrackingIPKotlinUtil.videoParam) EventTrackingIPKotlinUtil.IP else "").toRequestBody(),
        @Part(
            "reserved"
        ) reserved: RequestBody = Gson().toJson(
            mapOf(
                "registerTime" to DateUtil.timeStamp2Date(
                    UserDao.getUser().createTime * 1000,
                    "yyyy-MM-dd"
                ),
                "LastN" to VideoActionData.data
            )
        ).toRequestBody("text/plain".toMediaTypeOrNull()),
        @Part("refreshCnt") refreshCnt: RequestBody,
        @Part("adStock") adStock: RequestBody,
        @Part("adAgency") adAgency: RequestBody,
        @Part("code") code: RequestBody,
        @Part("bltName") bltName: RequestBody,
        @Part("majorVersion") majorVersion: RequestBody,
        @Part("mac") mac: RequestBody
    ): BaseResult<List<VideoEntity>>


    /**
     * GET form of the feed. The same device and user fields go as query parameters instead of
     * multipart fields, and channelId is the only one without a default. Its reserved value is a
     * JSON object holding only registerTime, with no LastN, and Retrofit URL-encodes that JSON as
     * a query value.
     */
    @GET("microLife/category/v2/getChannelFeed")
    suspend fun getChannelDoubleFeed(
        @Query("source") source: String = "list",
        @Query("model") model: String = Build.MODEL,
        @Query("age") age: String = UserDao.getAgeStr(),
        @Query("gender") gender: String = UserDao.getGenderStr(),
        @Query("longitude") longitude: String = PreferencesUtils.getString("longitude"),
        @Query("latitude") latitude: String = PreferencesUtils.getString("latitude"),
        @Query("country") country: String = PreferencesUtils.getString("countryName"),
        @Query("countryCode") countryCode: String = PreferencesUtils.getString("countryCode"),
        @Query("os") os: String = System.getProperty("os.name"),
        @Query("languageCode") languageCode: String = LanguageUtils.getAppContextLanguage().language.lowercase(
            Locale.getDefault()
        ),
        @Query("deviceId") deviceId: String = DeviceIdUtils.getUUID(BaseApplication.getContext()),
        @Query("channelId") channelId: String,
        @Query(
            "reserved"
        ) registerTime: String = Gson().toJson(
            mapOf(
                "registerTime" to DateUtil.timeStamp2Date(
                    UserDao.getUser().createTime * 1000,
                    "yyyy-MM-dd"
                )
            )
        )
    ): BaseResult<List<VideoEntity>>

    /**
     * Builds the attention feed from the same default query fields as getChannelDoubleFeed,
     * without channelId or reserved, so a caller can pass no arguments at all.
     */
    @GET("microLife/category/v2/getAttentionFeed")
    suspend fun getAttentionFeed(
        @Query("source") source: String = "list",
        @Query("model") model: String = Build.MODEL,
        @Query("age") age: String = UserDao.getAgeStr(),
        @Query("gender") gender: String = UserDao.getGenderStr(),
        @Query("longitude") longitude: String = PreferencesUtils.getString("longitude"),
        @Query("latitude") latitude: String = PreferencesUtils.getString("latitude"),
        @Query("country") country: String = PreferencesUtils.getString("countryName"),
        @Query("countryCode") countryCode: String = PreferencesUtils.getString("countryCode"),
        @Query("os") os: String = System.getProperty("os.name"),
        @Query("languageCode") languageCode: String = LanguageUtils.getAppContextLanguage().language.lowercase(
            Locale.getDefault()
        ),
        @Query("deviceId") deviceId: String = DeviceIdUtils.getUUID(BaseApplication.getContext())
    ): BaseResult<List<VideoEntity>>

    /**
     * Sends only source, model, age, gender and the saved coordinates, and replies with
     * AiSearchHotInfoBean items instead of VideoEntity.
     */
    @GET("microLife/category/v2/getInformationFeed")
    suspend fun getHotInfoList(
        @Query("source") source: String = "list",
        @Query("model") model: String = Build.MODEL,
        @Query("age") age: String = UserDao.getAgeStr(),
        @Query("gender") gender: String = UserDao.getGenderStr(),
        @Query("longitude") longitude: String = PreferencesUtils.getString("longitude"),
        @Query("latitude") latitude: String = PreferencesUtils.getString("latitude")
    ): BaseResult<List<AiSearchHotInfoBean>>

    /**
     * Every part has a default, so getDoubleFeed() can be called with no arguments. The reserved
     * part is a JSON object with two keys. registerTime is the user's createTime multiplied by
     * 1000 and formatted as yyyy-MM-dd; for example, a createTime of 5 reaches timeStamp2Date as
     * 5000. LastN is VideoActionData.data as read at call time. The ip part carries
     * EventTrackingIPKotlinUtil.IP only while videoParam is true, and otherwise carries an empty
     * value.
     */
    @Multipart
    @POST("microLife/category/v2/getHomePageFeed")
    suspend fun getDoubleFeed(
        @Part("source") source: RequestBody = "list".toStringPart(),
        @Part("model") model: RequestBody = Build.MODEL.toStringPart(),
        @Part("age") age: RequestBody = UserDao.getAgeStr().toStringPart(),
        @Part("gender") gender: RequestBody = UserDao.getGenderStr().toStringPart(),
        @Part("longitude") longitude: RequestBody = PreferencesUtils.getString("longitude")
            .toStringPart(),
        @Part("latitude") latitude: RequestBody = PreferencesUtils.getString("latitude")
            .toStringPart(),
        @Part("country") country: RequestBody = PreferencesUtils.getString("countryName")
            .toStringPart(),
        @Part("countryCode") countryCode: RequestBody = PreferencesUtils.getString("countryCode")
            .toStringPart(),
        @Part("os") os: RequestBody? = System.getProperty("os.name")?.toStringPart(),
        @Part("languageCode") languageCode: RequestBody = LanguageUtils.getAppContextLanguage().language.lowercase(
            Locale.getDefault()
        ).toRequestBody(),
        @Part("deviceId") deviceId: RequestBody = DeviceIdUtils.getUUID(BaseApplication.getContext())
            .toStringPart(),
        @Part("ip") ip: RequestBody = (if (EventTrackingIPKotlinUtil.videoParam) EventTrackingIPKotlinUtil.IP else "").toRequestBody(),
        @Part(
            "reserved"
        ) reserved: RequestBody = Gson().toJson(
            mapOf(
                "registerTime" to DateUtil.timeStamp2Date(
                    UserDao.getUser().createTime * 1000,
                    "yyyy-MM-dd"
                ),
                "LastN" to VideoActionData.data
            )
        ).toRequestBody("text/plain".toMediaTypeOrNull())
    ): BaseResult<List<VideoEntity>>

    /**
     * Posts the same field set as getDoubleFeed to the separate details path, and again every part
     * has a default.
     */
    @Multipart
    @POST("microLife/category/v2/getHomePageFeedDetails")
    suspend fun getHomePageFeedDetails(
        @Part("source") source: RequestBody = "list".toStringPart(),
        @Part("model") model: RequestBody = Build.MODEL.toStringPart(),
        @Part("age") age: RequestBody = UserDao.getAgeStr().toStringPart(),
        @Part("gender") gender: RequestBody = UserDao.getGenderStr().toRequestBody(),
        @Part("longitude") longitude: RequestBody = PreferencesUtils.getString("longitude")
            .toRequestBody(),
        @Part("latitude") latitude: RequestBody = PreferencesUtils.getString("latitude")
            .toStringPart(),
        @Part("country") country: RequestBody = PreferencesUtils.getString("countryName")
            .toStringPart(),
        @Part("countryCode") countryCode: RequestBody = PreferencesUtils.getString("countryCode")
            .toStringPart(),
        @Part("os") os: RequestBody? = System.getProperty("os.name")?.toStringPart(),
        @Part("languageCode") languageCode: RequestBody = LanguageUtils.getAppContextLanguage().language.lowercase(
            Locale.getDefault()
        ).toStringPart(),
        @Part("deviceId") deviceId: RequestBody = DeviceIdUtils.getUUID(BaseApplication.getContext())
            .toStringPart(),
        @Part("ip") ip: RequestBody = (if (EventTrackingIPKotlinUtil.videoParam) EventTrackingIPKotlinUtil.IP else "").toStringPart(),
        @Part(
            "reserved"
        ) reserved: RequestBody = Gson().toJson(
            mapOf(
                "registerTime" to DateUtil.timeStamp2Date(
                    UserDao.getUser().createTime * 1000,
                    "yyyy-MM-dd"
                ),
                "LastN" to VideoActionData.data
            )
        ).toRequestBody("text/plain".toMediaTypeOrNull())
    ): BaseResult<List<VideoEntity>>

    /**
     * Query-based fetch with source, model, age, gender, the coordinates and a reserved JSON
     * holding only registerTime. This method sends no level id.
     */
    @GET("microLife/category/v1/getCategoryInfoByLevelId")
    suspend fun getSportVideo(
        @Query("source") source: String = "list",
        @Query("model") model: String = Build.MODEL,
        @Query("age") age: String = UserDao.getAgeStr(),
        @Query("gender") gender: String = UserDao.getGenderStr(),
        @Query("longitude") longitude: String = PreferencesUtils.getString("longitude"),
        @Query("latitude") latitude: String = PreferencesUtils.getString("latitude"),
        @Query(
            "reserved"
        ) registerTime: String = Gson().toJson(
            mapOf(
                "registerTime" to DateUtil.timeStamp2Date(
                    UserDao.getUser().createTime * 1000,
                    "yyyy-MM-dd"
                )
            )
        )
    ): BaseResult<List<VideoEntity>>

    /**
     * sessionC1Req and recentShow are the only required parts and come first, so they can be given
     * positionally. source defaults to "detail" rather than "list". No country, os, language or
     * device id part is sent here, while ip and a reserved JSON with registerTime and LastN are.
     */
    @Multipart
    @POST("microLife/category/v1/getCategoryInfoByIds")
    suspend fun getVideo(
        @Part("sessionC1Req") session: RequestBody,
        @Part("recentShow") recentShow: RequestBody,
        @Part("source") source: RequestBody = "detail".toStringPart(),
        @Part("model") model: RequestBody = Build.MODEL.toStringPart(),
        @Part("age") age: RequestBody = UserDao.getAgeStr().toStringPart(),
        @Part("gender") gender: RequestBody = UserDao.getGenderStr().toStringPart(),
        @Part("longitude") longitude: RequestBody = PreferencesUtils.getString("longitude")
            .toStringPart(),
        @Part("latitude") latitude: RequestBody = PreferencesUtils.getString("latitude")
            .toStringPart(),
        @Part("ip") ip: RequestBody = (if (EventTrackingIPKotlinUtil.videoParam) EventTrackingIPKotlinUtil.IP else "").toStringPart(),
        @Part(
            "reserved"
        ) reserved: RequestBody = Gson().toJson(
            mapOf(
                "registerTime" to DateUtil.timeStamp2Date(
                    UserDao.getUser().createTime * 1000,
                    "yyyy-MM-dd"
                ),
                "LastN" to VideoActionData.data
            )
        ).toStringPart()
    ): BaseResult<List<VideoEntity>>

    /**
     * Retrofit leaves a null pageNum out of the URL. pageSize defaults to 50, the same default
     * getCollectPage uses.
     */
    @GET("microLife/category/v1/getCategoryInfoByCollectId")
    suspend fun getVideoByCid(
        @Query("collectId") collectId: String,
        @Query("pageNum") pageNum: Int?,
        @Query("pageSize") pageSize: Int = 50
    ): BaseResult<VideoPage>

    /**
     * Returns the matches as a java.util.ArrayList inside BaseResult.
     */
    @GET("microLife/category/v1/getCategoryInfoById")
    suspend fun getVideoById(@Query("id") id: String): BaseResult<ArrayList<VideoEntity>>

    /**
     * The response is not wrapped in BaseResult: the body is parsed straight into VideoEntity. As
     * an Observable, no request goes out until something subscribes.
     */
    @GET("microLife/category/v2/getCategoryByToken")
    fun getVideoEntityByToken(@Query("token") token: String): Observable<VideoEntity>


    @GET("microLife/button-tab-config/getUserIdConfig")
    suspend fun getUnifiedParams(): BaseResult<Boolean>


    @GET("microLife/pusher/v1/getNumberByPushId")
    suspend fun getFansCount(@Query("pushId") pushId: String): BaseResult<PusherStatusEntity>

    @GET("microLife/pusher/v1/getPusherInfoById")
    suspend fun getPusherInfo(@Query("pushId") pushId: String): BaseResult<PusherInfo>

    /**
     * Both userId and pushId are required query values, and the follow state comes back as a
     * Boolean inside BaseResult.
     */
    @GET("microLife/categoryAttention/v1/getCategoryAttentionByPushIdAndUserId")
    suspend fun getFollowSate(
        @Query("userId") userId: String,
        @Query("pushId") pushId: String
    ): BaseResult<Boolean>

    /**
     * Same path as getFollowSate, exposed as an Observable for non-coroutine callers. The body is
     * parsed directly as a nullable Boolean rather than as a BaseResult.
     */
    @GET("microLife/categoryAttention/v1/getCategoryAttentionByPushIdAndUserId")
    fun getFollowSateForJava(
        @Query("userId") userId: String,
        @Query("pushId") pushId: String
    ): Observable<Boolean?>

    @POST("microLife/category/v1/getExpIdsToCess")
    suspend fun getExpIdsToCess(@Body body: Map<String, Any>): BaseResult<List<ExpIdsToCessEntity>>

    /**
     * Like the other map-bodied posts here, the keys and value types are not checked at compile
     * time; the converter writes whatever the map holds.
     */
    @POST("microLife/categoryAttention/v1/upsertCategoryAttention")
    suspend fun setFollow(@Body queryMap: Map<String, Any>): BaseResult<Int>

    @GET("microLife/categoryAttention/v1/getAttentionNumberByUserId")
    suspend fun getFollowCount(@Query("userId") userId: String): BaseResult<Int>

    /**
     * Only a userId is sent, with no paging, so the whole follow list comes back in one reply.
     */
    @GET("microLife/categoryAttention/v1/getCategoryAttentionListByUserId")
    suspend fun getFollowUserList(@Query("userId") userId: String): BaseResult<List<FollowEntity>>

    @GET("microLife/pusher-random/getPusherRandomNum")
    suspend fun getFollowInfoParams(@Query("pushId") pushId: String): BaseResult<FollowDialogParams>

    /**
     * Sends a batch of BurryPointEntity records in one list body. Its path string is also held in
     * TRACKING_PUSH.
     */
    @POST("microLife/tracking/push")
    suspend fun postBurryPoint(@Body bean: List<BurryPointEntity>): BaseResult<Boolean>

    /**
     * Returns the created CommentItem inside BaseResult.
     */
    @POST("microLife/comments/v1/add")
    suspend fun postCommonItem(@Body queryMap: Map<String, Any>): BaseResult<CommentBean.CommentItem>

    @POST("microLife/comments/v1/like")
    suspend fun likeCommentItem(@Body queryMap: Map<String, Any>): BaseResult<Any>

    @POST("microLife/comments/v1/report")
    suspend fun reportCommentItem(@Body queryMap: Map<String, Any>): BaseResult<CommentBean.ReportItem>

    @POST("microLife/user/V1/commitUserData")
    suspend fun commitUser(@Body queryMap: Map<String, Any>): BaseResult<Boolean>

    @POST("microLife/categoryAttention/v1/getHomePageChannelAndAttentionCount")
    suspend fun getHomePageChannelAndAttentionCount(): BaseResult<HomePageChannelAndAttentionModel>

    @POST("microLife/category/v2/getHomePageChannelList")
    suspend fun getHomepageChannelList(): BaseResult<List<HomepageChannelList>>

    /**
     * A bare Int Observable with no BaseResult wrapper and no parameters; no user id is passed by
     * this method.
     */
    @GET("microLife/categoryAttention/v1/getAttentionPublisherListByUserIdCount")
    fun getAttentionPublisherUnreadCount(): Observable<Int>

    @POST("microLife/category/v2/search")
    suspend fun getSearchResultFeed(@Body body: Map<String, Any>): BaseResult<SearchResultEntity>

    /**
     * With the defaults, a call with no arguments asks for page 1 with 20 publishers.
     */
    @GET("microLife/categoryAttention/v1/getAttentionPublisherListByUserIdPage")
    suspend fun getPublisherList(
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
    ): BaseResult<PublisherListRemoteEntity>



    @GET("microLife/categorybrowse/v1/listCategoryBrowse")
    suspend fun getBrowseHistoryList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResult<VideoTotalEntity>

    /**
     * A parameterless GET on the deleteAllByUser path, with the Int result inside BaseResult.
     */
    @GET("microLife/categorybrowse/v1/deleteAllByUser")
    suspend fun clearBrowseVideo(): BaseResult<Int>

    @POST("microLife/categorybrowse/v1/save")
    suspend fun saveBrowseVideo(@Body bean: BrowseVideo): BaseResult<Int>

    @GET("microLife/pusher/v1/getPopularPusherList")
    suspend fun getPopularPusherList(): BaseResult<List<PopularPusherInfo>>

    /**
     * pushId, pageNum and pageSize are all required. The reply uses the same VideoTotalEntity page
     * type as browse history, likes and favorites.
     */
    @GET("microLife/category/v1/getCategoryInfoListByPushId")
    suspend fun getPusherVideoList(
        @Query("pushId") pushId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResult<VideoTotalEntity>

    @GET("microLife/categoryCollect/v1/getCategoryCollectionByPushId")
    suspend fun getPusherCollectionList(
        @Query("pushId") pushId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResult<VideoTotalEntity>

    @GET("microLife/category/v1/shareCategoryCount")
    suspend fun shareCategoryCount(@Query("categoryId") categoryId: String): BaseResult<Boolean>

    /**
     * The reply reuses IdentificationStatusEntity, the type getIdentificationStatus returns.
     */
    @POST("microLife/identification/v1/commitIdentification")
    suspend fun submitCertification(@Body body: RealNameCertModel): BaseResult<IdentificationStatusEntity>

    /**
     * Sends a batch of BiPost behavior records in one list body.
     */
    @POST("microLife/behavior/v1/sendBehaviorData")
    suspend fun postAction(@Body bean: List<BiPost>): BaseResult<Boolean>

    /**
     * Returns the report types for the given scene as a list of VideoReportEntity.
     */
    @GET("microLife/categoryreport/v1/getReportTypeList")
    suspend fun getReportCount(@Query("scene") scene: String): BaseResult<List<VideoReportEntity>>

    @POST("microLife/categoryreport/v1/commitReport")
    suspend fun submitReport(@Body bean: SubmitReportBean): BaseResult<Int>

    /**
     * Returns an Int page number for categoryId within collectId. For that number to index the
     * same pages that getVideoByCid returns, both calls must use the same pageSize, and both
     * default to 50.
     */
    @GET("microLife/category/v1/getCategoryPageNum")
    suspend fun getCollectPage(
        @Query("collectId") collectId: String,
        @Query("categoryId") categoryId: String,
        @Query("pageSize") pageSize: Int = 50,
    ): BaseResult<Int>

    /**
     * The Kotlin parameter collectionId is sent under the query name categoryCollectionId.
     */
    @GET("microLife/categorystore/v1/isStoreCategoryCollect")
    suspend fun getCollectState(@Query("categoryCollectionId") collectionId: String): BaseResult<Boolean>

    @POST("microLife/categorystore/v1/favorite")
    suspend fun setCollect(@Body queryMap: Map<String, Any>): BaseResult<Int>

    @POST("microLife/categoryuninterested/v1/uninterested")
    suspend fun setUninterested(@Body queryMap: Map<String, Any>): BaseResult<Int>

    /**
     * Same path as getCategoryLevelList but with no levelId query, and the reply is parsed as
     * CategoryEntity items.
     */
    @GET("microLife/categorylevel/v1/getCategoryLevelList")
    suspend fun getCategoryList(): BaseResult<List<CategoryEntity>>

    /**
     * levelId defaults to 0, and that default is sent explicitly as levelId=0.
     */
    @GET("microLife/categorylevel/v1/getCategoryLevelList")
    suspend fun getCategoryLevelList(@Query("levelId") levelId: Int = 0): BaseResult<List<CategoryLevelEntity>>

    @GET("microLife/categorystore/v1/listCategoryStore")
    suspend fun getCollectionList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int
    ): BaseResult<VideoTotalEntity>

    /**
     * The like toggle takes a map body, and the Int result comes back inside BaseResult.
     */
    @POST("microLife/categorylike/v1/like")
    suspend fun setLike(@Body queryMap: Map<String, Any>): BaseResult<Int>

    @POST("microLife/categorystore/v1/favoriteCollect")
    suspend fun setCollectList(@Body queryMap: Map<String, Any>): BaseResult<Int>

    @POST("microLife/verify/v1/sendVerifyCode")
    suspend fun sendVerifyCode(@Body body: BasicRequest.UserCert): BaseResult<String>

    @POST("microLife/categoryblacklist/v1/blacklist")
    suspend fun setBlackList(@Body queryMap: Map<String, Any>): BaseResult<Int>
    /**
     * The defaults are itemType 1, page 1 and 20 per page, so getTopLevelCommentList(id) fetches
     * the first page of 20.
     */
    @GET("microLife/comments/v1/getTopLevel")
    suspend fun getTopLevelCommentList(
        @Query("itemId") itemId: String,
        @Query("itemType") itemType: Int = 1,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResult<CommentBean>

    /**
     * pageNum and parentCommentId are required. levelId defaults to 2, itemType to 1 and pageSize
     * to 10. Positional callers give itemId, pageNum and parentCommentId in that order.
     */
    @GET("microLife/comments/v1/getSubLevel")
    suspend fun getSubLevelCommentList(
        @Query("itemId") itemId: String,
        @Query("pageNum") pageNum: Int,
        @Query("parentCommentId") parentCommentId: Int,
        @Query("levelId") levelId: Int = 2,
        @Query("itemType") itemType: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): BaseResult<CommentBean>

    /**
     * Deletion goes through a GET with commentId as an Int query value.
     */
    @GET("microLife/comments/v1/deleteComment")
    suspend fun deleteCommentItem(
        @Query("commentId") commentId: Int,
    ): BaseResult<Boolean>

    @GET("microLife/category/v2/getCategoryTokenByItemId")
    suspend fun getTokenByItemId(
        @Query("itemId") itemId: String,
    ): BaseResult<String>

    /**
     * Asks for 3 items by default.
     */
    @GET("microLife/imageText/v1/randomList")
    suspend fun getRandomImageTextList(
        @Query("count") count: Int = 3
    ): BaseResult<List<VideoEntity>>

    /**
     * The payload is typed as Any, so callers must check the runtime type of whatever the
     * converter produced.
     */
    @GET("microLife/imageText/v1/feed")
    suspend fun getImageTextFeed(
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): BaseResult<Any>

    @GET("microLife/imageText/v1/listByPushId")
    suspend fun getImageTextListByPushId(
        @Query("pushId") pushId: String
    ): BaseResult<List<VideoEntity>>

    @GET("microLife/imageText/v1/likedList")
    suspend fun getImageTextLikedList(): BaseResult<List<VideoEntity>>

    @GET("microLife/imageText/v1/storedList")
    suspend fun getImageTextStoredList(): BaseResult<List<VideoEntity>>

    @Multipart
    @POST("microLife/imageText/v1/uploadImage")
    suspend fun uploadImageTextImage(@Part file: MultipartBody.Part): BaseResult<String>

    @POST("microLife/imageText/v1/publish")
    suspend fun publishImageText(@Body body: Map<String, Any>): BaseResult<Any>

    @POST("microLife/imageText/v1/like")
    suspend fun imageTextLike(@Body body: Map<String, Any>): BaseResult<Int>

    @POST("microLife/imageText/v1/store")
    suspend fun imageTextStore(@Body body: Map<String, Any>): BaseResult<Int>

    /**
     * Defaults to page 1 with 20 per page, like getTopLevelCommentList, and the payload is untyped
     * Any.
     */
    @GET("microLife/imageText/v1/comment/list")
    suspend fun imageTextCommentList(
        @Query("postId") postId: String,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): BaseResult<Any>

    @POST("microLife/imageText/v1/comment/save")
    suspend fun imageTextCommentSave(@Body body: Map<String, Any>): BaseResult<Any>

    /**
     * Defaults to 10 sub-comments per page for the given parentId, like getSubLevelCommentList.
     */
    @GET("microLife/imageText/v1/comment/subList")
    suspend fun imageTextCommentSubList(
        @Query("parentId") parentId: String,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 10
    ): BaseResult<Any>

    @GET("microLife/imageText/v1/comment/count")
    suspend fun imageTextCommentCount(@Query("postId") postId: String): BaseResult<Int>

    @GET("microLife/categorylike/v1/getLikeAndFavorite")
    suspend fun getLikeAndFavorite(@Query("categoryId") categoryId: String): BaseResult<VideoItemArgsDetail>

    /**
     * Paged like getCollectionList and browse history, and returns VideoTotalEntity.
     */
    @GET("microLife/categorylike/v1/listCategoryLike")
    suspend fun getLikeList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResult<VideoTotalEntity>

    companion object {
        // Same string as the @POST path on postBurryPoint. Change both together so that the
        // constant and the annotation keep naming the same endpoint.
        const val TRACKING_PUSH = "microLife/tracking/push"
    }
}
