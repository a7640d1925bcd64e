package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.healthwarning.GuardianOrderModel
import com.tormeria.common.network.entity.healthwarning.GuardianPackagePriceModel
import com.tormeria.common.network.entity.healthwarning.HealthWaring
import com.tormeria.common.network.entity.healthwarning.HealthWarningModel
import com.tormeria.common.network.entity.healthwarning.HealthWarningSendBean
import l8.l
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Methods returning l are plain functions and need no coroutine. The suspend ones return
 * BaseResult and must be called from one.
 */
interface GuardService {

    /**
     *新增健康预警
     */
    @POST("guard/guard/Add")
    fun openHealthWarning(@Body guard: HealthWaring): l

    /**
     *删除健康预警
     */
    @POST("guard/guard/del")
    fun deleteHealthWarning(@Body guard: HealthWaring): l

    /**
     *获取健康预警
     */
    @POST("guard/guard/get")
    suspend fun getHealthWarning(@Body map: HealthWaring): BaseResult<HealthWarningModel>

    /**
     *添加紧急联系人
     */
    @POST("guard/contacts/Add")
    fun addHealthWarningContact(@Body map: Map<String,Any>): l


    /**
     * 获取健康预警机制
     */
    @POST("guard/warn/rule/info")
    fun getWarningRule(@Body map: HealthWaring): l


    /**
     * 获取预警记录
     */
    @POST("guard/warn/notice/get")
    fun getWarningHistory(@Body map: Map<String,Any>): l

    /**
     * 发送预警
     */
    @POST("guard/warn/notice/send")
    fun sendWarningData(@Body list: ArrayList<HealthWarningSendBean>): l

    //获取套餐信息
    @POST("guard/product/info")
   suspend fun  getGuardianPackageInfoSync(@Body map: Map<String,Any> ): BaseResult<List<GuardianPackagePriceModel>>

    @POST("guard/callback/others")
    fun guardPayCall(@Body map: Map<String,Any>): l

    /**
     * This suspend call creates the order and returns a GuardianOrderModel inside BaseResult.
     */
    @POST("guard/producer/order")
    suspend fun createOrderSync(@Body map: Map<String,Any> ): BaseResult<GuardianOrderModel>

    /**
     * This uses the same path as guardPayCall and only the calling style differs, so change both
     * if the path moves.
     */
    @POST("guard/callback/others")
    suspend fun  guardPayCallSync(@Body map: Map<String,Any> ): BaseResult<Any?>

    @POST("guard/guard/Total")
    fun  getTotalGuardCount(@Body map: Map<String,Any> ) :l


}
