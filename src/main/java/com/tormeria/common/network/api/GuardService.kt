/*
 * Declares Retrofit calls for the health-warning guard feature. These enable, delete and read a
 * warning, add emergency contacts, read rules and past notices, send warnings, and handle a
 * guardian package purchase through product info, order creation and a payment callback. Calls
 * that return Observable need an RxJava 2 call adapter and send nothing until subscribed. The
 * suspend calls, mostly named with Sync, run when awaited and throw on a failed status.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.healthwarning.GuardTotalCountModel
import com.tormeria.common.network.entity.healthwarning.HealthWaringHistoryBean
import com.tormeria.common.network.entity.healthwarning.WarningRuleBean
import com.tormeria.common.network.entity.healthwarning.GuardianOrderModel
import com.tormeria.common.network.entity.healthwarning.GuardianPackagePriceModel
import com.tormeria.common.network.entity.healthwarning.HealthWaring
import com.tormeria.common.network.entity.healthwarning.HealthWarningModel
import com.tormeria.common.network.entity.healthwarning.HealthWarningSendBean
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * openHealthWarning, deleteHealthWarning, getHealthWarning and getWarningRule all post a
 * HealthWaring body, so one object built for a device can serve all four. The other calls post a
 * loose Map<String, Any>, except sendWarningData, which posts an ArrayList of
 * HealthWarningSendBean.
 */
interface GuardService {

    /**
     *新增健康预警
     */
    @POST("guard/guard/Add")
    fun openHealthWarning(@Body guard: HealthWaring): Observable<BaseResult<Any>>
    /**
     *删除健康预警
     */
    @POST("guard/guard/del")
    fun deleteHealthWarning(@Body guard: HealthWaring): Observable<BaseResult<Any>>
    /**
     *获取健康预警
     */
    @POST("guard/guard/get")
    suspend fun getHealthWarning(@Body map: HealthWaring): BaseResult<HealthWarningModel>

    /**
     *添加紧急联系人
     */
    @POST("guard/contacts/Add")
    fun addHealthWarningContact(@Body map: Map<String,Any>): Observable<BaseResult<HealthWarningModel>>
    /**
     * 获取健康预警机制
     */
    @POST("guard/warn/rule/info")
    fun getWarningRule(@Body map: HealthWaring): Observable<BaseResult<List<WarningRuleBean>>>
    /**
     * 获取预警记录
     */
    @POST("guard/warn/notice/get")
    fun getWarningHistory(@Body map: Map<String,Any>): Observable<BaseResult<List<HealthWaringHistoryBean>>>
    /**
     * 发送预警
     */
    @POST("guard/warn/notice/send")
    fun sendWarningData(@Body list: ArrayList<HealthWarningSendBean>): Observable<BaseResult<String>>
    //获取套餐信息
    @POST("guard/product/info")
   suspend fun  getGuardianPackageInfoSync(@Body map: Map<String,Any> ): BaseResult<List<GuardianPackagePriceModel>>

    /**
     * guardPayCall and guardPayCallSync post to the same callback path. Use the Observable form
     * inside Rx chains and the suspend form inside coroutines. In the Sync form, BaseResult<Any?>
     * lets the payload be null.
     */
    @POST("guard/callback/others")
    fun guardPayCall(@Body map: Map<String,Any>): Observable<BaseResult<Any>>
    @POST("guard/producer/order")
    suspend fun createOrderSync(@Body map: Map<String,Any> ): BaseResult<GuardianOrderModel>

    @POST("guard/callback/others")
    suspend fun  guardPayCallSync(@Body map: Map<String,Any> ): BaseResult<Any?>

    /**
     * getTotalGuardCount posts a map body and delivers GuardTotalCountModel through an Observable.
     */
    @POST("guard/guard/Total")
    fun  getTotalGuardCount(@Body map: Map<String,Any> ) :Observable<BaseResult<GuardTotalCountModel>>
}
