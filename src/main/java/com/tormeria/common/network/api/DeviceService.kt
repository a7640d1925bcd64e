/*
 * Declares the Retrofit endpoints for device management. They cover binding, unbinding and listing
 * devices, firmware update checks, and the dial (watch face) market with its search, purchase and
 * bonus redemption. They also cover the application market and custom-dial modules. Each method
 * only describes an HTTP request: a Retrofit instance generates the implementation and resolves
 * each relative path against its base URL. Several paths are declared twice, once returning an
 * RxJava Observable of BaseResult<Any> and once as a suspend function with a typed BaseResult.
 * Most calls identify the device with the same query values: code, bluetoothName, mac,
 * majorVersion and isNewType.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.FreeModel
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.device.AddDevice
import com.tormeria.common.network.entity.device.AppMarketCategory
import com.tormeria.common.network.entity.device.AppMarketEntity
import com.tormeria.common.network.entity.device.BluetoothNameInfo
import com.tormeria.common.network.entity.device.DialHotSearchWord
import com.tormeria.common.network.entity.device.DialModel
import com.tormeria.common.network.entity.device.DialStyleModel
import com.tormeria.common.network.entity.device.ExchangeDialEntity
import com.tormeria.common.network.entity.device.InstallDial
import com.tormeria.common.network.entity.device.UpdateDeviceInfo
import com.tormeria.common.network.entity.device.dial.DialDefModule
import com.tormeria.common.network.entity.device.dial.DialGalleryModule
import com.tormeria.common.network.entity.device.dial.DialMarketGroupModel
import com.tormeria.common.network.entity.device.dial.DialModuleList
import com.tormeria.common.network.entity.device.dial.DialRecommendedModel
import com.tormeria.common.network.entity.device.dial.DialTypeModel
import com.tormeria.common.network.entity.mine.ApplicationModel
import com.tormeria.common.network.entity.other.DeviceUpdataModel
import com.tormeria.common.network.entity.user.VipPriceModel
import com.tormeria.common.storage.model.DeviceModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The two calling styles behave differently. Observable methods need an RxJava 2 call adapter on
 * the Retrofit instance and run the request only when subscribed, emitting the body or an error.
 * Suspend methods return the body directly and throw on failure, for example HttpException on a
 * non-2xx status. Paired methods such as getDeviceList and getUserDeviceList share one path, so
 * changing one path means changing its twin. Kotlin defaults are filled in by the caller:
 * getAppMarketList(name, code, ver) still sends pageNum=1, pageSize=100, frameworkVersion=0 and
 * typeId=0. Parameter names need not match query keys; for example, sicheDeviceUpdate sends
 * versionFlag as otaFlag.
 */
interface DeviceService {
    /**
     * 获取用户已添加的设备列表
     */
    @GET("user/auth/device/list")
    fun getDeviceList(@Query("locale") locale: String): Observable<BaseResult<Any>>
    /**
     * 获取用户已添加的设备列表
     */
    @GET("user/auth/device/list")
    suspend fun getUserDeviceList(@Query("locale") locale: String): BaseResult<List<DeviceModel>>

    /**
     * 获取用户历史的设备列表
     */
    @GET("user/auth/device/history")
    suspend fun getUserHistoryDeviceList(@Query("locale") locale: String): BaseResult<List<DeviceModel>>


    /**
     * 添加新设备
     */
    @POST("user/auth/device/connect")
    fun addDevice(@Body newDevice: AddDevice) : Observable<BaseResult<Any>>
    /**
     * 添加新设备
     */
    @POST("user/auth/device/connect")
    suspend fun addDeviceSync(
        @Body newDevice: AddDevice,
    ): BaseResult<DeviceModel>

    /**
     * 删除设备
     */
    @POST("user/auth/device/untie")
    fun deleteDevice(
        @Query("version") version: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("code") code: String,
        @Query("mac") mac: String
    ) : Observable<BaseResult<Any>>
    /**
     * 删除设备
     */
    @POST("user/auth/device/untie")
    suspend fun deleteDeviceSync(
        @Query("version") version: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("code") code: String,
        @Query("mac") mac: String
    ): BaseResult<String>

    /**
     * 更新设备信息
     */
    @POST("user/auth/device/updateInfo")
    fun updateDeviceInfo(
        @Body newDevice: UpdateDeviceInfo
    ) : Observable<BaseResult<Any>>
    /**
     * 获取蓝牙名列表
     */
    @GET("sys/device/bluetoothNameList")
    suspend fun getBluetoothNameList(@Query("locale") locale: String): BaseResult<List<String>>

    /**
     * Returns BluetoothNameInfo entries for the given locale from sys/device/infoList.
     * getBluetoothNameList above instead returns bare name strings from a different path, so
     * details beyond the name come only from this call.
     */
    @GET("sys/device/infoList")
    suspend fun getBleNameInfoList(@Query("locale") locale: String): BaseResult<List<BluetoothNameInfo>>

    /**
     * 获取可免费使用的功能列表
     */
    @GET("sys/getFunctionFreeList")
    fun getFunctionFreeList(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String
    ): Observable<BaseResult<Any>>
    /**
     * 获取可免费使用的功能列表
     */
    @GET("sys/getFunctionFreeList")
    suspend fun getFunctionFreeListSync(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String
    ): BaseResult<List<FreeModel>>

    /**
     * 正常软件更新
     */
    @POST("sys/v2/firmware/update")
    suspend fun normalDeviceUpdate(
        @Body updateFirmware: BasicRequest.NewUpdateFirmware,
        @Query("locale") locale: String,
    ): BaseResult<DeviceUpdataModel>

    /**
     * 获取表盘大类列表
     */
    @GET("auth/dialMarketScreen/getdialshow")
    fun getDialShow(
        @Query("locale") locale: String,
        @Query("code") code: String,
        @Query("isNewType") isNewType: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("majorVersion") majorVersion: String,
        @Query("mac") mac: String
    ): Observable<BaseResult<List<DialModel>>>
    /**
     * 获取表盘大类列表
     */
    @GET("auth/dialMarketScreen/getDialMarketShowListV2")
    suspend fun getDialMarkerList2(
        @Query("code") code: String,
        @Query("locale") locale: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("isNewType") isNewType: String,
        @Query("appTime") appTime: String,
        @Query("majorVersion") majorVersion: String,
        @Query("version") version: String
    ): BaseResult<List<DialMarketGroupModel>>


    /**
     * 根据定位信息获取表盘大类列表
     */
    @GET("auth/dialMarketScreen/getDialMarketShowListByLocation")
    suspend fun getDialMarketShowListByLocation(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("code") code: String,
        @Query("locale") locale: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("isNewType") isNewType: String,
        @Query("appTime") appTime: String,
        @Query("majorVersion") majorVersion: String,
        @Query("version") version: String
    ): BaseResult<List<DialMarketGroupModel>>

    /**
     * 获取免费类型表盘列表
     */
    @GET("auth/dialMarketScreen/getFreeTypeDialList")
    suspend fun getFreeTypeDialList(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String,
        @Query("isNewType") isNewType: String,
        @Query("majorVersion") majorVersion: String
    ): BaseResult<List<DialModel>>

    /**
     * 获取表盘列表
     */
    @GET("auth/dialMarketScreen/getAllDialList")
    suspend fun getDialList(
        @Query("code") code: String,
        @Query("locale") locale: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String,
        @Query("isNewType") isNewType: String,
        @Query("dailType") dailType: String,
        @Query("majorVersion") majorVersion: String,
        @Query("appTime") appTime: String
    ): BaseResult<List<DialModel>>


    /**
     * 根据定位信息获取表盘列表
     */
    @GET("auth/dialMarketScreen/getAllDialListByLocation")
    suspend fun getDialListByLocation(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("code") code: String,
        @Query("locale") locale: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("pageNum") pageNum: String,
        @Query("pageSize") pageSize: String,
        @Query("isNewType") isNewType: String,
        @Query("dailType") dailType: String,
        @Query("majorVersion") majorVersion: String,
        @Query("appTime") appTime: String
    ): BaseResult<List<DialModel>>

    /**
     * 获取新表盘大类列表
     */
    @GET("dialTypeScreen/listEquipmentType")
    suspend fun getAllTypeList(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("isNewType") isNewType: Int,
        @Query("majorVersion") majorVersion: Int,
        @Query("version") version: String
    ): BaseResult<List<DialTypeModel>>

    /**
     * 获取表盘地址
     */
    @GET("auth/dialMarketScreen/dialCheck")
    suspend fun getDialUrl(
        @Query("mac") mac: String,
        @Query("dialId") dialId: String,
        @Query("isNewType") isNewType: String,
        @Query("locale") locale: String,
        @Query("appTime") appTime: String
    ): BaseResult<String>

    /**
     * 获取推荐表盘类型列表
     */
    @GET("auth/dialMarketScreen/getRecommendList")
    suspend fun getRecommendList(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("appTime") appTime: String,
        @Query("majorVersion") majorVersion: String,
        @Query("isBonusType") isBonusType: Int
    ): BaseResult<List<DialRecommendedModel>>

    /**
     * 获取表盘热门搜索关键词列表
     */
    @GET("auth/dialMarketScreen/hotSearchWords")
    suspend fun getDialHotSearchWords(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String
    ): BaseResult<List<DialHotSearchWord>>

    /**
     * 获取订阅表盘列表
     */
    @GET("auth/dialMarketScreen/getDialPurchasedByUseid")
    suspend fun getBuyDialList(
        @Query("code") code: String,
        @Query("locale") locale: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("isNewType") isNewType: String,
        @Query("majorVersion") majorVersion: String
    ): BaseResult<List<DialModel>>

    /**
     * 获取可下载表盘列表
     */
    @GET("auth/dialMarketScreen/getDownloadDial")
    suspend fun getDownloadDialList(
        @Query("code") code: String,
        @Query("locale") locale: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("isNewType") isNewType: String,
        @Query("majorVersion") majorVersion: String
    ): BaseResult<List<DialModel>>

    /**
     * 获取可用元宝兑换的表盘列表
     */
    @GET("auth/bonusDialMarket/listDialByBonus")
    suspend fun getRedeemNowList(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("isNewType") isNewType: String,
        @Query("majorVersion") majorVersion: String
    ): BaseResult<List<DialModel>>

    /**
     * 获取表盘详情
     */
    @GET("auth/dialMarketScreen/getdialdescbyids")
    suspend fun getDialDescById(
        @Query("mac") mac: String,
        @Query("dialId") dialId: String,
        @Query("isNewType") isNewType: String,
        @Query("locale") locale: String,
        @Query("appTime") appTime: String
    ): BaseResult<DialModel>

    /**
     * 获取表盘详情
     */
    @GET("auth/dialMarketScreen/getDialDescByIdsAndLocation")
    suspend fun getDialDescByIdAndLocation(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("mac") mac: String,
        @Query("dialId") dialId: String,
        @Query("isNewType") isNewType: String,
        @Query("locale") locale: String,
        @Query("appTime") appTime: String
    ): BaseResult<DialModel>

    /**
     * 获取表盘详情页的月度订阅价格
     */
    @POST("vip/members/getMonthlySubscriptionPrice")
    suspend fun getDialDetailSubscriptionPrice(
        @Body userInfo: BasicRequest.MembersUserInfo
    ): BaseResult<VipPriceModel>

    /**
     * 匹配表盘设备
     */
    @GET("auth/dialMarketScreen/matchedDialByDevice")
    suspend fun getMatchedDialByDevice(
        @Query("dialId") dialId: String,
        @Query("dialName") dialName: String,
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("majorVersion") majorVersion: Int,
        @Query("locale") locale: String,
        @Query("appTime") appTime: String
    ): BaseResult<DialModel>

    /**
     * 安装表盘
     */
    @POST("auth/dialMarketScreen/downDial")
    fun installDial(
        @Body installDial: InstallDial
    ): Observable<BaseResult<String>>
    /**
     * 当前用户表盘剩余元宝数量
     */
    @GET("auth/bonusDialMarket/myBonus")
    suspend fun getDialBonus(
    ): BaseResult<ExchangeDialEntity>

    /**
     * 兑换表盘
     */
    @POST("auth/bonusDialMarket/bonusPay")
    suspend fun exchangeDial(
        @Body installDial: Map<String, Any>,
    ): BaseResult<ExchangeDialEntity>

    /**
     * 表盘搜索
     */
    @GET("auth/dialMarketScreen/searchDial")
    suspend fun searchDial(
        @Query("keyword") keyword: String,
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String,
        @Query("isNewType") isNewType: String,
        @Query("majorVersion") majorVersion: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResult<List<DialModel>>

    /**
     * 表盘设备匹配校验
     */
    @GET("auth/dialMarketScreen/validEquipmentDialMatch")
    suspend fun checkDialMatch(
        @Query("code") code: Int,
        @Query("dialId") dialId: Int,
        @Query("majorVersion") majorVersion: String,
    ): BaseResult<Boolean>

    /**
     * 获取应用超市图标列表
     */
    @GET("sys/getApplicationMarketList")
    fun getApplicationMarketList(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String
    ): Observable<BaseResult<Any>>
    /**
     * 获取应用超市图标列表
     */
    @GET("sys/getApplicationMarketList")
    suspend fun getApplicationMarketListSync(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String
    ): BaseResult<List<ApplicationModel>>

    /**
     * 获取应用超市列表
     */
    @GET("applicationSuperMarket/listEntryApp")
    fun getAppMarketHomeList(
        @Query("bluetoothName") bluetoothName: String,
        @Query("code") code: String,
        @Query("version") version: String,
        @Query("frameworkVersion") frameworkVersion: Int = 0
    ): Observable<BaseResult<Any>>
    /**
     * 获取应用超市列表
     */
    @GET("applicationSuperMarket/listApplication")
    suspend fun getAppMarketList(
        @Query("bluetoothName") bluetoothName: String,
        @Query("code") code: String,
        @Query("version") version: String,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 100,
        @Query("frameworkVersion") frameworkVersion: Int = 0,
        @Query("typeId") typeId: Int = 0,
    ): BaseResult<List<AppMarketCategory>>

    /**
     * 获取应用超市列表
     */
    @GET("applicationSuperMarket/listApplication")
    suspend fun getAppMarketLabelMore(
        @Query("bluetoothName") bluetoothName: String,
        @Query("code") code: String,
        @Query("version") version: String,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 100,
        @Query("frameworkVersion") frameworkVersion: Int = 0,
        @Query("typeId") typeId: Int = 0,
        @Query("labelId") labelId: Int,
    ): BaseResult<List<AppMarketCategory>>

    /**
     * 获取应用超市应用详情
     */
    @GET("applicationSuperMarket/getDetail")
    suspend fun getAppMarketDetail(
        @Query("id") id: Long,
        @Query("frameworkVersion") frameworkVersion: Int = 0
    ): BaseResult<AppMarketEntity>

    /**
     * 获取自定义表盘功能模块列表
     */
    @GET("customDial/listFunction")
    suspend fun getListFunction(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("version") version: String
    ): BaseResult<DialModuleList>

    /**
     * 获取表盘样式列表
     */
    @GET("galleryDial/listStyle")
    suspend fun getDialStyleNew(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("version") version: String
    ): BaseResult<DialGalleryModule>

    /**
     * 获取默认表盘
     */
    @GET("customDial/getDefaultModule")
    suspend fun getDefaultModule(
        @Query("code") code: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("version") version: String
    ): BaseResult<DialDefModule>


    /**
     * 更新sn
     */
    @POST("user/auth/device/updateSn")
    suspend fun updateSn(@Body map: MutableMap<String, Any>): BaseResult<String>


    /**
     * 获取默认表盘列表
     */
    @GET("auth/dialMarketScreen/getdeafultdials")
    suspend fun getCustomizeDialListSync(
        @Query("code") code: String,
        @Query("locale") locale: String,
        @Query("isNewType") isNewType: String,
        @Query("bluetoothName") bluetoothName: String,
        @Query("mac") mac: String
        ): BaseResult<List<DialStyleModel>>

    /**
     * 设备固件升级接口
     */
    @POST("sys/firmwaresiche/update")
    suspend fun sicheDeviceUpdate(
        @Body updateData: BasicRequest.UpdateSiche,
        @Query("locale") locale: String,
        @Query("otaFlag") versionFlag: Int
    ) : BaseResult<DeviceUpdataModel>

}
