/*
 * Declares the home-page, component, pop-up and ad-platform calls. The fixed paths start with a
 * slash, so they resolve from the host root and drop any path in the base URL. The home-page,
 * function and component methods share one request type, HomePageRequestParam, and differ only in
 * path and in the list type parsed from the response. The pop-up and ad-platform calls return
 * RxJava Observables that run only when subscribed.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.ad.AdPlatformRequestParam
import com.tormeria.common.network.entity.ai.AiSearchStatus
import com.tormeria.common.network.entity.feedmenu.FeedMenuEntity
import com.tormeria.common.network.entity.other.ApplicationEntity
import com.tormeria.common.network.entity.other.SubassemblyEntity
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface NewService {

    /**
     * 获取AI搜索入口配置数据
     * @return 返回AI搜索状态列表（BaseResult<List<AiSearchStatus>>）
     */
    @GET("/wearfitApp/api/v1/page/profile")
    suspend fun getAiSearchStatus(): BaseResult<List<AiSearchStatus>>



    //获取首页默认展示应用
    @POST("/wearfitApp/api/v2/function/homePage")
    suspend fun getHomePage(@Body body: BasicRequest.HomePageRequestParam): BaseResult<List<ApplicationEntity>>

    //获取首页默认展示应用 V3
    @POST("/wearfitApp/api/v3/function/homePage")
    suspend fun getFeedMenu(@Body body: BasicRequest.HomePageRequestParam): BaseResult<List<FeedMenuEntity>>

    //获取应用列表
    @POST("/wearfitApp/api/v2/function/getFunction")
    suspend fun getNewFunction(@Body body: BasicRequest.HomePageRequestParam): BaseResult<List<ApplicationEntity>>

    //获取组件列表
    @POST("/wearfitApp/api/v2/component/getComponent")
    suspend fun getNewComponent(@Body body: BasicRequest.HomePageRequestParam): BaseResult<List<SubassemblyEntity>>

    //组建首页-获取默认展示和已经设置的组件
    @POST("/wearfitApp/api/v2/component/homePage")
    suspend fun homePage(@Body body: BasicRequest.HomePageRequestParam): BaseResult<List<SubassemblyEntity>>

    //保存组建
    @POST("/wearfitApp/api/v1/component/edit/userComponent")
    suspend fun userComponent(@Body body: BasicRequest.UserComponent): BaseResult<Boolean>

    /**
     * 保存应用
     */
    @GET("/wearfitApp/api/v1/function/edit/function")
    suspend fun saveApplication(@Query("functionTypes") componentIds: String): BaseResult<Boolean>


    //自定义广告位 引导页面落地页  展示
    @POST
    fun getGuidePopConfig(
        @Url url: String,
        @Query("location") location: String,
        @Query("group") group: String,
        @Header("Content-Type") type: String = "application/x-www-form-urlencoded"
    ): Observable<BaseResult<Any>>

    // 上传弹窗可广告位上报事件
    @POST
    fun postPopEvent(
        @Url url: String,
        @Query("name") name: String,
        @Query("event") event: String,
        @Header("Content-Type") type: String = "application/x-www-form-urlencoded"
    ): Observable<BaseResult<Unit>>





    /**
     * 广告平台id上报
     */
    @POST("/wearfitApp/api/v1/advertisingPlatformInfo/dataReleased")
    fun getAdvertPlatformInfo(@Body body: AdPlatformRequestParam): Observable<BaseResult<Boolean>>

}
