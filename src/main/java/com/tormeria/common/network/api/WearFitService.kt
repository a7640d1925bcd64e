package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.network.entity.RankingModel
import com.tormeria.common.network.entity.TrainEntityBean
import com.tormeria.common.network.entity.course.CourseShareDetailBean
import com.tormeria.common.network.entity.health.StepShareBean
import com.tormeria.common.network.entity.map.BaiMapSearchBean
import com.tormeria.common.network.entity.map.BaiMapSearchResult
import com.tormeria.common.network.entity.opts.HomeOptCardModel
import com.tormeria.common.network.entity.other.GoMoreModel
import com.tormeria.common.network.entity.other.HeathInfoModel
import com.tormeria.common.network.entity.other.YouJieModel
import com.tormeria.common.network.entity.redemptioncode.OperationGuideBean
import com.tormeria.common.network.entity.sport.SportShareMusicBean
import com.tormeria.common.network.entity.weather.WeatherAllInfo

import io.reactivex.Observable
import com.tormeria.common.network.entity.other.QrCodeInfo

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface WearFitService {


    @GET("sys/code/download")
    suspend fun downloadUrl(@Query("locale") locale: String): BaseResult<String>

    /**
     * The map is sent as form fields, and Retrofit rejects a null value in it.
     */
    @POST("user/auth/feedback")
    @FormUrlEncoded
    suspend fun feedback(
        @FieldMap body: Map<String, String>
    ): BaseResult<String>

    /**
     * Shares its endpoint with shortVideoControlSync. This form is not suspend and parses the
     * whole reply as BasicResponse, while the suspend form reads
     * BaseResult<BasicResponse.ControlData>, so a server change has to be mirrored in both.
     */
    @GET("sys/shortVideoControl")
    fun shortVideoControl(
        @Query("bluetoothName") bluetoothName: String,
        @Query("code") code: String
    ): Observable<BasicResponse>

    @GET("sys/shortVideoControl")
    suspend fun shortVideoControlSync(
        @Query("bluetoothName") bluetoothName: String,
        @Query("code") code: String
    ): BaseResult<BasicResponse.ControlData>

    //积分记录列表
    @POST("vip/integral/getUserIntegralRecordList")
    suspend fun userIntegralRecordList(@Body body: BasicRequest.IntegrationRecord): BaseResult<BasicResponse.IntegrationRecord>

    //更新步数
    @POST("ranking/v2/saveStep")
    suspend fun saveStep(@Body body: BasicRequest.SaveStep): BaseResult<BasicResponse.SaveStepData>

    /**
     * Takes a raw RequestBody, so the caller sets the content type and the encoding.
     */
    @PUT("ranking/v2/praise")
    suspend fun rankPraise(@Body body: RequestBody): BaseResult<String>

    //激活账号
    @POST("agentLicense/activateLicense")
    fun activateLicense(@Body body: BasicRequest.ActivateLicense): Observable<BasicResponse.ActivateLicenseData>

    /**
     * The reply is parsed straight as ActivateLicenseData, with no BaseResult envelope, unlike the
     * addBindRecord pair.
     */
    @POST("agentLicense/activateLicense")
    suspend fun activateLicenseSync(@Body body: BasicRequest.ActivateLicense): BasicResponse.ActivateLicenseData

    /**
     * Same endpoint as addBindRecordSync, but here the BaseResult comes wrapped in l.
     */
    @POST("api/zfbBind/addBindRecord")
    fun addBindRecord(@Body body: BasicRequest.AddBindRecord): Observable<BaseResult<String>>

    @POST("api/zfbBind/addBindRecord")
    suspend fun addBindRecordSync(@Body body: BasicRequest.AddBindRecord): BaseResult<String>

    @POST("sys/device/gomore/getKey")
    suspend fun getGoMoreKey(@Body body: Map<String, Any>): BaseResult<GoMoreModel>

    /**
     * The reply is parsed as PayResultBody, not as a BaseResult.
     */
    @POST("sys/device/ximalaya/save")
    fun postXmly(@Body params: Map<String, Any>): Observable<PayResultBody>

    @POST("sys/device/youjie/getKey")
    suspend fun getYouJieKey(@Body body: Map<String, Any>): BaseResult<YouJieModel>

    @GET
    fun qrcode(
        @Url url: String,
        @Query("type") type: String,
        @Query("tag") tag: String
    ): Observable<BaseResult<QrCodeInfo>>

    @GET("health/auth/getHeathInfoList")
    suspend fun getHeathInfoList(
        @Query("infoType") type: String,
        @Query("locale") language: String
    ): BaseResult<List<HeathInfoModel>>

    @GET("ranking/v2/global")
    suspend fun rank(
        @Query("page") page: String
    ): BaseResult<RankingModel>

    @GET("healthCard/listCard")
    suspend fun getHomeAdCard(): BaseResult<List<HomeOptCardModel>>

    /**
     * A null locationId makes Retrofit leave that query out entirely. The other parameters are
     * non-null and are always sent.
     */
    @GET("weather/allInfo")
    suspend fun weatherAllInfo(
        @Query("lat") lat: String,
        @Query("lon") lon: String,
        @Query("locationId") locationId: String? = null,
        @Query("date") date: String,
        @Query("unit") unit: String,
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
    ): BaseResult<WeatherAllInfo>

    /**
     * 运动数据分享-运动数据上传
     */
    @POST("movement/auth/integration")
    suspend fun saveMovementData(
        @Query("movementType") movementType: Int,
        @Query("appTime") appTime: Long,
        @Body body: TrainEntityBean.SaveSportMovementBean
    ): BaseResult<String>

    /**
     * 运动数据分享-获取背景音乐
     */
    @GET("movement/auth/listMovementMusic")
    suspend fun getShareMusic(
        @Query(value = "pageNum") pageNum: Int = 0,
        @Query(value = "pageSize") pageSize: Int = 100
    ): BaseResult<SportShareMusicBean>

    /**
     * 运动数据分享-获取分享资源图库
     */
    @GET("movement/auth/listMovementGallery")
    suspend fun requestStepShareImage(
        @Query(value = "pageNum") pageNum: Int,
        @Query(value = "pageSize") pageSize: Int,
    ): BaseResult<StepShareBean>

    /**
     * The caller passes the full URL, and the reply is parsed as BaiMapSearchResult rather than
     * BaseResult.
     */
    @GET
    suspend fun requestSearch(@Url url: String)
            : BaiMapSearchResult<List<BaiMapSearchBean>>

    //支付宝支付
    @GET("auth/appPayScreen/getZfbAppPay")
    suspend fun aliAppPaySync(
        @Query("dialId") dialId: Int,
        @Query("extend") extend: String
    ): BaseResult<String>

    //微信支付
    @GET("auth/appPayScreen/getWxAppPay")
    suspend fun weChatAppPaySync(
        @Query("dialId") dialId: Int,
        @Query("extend") extend: String
    ): BaseResult<String>

    //stripe支付
    @GET("auth/appPayScreen/stripePay")
    suspend fun stripePay(
        @Query("dialId") dialId: Int,
        @Query("clientType") clientType: Int = 1,
        @Query("extend") extend: String
    ): BaseResult<BasicResponse.StripeResponse>

    //paypal支付
    @GET("auth/appPayScreen/getpayPal")
    suspend fun paypalAppPaySync(
        @Query("dialId") dialId: Int,
        @Query("extend") extend: String
    ): BaseResult<BasicResponse.PaypalResponse>

    /**
     * Uses the same path as paypalAppPaySync but sends no extend query. It returns PaypalResponse
     * without the BaseResult envelope.
     */
    @GET("auth/appPayScreen/getpayPal")
    fun paypalAppPay(
        @Query("dialId") dialId: Int
    ): Observable<BasicResponse.PaypalResponse>


    //更新订单状态
    @POST("auth/appPayScreen/updateOrderAndroidPay")
    suspend fun syncDialOrder(@Body body: BasicRequest.SyncOrder): BaseResult<String>

    /**
     * Uses the same path as syncDialOrder, but this form is not suspend and parses the reply as
     * SimpleResponse.
     */
    @POST("auth/appPayScreen/updateOrderAndroidPay")
    fun syncOrder(@Body body: BasicRequest.SyncOrder): Observable<SimpleResponse>

    @POST("auth/blindBox/syncOrder")
    suspend fun blindBoxSyncOrder(@Body body: RequestBody): BaseResult<String>

    /**
     * price is a Float sent through toString, so 9.9f becomes "9.9", while values of 10^7 or more
     * take exponent form, such as "1.0E7".
     */
    @GET("auth/blindBox/aliPay")
    suspend fun blindBoxAliPay(
        @Query("boxType") boxType: Int,
        @Query("price") price: Float,
        @Query("dialId") dialId: String,
    ): BaseResult<String>

    @GET("auth/blindBox/wxPay")
    suspend fun blindBoxWxPay(
        @Query("boxType") boxType: Int,
        @Query("price") price: Float,
        @Query("dialIds") dialIds: String,
    ): BaseResult<String>

    @GET("auth/blindBox/config")
    suspend fun blindBoxConfig(): BaseResult<Map<String, Any>>

    //兑换码列表
    @GET("cdkey/get/user/records")
    fun getUserRedemptionCode(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("status") useStatus: Int
    ): Observable<BasicResponse.RedemptionRecordBean>

    /**
     * The reply is a BaseResult wrapped in l, whereas getUserRedemptionCode parses its reply
     * without BaseResult.
     */
    @POST("cdkey")
    fun redemptionCode(@Body body: BasicRequest.ExAssetsCode): Observable<BaseResult<ExAssetsCodeResp>>

    //使用说明
    @GET("cdkey/list/help")
    suspend fun operationGuideList(@Query("locale") locale: String): BaseResult<List<OperationGuideBean>>

    @GET("movement/auth/geMovementCourseDetails")
    suspend fun geMovementCourseDetails(@Query("id") id: Int): BaseResult<CourseShareDetailBean>

}
