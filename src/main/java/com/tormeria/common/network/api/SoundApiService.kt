/*
 * Retrofit API with one suspend GET that loads DesktopEntity items for the equipmentId sent as a
 * query parameter.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.desktop.DesktopEntity
import retrofit2.http.GET
import retrofit2.http.Query

interface SoundApiService {

    /**
     * 查询表盘商品信息
     */
    @GET("wallpaper/wallpaperMarket/getWallpaperHeadsetList")
    suspend fun getDesktopList(
        @Query("equipmentId") equipmentId: Long
    ): BaseResult<List<DesktopEntity>>
}
