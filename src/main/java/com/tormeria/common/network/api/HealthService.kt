/*
 * Declares the Retrofit endpoints for health statistics. Read calls under healthStatistics/show
 * fetch per-metric series for a time window, and upload calls under healthStatistics/save post
 * local records, each returning BaseResult<String>. The reads take beginTime and endTime
 * timestamps plus, for most metrics, a type code that picks the grouping, and each returns a
 * BaseResult around a metric-specific statistics model. Most calls are suspend functions that
 * throw on a non-2xx status when awaited. getStepDescInfo and postBatch return RxJava Observables,
 * which send nothing until subscribed. The interface keeps no state, and no call depends on
 * another.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.health.ActiveHeatStatistics
import com.tormeria.common.network.entity.health.ActiveStrengthStatistics
import com.tormeria.common.network.entity.health.ActiveTimeStatistics
import com.tormeria.common.network.entity.health.HealthBloodGlucoseStatistics
import com.tormeria.common.network.entity.health.HealthBloodPressureStatistics
import com.tormeria.common.network.entity.health.HealthCommonFloatStatistics
import com.tormeria.common.network.entity.health.HealthCommonStatistics
import com.tormeria.common.network.entity.health.HealthMetStatistics
import com.tormeria.common.network.entity.health.HealthSleepApneaStatistics
import com.tormeria.common.network.entity.health.HealthSleepStatistics
import com.tormeria.common.network.entity.health.HealthStepStatistics
import com.tormeria.common.network.entity.health.HealthWeightStatistics
import com.tormeria.common.network.entity.health.RainbowInfo
import com.tormeria.common.network.entity.health.RainbowList
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The type code means different things for different endpoints, so read it from each method's
 * note. For weekly data, getStepList takes 2, while getTemperatureList and getActiveTimeList take
 * 3. For hourly data, steps use 0 and temperature uses 1. Sleep, blood pressure, metabolism and
 * breathing use 1 for day and 2 for at least one segment. beginTime, endTime and type are
 * non-null, so Retrofit always sends them. The server-side defaults noted for a missing begin or
 * end time therefore never apply to these calls.
 */
interface HealthService {

    /**
     * 步数

     *beginTime开始时间时间戳，不传默认一个月前
     * @param endTime 结束时间时间戳，不传默认0点
     * @param type 0-小时，1-日 2-周 3-月`
     */
    @GET("healthStatistics/show/auth/getStepList")
    suspend fun getStepList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthStepStatistics>


    /**
     * getOxygenList shares HealthCommonStatistics with the heartbeat, breathing, stress and
     * immunity reads, so one parser can handle all five results. Temperature uses
     * HealthCommonFloatStatistics, and each remaining metric has its own model. No type values are
     * noted here for oxygen, glucose or heartbeat, so the caller must supply a code the server
     * accepts. Oxygen readings go back up through uploadBloodOxygenData.
     */
    @GET("healthStatistics/show/auth/getOxygenList")
    suspend fun getOxygenList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthCommonStatistics>


    /***
     *BeginTime开始时间时间戳，不传默认一个月前
     *@param EndTime 结束时间时间戳，不传默认0点
     *@param Type Type 1 日 2至少一段 默认1
     */
    @GET("healthStatistics/show/auth/getBlutdruckListV2")
    suspend fun getBlutdruckList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthBloodPressureStatistics>


    /**
     * Most upload bodies are declared as List<Any>, so the compiler accepts any element type, and
     * the JSON shape depends only on the objects passed in and the converter on the Retrofit
     * instance. uploadSleepApneaData and uploadWeightData take a single Any, which may be a list
     * or one object. uploadRecentlyRealtime alone takes a typed RecentlyRealtime. Glucose reads
     * and uploads both use paths ending in V2, as do blood pressure reads and uploads.
     * getRainbowInfo adds dayNo to the time window, while getRainbowWeek sends only the window and
     * returns a list.
     */
    @GET("healthStatistics/show/auth/getGlucoseListV2")
    suspend fun getGlucoseList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthBloodGlucoseStatistics>

    /**
     * 代谢

    BeginTime开始时间时间戳，不传默认一个月前
    EndTime 结束时间时间戳，不传默认0点
    Type 1 日 2至少一段 默认1

     */


    @GET("healthStatistics/show/auth/getMetList")
    suspend fun getMetList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthMetStatistics>

    /**
     *体温

     *BeginTime 开始时间时间戳，不传默认一个月前
     *@param EndTime 结束时间时间戳，不传默认0点
     * @param Type 数据展示类型 1 小时 2 日 3周 4月
     */
    @GET("healthStatistics/show/auth/getTemperatureList")
    suspend fun getTemperatureList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthCommonFloatStatistics>

    /**
     * 心率

    BeginTime开始时间时间戳，不传默认一个月前
    EndTime 结束时间时间戳，不传默认0点
    */
    @GET("healthStatistics/show/auth/getHeartbeatList")
    suspend fun getHeartbeatList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthCommonStatistics>

    /**
     * 呼吸

     *BeginTime开始时间时间戳，不传默认一个月前
     *@param EndTime 结束时间时间戳，不传默认0点
     * @param Type  1 日 2至少一段 默认1
     */
    @GET("healthStatistics/show/auth/getBreatheList")
    suspend fun getBreatheList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthCommonStatistics>

    /**
     * 压力
    BeginTime开始时间时间戳，不传默认一个月前
    @param EndTime 结束时间时间戳，不传默认0点
     * @param Type  1 日 2至少一段 默认1
     */
    @GET("healthStatistics/show/auth/getStressList")
    suspend fun getStressList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthCommonStatistics>

    /**
     * 免疫
    BeginTime 开始时间时间戳，不传默认一个月前
    @param EndTime 结束时间时间戳，不传默认0点
     * @param Type  1 日 2至少一段 默认1
     */
    @GET("healthStatistics/show/auth/getImmunityList")
    suspend fun getImmunityList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthCommonStatistics>


    /**
     *睡眠
     *@param BeginTime 开始时间时间戳，不传默认一个月前
     *@param EndTime 结束时间时间戳，不传默认0点
     *@param Type Type 1 日 2至少一段 默认1
     */
    @GET("healthStatistics/show/auth/getSleepList")
    suspend fun getSleepList(
        @Query("beginTime") beginTime: Long,
        @Query("endTime") endTime: Long,
        @Query("type") type: Int
    ): BaseResult<HealthSleepStatistics>



    /**
     * 睡眠呼吸暂停
    Type 1 天 2至少一段 默认1
     */
    @GET("healthStatistics/show/auth/getSleepApneaData")
    suspend fun getSleepApneaList(  @Query("beginTime") beginTime: Long,
                                    @Query("endTime") endTime: Long,
                                    @Query("type") type: Int):BaseResult<HealthSleepApneaStatistics>

    /**
     * 上传睡呼吸暂停数据
     */
    @POST("healthStatistics/save/auth/setSleepApneaData")
    suspend fun uploadSleepApneaData(@Body body:Any): BaseResult<String>

    /**
     * 活跃时间

    BeginTime开始时间时间戳，不传默认一个月前
    @param EndTime 结束时间时间戳，不传默认0点
     * @param Type  1 日数据0点-12点 2日数据12点-24点 3周 4月
     */
    @GET("healthStatistics/show/auth/getActiveList")
    suspend fun getActiveTimeList( @Query("beginTime") beginTime: Long,
                                   @Query("endTime") endTime: Long,
                                   @Query("type") type: Int)
    : BaseResult<ActiveTimeStatistics>

    /**
     * 上传活跃 时间数据
     */
    @POST("healthStatistics/save/auth/setActiveDayData")
    suspend fun uploadActiveTimeData(@Body body:List<Any>): BaseResult<String>

    /**
     * 活跃热量
    BeginTime开始时间时间戳，不传默认一个月前
    @param EndTime 结束时间时间戳，不传默认0点
     * @param Type  1 日数据0点-12点 2日数据12点-24点 3周 4月
     */
    @GET("healthStatistics/show/auth/getActiveKcalList")
    suspend fun getActiveHeatList( @Query("beginTime") beginTime: Long,
                                   @Query("endTime") endTime: Long,
                                   @Query("type") type: Int)
    : BaseResult<ActiveHeatStatistics>


    /**
     * 上传活跃热量数据
     */
    @POST("healthStatistics/save/auth/setActiveKcalDayData")
    suspend fun uploadActiveHeatData(@Body body:List<Any>): BaseResult<String>


    /**
     * 活跃强度
    BeginTime开始时间时间戳，不传默认一个月前
    @param EndTime 结束时间时间戳，不传默认0点
     * @param Type  1 日数据0点-12点 2日数据12点-24点 3周 4月
     */
    @GET("healthStatistics/show/auth/getIntensityList")
    suspend fun getActiveStrengthList(     @Query("beginTime") beginTime: Long,
                                           @Query("endTime") endTime: Long,
                                           @Query("type") type: Int)
    : BaseResult<ActiveStrengthStatistics>

    /**
     * 上传活跃强度数据
     */
    @POST("healthStatistics/save/auth/setIntensityDayData")
    suspend fun uploadActiveStrengthData(@Body body:List<Any>): BaseResult<String>


    /**
     * 上传血氧数据
     */
    @POST("healthStatistics/save/auth/setOxygenDayData")
    suspend fun uploadBloodOxygenData(@Body body:List<Any>): BaseResult<String>

    /**
     * 上传步数数据
     */
    @POST("healthStatistics/save/auth/setStepDayDataV2")
    suspend fun uploadStepData(@Body body:List<Any>): BaseResult<String>



    /**
     * 上传实时数据
     */
    @POST("healthStatistics/save/auth/setRecentlyRealtime")
    suspend fun uploadRecentlyRealtime(@Body body:BasicRequest.RecentlyRealtime): BaseResult<String>



    /**
     * 上传血糖数据
     */
    @POST("healthStatistics/save/auth/setGlucoseDayDataV2")
    suspend fun uploadBloodGlucoseData(@Body body:List<Any>): BaseResult<String>


    /**
     * 上传新血压数据
     */
    @POST("healthStatistics/save/auth/setBlutdruckDayDataV2")
    suspend fun uploadBloodPressureData(@Body body:List<Any>): BaseResult<String>


    /**
     * 上传压力数据
     */
    @POST("healthStatistics/save/auth/setStressDayData")
    suspend fun uploadStressData(@Body body:List<Any>): BaseResult<String>


    /**
     * 上传免疫数据
     */
    @POST("healthStatistics/save/auth/setImmunityDayData")
    suspend fun uploadImmunityData(@Body body:List<Any>): BaseResult<String>


    /**
     * 上传心率数据
     */
    @POST("healthStatistics/save/auth/setHeartbeatDayData")
    suspend fun uploadHeartData(@Body body:List<Any>): BaseResult<String>


    /**
     * 上传呼吸数据
     */
    @POST("healthStatistics/save/auth/setBreatheDayData")
    suspend fun uploadBreatheData(@Body body:List<Any>): BaseResult<String>


    /**
     * 上传体温数据
     */
    @POST("healthStatistics/save/auth/setTemperatureDayData")
    suspend fun uploadTemperatureData(@Body body:List<Any>): BaseResult<String>


    /**
     * 上传代谢数据
     */
    @POST("healthStatistics/save/auth/setMetDayData")
    suspend fun uploadMetData(@Body body:List<Any>): BaseResult<String>



    /**
     * 上传睡眠数据
     */
    @POST("healthStatistics/save/auth/setSleepDayData")
    suspend fun uploadSleepData(@Body body:List<Any>): BaseResult<String>


    /**
     * 上传体重数据
     */
    @POST("healthStatistics/save/auth/setWeightDayData")
    suspend fun uploadWeightData(@Body body:Any): BaseResult<String>


    //获取步数描述数据
    @GET("healthStatistics/show/auth/getStepCountDesc")
    fun getStepDescInfo():Observable<BaseResult<Any>>
    /**
     * 彩虹列表

    BeginTime开始时间时间戳，不传默认一个月前
    @param EndTime 结束时间时间戳，不传默认0点
     */

    @GET("healthStatistics/show/auth/getRainbowList")
   suspend fun getRainbowWeek(@Query("beginTime") beginTime: Long,@Query("endTime") endTime: Long): BaseResult<List<RainbowList>>

    /**
     * 彩虹详情

    EndTime 结束时间时间戳，不传默认0点
     */
    @GET("healthStatistics/show/auth/getRainbowInfoV2")
    suspend fun getRainbowInfo(@Query("beginTime") beginTime: Long,@Query("endTime") endTime: Long,@Query("dayNo")  dayNo:Int): BaseResult<RainbowInfo>

    /**
     * 上传异常记录
     */
    @POST("healthStatistics/save/auth/setUnusuallyRecord")
    suspend fun uploadUnusuallyRecord(@Body body: List<Any>): BaseResult<String>


    /**
     * postBatch differs from the uploads above in three ways. It posts to a path outside
     * healthStatistics, its body is typed as a list of BasicRequest.HealthDataUpload, and it
     * returns an Observable instead of suspending. Each subscription sends its own request. A
     * failed status or network error arrives as onError, not as an exception at the call.
     */
    @POST("hr/health/real-time/batch")
    fun postBatch(@Body bean : List<BasicRequest.HealthDataUpload>):Observable<BaseResult<Any>>
}
