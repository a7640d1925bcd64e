/*
 * Declares miscellaneous calls: configuration lookups, report uploads, translation, trend data and
 * energy state. Several methods take a full @Url, which replaces the base URL, so the caller
 * chooses the host on each call. Return types vary: most suspend and parse into BaseResult,
 * getAppLLMConfigJson parses straight into a nullable JSONObject, deviceActive and adPost keep an
 * untyped Any, and textTranslateBaidu returns an RxJava Observable that runs when subscribed.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.ai.AppLLMConfig
import com.tormeria.common.network.entity.energy.EnergyModel
import com.tormeria.common.network.entity.functionSwitch.SwitchRequestEntity
import com.tormeria.common.network.entity.functionSwitch.SwitchResultEntity
import com.tormeria.common.network.entity.opts.OptionReport
import com.tormeria.common.network.entity.other.AdPostBean
import com.tormeria.common.network.entity.trend.NetTrendModel
import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 应用模块其他
 */
interface OtherService {


    //获取AI 域名
    @POST
    suspend fun getAiUrl(@Url url: String, @Body body: Map<String, Any>): BaseResult<List<SwitchResultEntity>>

    //新配置获取AI 域名
    @POST("microLife/button-tab-config/getConfigByChannelAndVersion")
    suspend fun getDomainConfig(@Body body: SwitchRequestEntity): BaseResult<List<SwitchResultEntity>>


    //新的动态配置，以org.json.JSONObject 方式返回
    @GET
    suspend fun getAppLLMConfigJson(
        @Url  url: String
    ): JSONObject?

    //新的动态配置，必需参数
    @GET
    suspend fun getAppLLMConfig(
        @Url  url: String,
        @HeaderMap headers: Map<String, String>
    ): BaseResult<AppLLMConfig?>

    /**
     * The configured converter serializes the OptionReport body, which is posted to whatever URL
     * the caller passes. The payload inside BaseResult is read as a String.
     */
    @POST
    suspend fun optionDataReport(@Url url: String, @Body body: OptionReport): BaseResult<String>

    /**
     * 百度翻译接口
     */
    @GET
    fun textTranslateBaidu(@Url url: String): Observable<BaseResult<String>>


    //趋势图数据
    @GET("healthStatistics/show/auth/trendChart")
    suspend fun getTrendList(@Query("appTime") appTime: Long): BaseResult<List<NetTrendModel>>

    //--------------------------------------------------------------------支付宝能量
    /**
     * 支付宝能量详情
     */
    @GET("applet/userZfb/getZfbAntForestVo")
    suspend fun getEnergyState(): BaseResult<EnergyModel>


    /**
     * 上报激活提醒
     */
    @POST("statistics/valueAddService/saveActiveInfo")
    suspend fun deviceActive(@Body body: Map<String, Any>): Any
    //----------------------------------------------------------------------------------

    /**
     * 广告统计上报
     */
    @POST
    suspend fun adPost(@Url url: String,@Body beam: AdPostBean): Any

}
