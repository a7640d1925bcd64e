/*
 * Declares Retrofit calls for eyeglasses features: video stabilization health checks, credentials
 * and time predictions, chat text cases, the full feature list for a device and the user's saved
 * selection, a popup confirmation, gifted membership status and granting, and key configuration.
 * Calls with an @Url parameter go to the absolute address given and ignore the base URL. The other
 * calls use relative paths under the base URL and return a BaseResult.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.glasses.ChatTextCase
import com.tormeria.common.network.entity.glasses.GiftVipStatus
import com.tormeria.common.network.entity.glasses.GlassesFeatureResult
import com.tormeria.common.network.entity.glasses.GlassesFunctionResult
import com.tormeria.common.network.entity.glasses.GlassesKeyConfigV2
import com.tormeria.common.network.entity.glasses.VideoShakeInfo
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * checkHealth and getPredictTime return the raw Response, so a non-2xx status comes back as a
 * value to inspect through code() or isSuccessful, not as an exception, and the body may be null.
 * The BaseResult calls instead throw when the status fails. Kotlin fills in their default
 * arguments at the call site, so passing a url or apikey replaces the default.
 */
interface GlassesService {

    /**
     * 视频稳像检测地址是否正常
     */
    @GET
    suspend fun checkHealth(
        @Url url: String = "https://ai-cloud.4paradigm.com:9443/preview/video_stab/health_check",
        @Header("Authorization") token: String,
    ): Response<ResponseBody?>

    /**
     * 视频稳像凭证
     */
    @GET("videoShake/api/v1/getVideoShakeCode")
    suspend fun getVideoShakeInfo(@Query("code") code: String): BaseResult<VideoShakeInfo?>?

    /**
     * 预测视频稳像时间
     */
    @POST
    suspend fun getPredictTime(
        @Url url: String,
        @Header("Authorization") token: String,
        @Header("apikey") apikey: String = "YOUR_STABILIZATION_API_KEY",
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Response<ResponseBody?>

    @GET
    suspend fun getChatTextCase(
        @Url url: String,
        @Query("type") type: Int,
        @HeaderMap heads: Map<String, String>
    ): BaseResult<ChatTextCase?>?

    /**
     * 获取mac绑定的眼镜全部功能
     */
    @GET("userEyeglassesEquipment/getAllFunctionListV2")
    suspend fun getAllFunctionList(
        @Query("pid") pid: String,
        @Query("code") code: String,
        @Query("mac") mac: String,
        @Query("version") version: String,
    ): BaseResult<GlassesFunctionResult?>

    /**
     * 获取功能列表
     */
    @GET("userEyeglassesEquipment/getUserFunctionListV2")
    suspend fun getFunctionList(
        @Query("code") code: String,
        @Query("mac") mac: String,
        @Query("version") version: String,
    ): BaseResult<GlassesFeatureResult?>

    /**
     * 保存当前功能列表
     */
    @POST("userEyeglassesEquipment/updateUserFunctionList")
    suspend fun saveSelectedFunction(
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): BaseResult<Any?>

    /**
     * 保存弹窗
     */
    @POST("userEyeglassesEquipment/confirmPopUp")
    suspend fun savePop(): BaseResult<Any?>

    /**
     * 获取赠送状态
     */
    @GET("userEyeglassesEquipment/getGiftVipStatus")
    suspend fun getGiftVipStatus(): BaseResult<GiftVipStatus?>

    /**
     * 赠送会员
     */
    @POST("userEyeglassesEquipment/giftVip")
    suspend fun giftVip(): BaseResult<Any?>

    /**
     * 获取key列表
     */
    @GET("userEyeglassesEquipment/v2/getKeyListV2")
    suspend fun getKeyList(@Query("code") code: String): BaseResult<List<GlassesKeyConfigV2>?>
}
