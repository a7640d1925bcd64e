/*
 * Declares the Retrofit calls for wallpaper browsing, purchase, installation and orders, all
 * appended to the base URL path because none starts with a slash. Every method except the last
 * suspends and returns the parsed BaseResult; the last returns an RxJava Observable that sends
 * nothing until subscribed. Most calls scope their data by a Long equipmentId, and the request
 * bodies are free-form maps serialized by the configured converter.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.network.entity.menubg.MenuWallpaperCustom
import com.tormeria.common.network.entity.menubg.MenuWallpaperEntity
import com.tormeria.common.network.entity.menubg.MenuWallpaperHome
import com.tormeria.common.network.entity.menubg.MenuWallpaperOrder
import com.tormeria.common.network.entity.menubg.MenuWallpaperStyle
import com.tormeria.common.network.entity.menubg.MenuWallpaperType
import com.tormeria.common.network.entity.other.MyOrderModel
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface MenuWallpaperService {

    @GET("wallpaper/wallpaperMarket/getWallpaperStyleList")
    suspend fun getStyleList(): BaseResult<List<MenuWallpaperStyle>>

    @GET("wallpaper/wallpaperMarket/getWallpaperMarketShowList")
    suspend fun getAll(@Query("equipmentId") equipmentId: Long): BaseResult<List<MenuWallpaperHome>>

    /**
     * pageNum is required and pageSize falls back to 20. Kotlin fills in the default before
     * Retrofit builds the URL, so pageSize=20 is always sent unless the caller overrides it.
     */
    @GET("wallpaper/wallpaperMarket/selectWallpaperPageByType")
    suspend fun getListByType(@Query("styleId")styleId: Int,@Query("equipmentId") equipmentId: Long,@Query("pageNum")pageNum: Int,@Query("pageSize")pageSize: Int = 20): BaseResult<MenuWallpaperType>

    @GET("wallpaper/wallpaperMarket/getWallpaperDetail")
    suspend fun getDetail(@Query("wallpaperId")wallpaperId: Long,@Query("equipmentId")equipmentId: Long): BaseResult<MenuWallpaperEntity>

    /**
     * The map's keys and value types are not checked at compile time; whatever the caller puts in
     * becomes the request body.
     */
    @POST("wallpaper/wallpaperOrder/buyWallpaper")
    suspend fun createOrder(@Body body: Map<String, Any>): BaseResult<MenuWallpaperOrder>

    @GET("wallpaper/userRelWallpaper/myWallpaperListFromOrder")
    suspend fun getBuyList(@Query("equipmentId") equipmentId: Long): BaseResult<List<MenuWallpaperEntity>>

    @GET("wallpaper/userRelWallpaper/myWallpaperPageFromDownload")
    suspend fun getInstallList(@Query("equipmentId") equipmentId: Long): BaseResult<List<MenuWallpaperEntity>>

    @GET("wallpaper/userRelWallpaper/getApplicationPreviewIcon")
    suspend fun getCustom(@Query("equipmentId") equipmentId: Long): BaseResult<MenuWallpaperCustom>

    @POST("wallpaper/userRelWallpaper/installWallpaper")
    suspend fun postInstall(@Body body: Map<String, Any>): BaseResult<Any>

    /**
     * pageSize defaults to 50 here, unlike the 20 used by getListByType.
     */
    @GET("wallpaper/wallpaperOrder/selectWallpaperOrderPage")
    suspend fun getOrderList(@Query("pageNum")pageNum: Int,@Query("pageSize")pageSize: Int = 50): BaseResult<BasicResponse.MenuOrder>

    @POST("wallpaper/wallpaperOrder/syncAppPayOrder")
    suspend fun syncMenuOrder(@Body body: Map<String, Any>): BaseResult<Any>

    @GET("wallpaper/wallpaperOrder/getWallpaperOrderDetail")
    suspend fun getOrderInfo(@Query("orderId")orderId: Long): BaseResult<MyOrderModel>

    /**
     * Takes an Int equipmentId where the other methods take a Long.
     */
    @GET("wallpaper/wallpaperMarket/getHotWallpaperList")
    fun getHotMenuWallpaperShow(@Query("equipmentId") equipmentId: Int): Observable<BaseResult<List<MenuWallpaperEntity>>>
}
