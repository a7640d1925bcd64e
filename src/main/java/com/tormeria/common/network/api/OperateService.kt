/*
 * Declares suspending GETs for ad lists, ad and pop-up details, the menu bar and messages, each
 * returning a parsed BaseResult. Retrofit drops null query arguments from the URL, so callers of
 * the ad-list methods need to supply only adId.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.opts.AdInfo
import com.tormeria.common.network.entity.opts.AdPopInfo
import com.tormeria.common.network.entity.opts.BannerAdModel
import com.tormeria.common.network.entity.opts.DeviceBannerAdModel
import com.tormeria.common.network.entity.opts.DialogAdNewModel
import com.tormeria.common.network.entity.opts.MessageEntity
import com.tormeria.common.network.entity.other.HomeMenuEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * getBannerAdList and getDeviceBannerAdList send the same path and the same query keys, and differ
 * only in the element type the response is parsed into. Called with its defaults,
 * getMessageCenterData requests pageNum=1 and pageSize=1.
 */
interface OperateService {

    //获取表盘广告和换肤广告
    @GET("homePage/advertising/getAdvertisingList")
    suspend fun getBannerAdList(
        @Query("advertisingPositionId") adId: Int,
        @Query("bluetoothName") bluetoothName: String? = null,
        @Query("code") code: String? = null,
        @Query("frameworkVersion") frameworkVersion: Int? = null,
        @Query("majorVersion") majorVersion: Int? = null
    ): BaseResult<List<BannerAdModel>>


    //获取表盘广告和换肤广告
    @GET("homePage/advertising/getAdvertisingList")
    suspend fun getDeviceBannerAdList(
        @Query("advertisingPositionId") adId: Int,
        @Query("bluetoothName") bluetoothName: String? = null,
        @Query("code") code: String? = null,
        @Query("frameworkVersion") frameworkVersion: Int? = null,
        @Query("majorVersion") majorVersion: Int? = null
    ): BaseResult<List<DeviceBannerAdModel>>

    //根据id获取广告详情
    @GET("homePage/advertising/getAdvertisingInfoById")
    suspend fun getAdInfoById(@Query("advertisingId") advertisingId: Int): BaseResult<AdInfo>

    //弹窗广告图 icon
    @GET("homePage/advPopup/getAdvPopupInfoById")
    suspend fun getAdvPopupInfoById(@Query("advPopupId") advPopupId: Int): BaseResult<AdPopInfo>

    /**
     * The leading slash resolves this path from the host root, unlike the other paths here, which
     * are appended to the base URL path.
     */
    @GET("/base/api/v1/function/homePage")
    suspend fun getMenuBarList(): BaseResult<List<HomeMenuEntity>>

    /**
     * v2版本的信息列表
     */
    @GET("homePage/message/v2/getMessageList")
    suspend fun getMessageCenterData(
        @Query("registerTime") registerTime: Long,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 1
    ): BaseResult<List<MessageEntity>>

    /**
     * 首页弹窗广告
     */
    @GET("homePage/advPopup/v2/getPopupMap")
    suspend fun getPopupMapAdv(): BaseResult<DialogAdNewModel>




}
