/*
 * Declares suspend Retrofit calls for home-page function components. They read every component the
 * system offers, read and update the user's start-page layout, check the allowed maximum number of
 * entries, fetch system and user component info in one request, and fetch a banner game. Each call
 * returns a BaseResult wrapper. The update posts a DeviceFunctionComponent and gets back a
 * Boolean.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.opts.BannerGameModel
import com.tormeria.common.storage.model.FunctionComponentTypeModel
import com.tormeria.common.storage.model.HomePageFunctionComponentModel
import com.tormeria.common.storage.model.UserHomePageFunctionInfoModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The device-scoped reads identify the device by the code, mac and version query values. showPage
 * and showMore default to 0 in Kotlin, so a caller that omits them still sends showPage=0 and
 * showMore=0. Per the field notes, that selects the first page of the start page and not the
 * added-components page. getFunctionHighestNumber sends the device code under the query name
 * productId, while getUserHomePageFunctionInfo sends code and productId as separate values.
 */
interface FunctionalComponentService {

    //返回系统所有的功能控件信息
    @GET("userHomePageEquipment/getAllFunctionList")
    suspend fun getAllFunctionalComponents(
        @Query("code") deviceCode: String,//产品code
        @Query("mac") deviceMac: String,
        @Query("version") deviceVersion: String,
        @Query("pageSize") pageSize: Int,//记录条数
    ): BaseResult<List<FunctionComponentTypeModel>>

    //获取起始页组件信息
    @GET("userHomePageEquipment/getUserFunctionList")
    suspend fun getFunctionalComponentHomepageConfig(
        @Query("code") deviceCode: String,//产品code
        @Query("mac") deviceMac: String,
        @Query("version") deviceVersion: String,
        @Query("pageSize") pageSize: Int,//记录条数
        @Query("showPage") showPage: Int = 0,//展示第几页，从0开始
        @Query("showMore") showMore: Int = 0,//不传或者传0时，展示起始页，其余数字则显示新增页面
    ): BaseResult<HomePageFunctionComponentModel>

    //更新组件信息
    @POST("userHomePageEquipment/updateUserFunctionList")
    suspend fun updateFunctionalComponentHomepageConfig(
        @Body bean: BasicRequest.DeviceFunctionComponent
    ): BaseResult<Boolean>

    //检测更新组件配置是否达到最大条目数
    @GET("userHomePageEquipment/getFunctionHighestNumber")
    suspend fun getFunctionHighestNumber(
        @Query("productId") deviceCode: String,//产品code
    ): BaseResult<Int>

    //获取系统组件，以及用户组件功能信息
    @GET("userHomePageEquipment/getUserHomePageFunctionInfo")
    suspend fun getUserHomePageFunctionInfo(
        @Query("code") deviceCode: String,//产品code
        @Query("mac") deviceMac: String,
        @Query("version") deviceVersion: String,
        @Query("productId") productId: String,
        @Query("pageSize") pageSize: Int,//记录条数
        @Query("showPage") showPage: Int = 0,//展示第几页，从0开始
        @Query("showMore") showMore: Int = 0,//不传或者传0时，展示起始页，其余数字则显示新增页面
    ): BaseResult<UserHomePageFunctionInfoModel>

    /**
     * getBannerGame takes no parameters and uses a path under auth, unlike the other calls here.
     * It returns a BannerGameModel inside BaseResult.
     */
    @GET("auth/banner/game")
    suspend fun getBannerGame(): BaseResult<BannerGameModel>
}
