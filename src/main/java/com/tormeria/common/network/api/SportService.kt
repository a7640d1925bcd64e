/*
 * Retrofit API for sport records and goals: record history and statistics, single and batch
 * uploads, and feeling feedback stamped with an appTime query, plus goal setting, listing,
 * history, sharing and deletion, weekly reports and featured playlists. Every method is a suspend
 * function returning BaseResult, so it runs inside a coroutine and the caller unwraps the payload.
 * Nullable query parameters that default to null, such as sportCategory, are dropped from the URL
 * by Retrofit when left null.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.goal.GoalBean
import com.tormeria.common.network.entity.goal.GoalCountBean
import com.tormeria.common.network.entity.goal.GoalHistoryBean
import com.tormeria.common.network.entity.goal.GoalStatisticsBean
import com.tormeria.common.network.entity.goal.GoalTypeDetailBan
import com.tormeria.common.network.entity.goal.SettingGoalBean
import com.tormeria.common.network.entity.sport.SportAlbumInfoBean
import com.tormeria.common.network.entity.sport.SportDownloadRecordBean
import com.tormeria.common.network.entity.sport.SportFeaturedPlayBean
import com.tormeria.common.network.entity.sport.SportMonthStatistics
import com.tormeria.common.network.entity.sport.SportTotalStatistics
import com.tormeria.common.network.entity.sport.SportTypeModel
import com.tormeria.common.network.entity.sport.SportUploadRecordResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SportService {

    // 查询运动记录
    @GET("sportRecord/history")
    suspend fun getHistoryList(
        @Query("sportCategory") sportCategoryId: Int? = null,
        @Query("dayNo") dayNo: Int
    ): BaseResult<List<SportDownloadRecordBean>>

    // 上传单个运动
    @POST("sportRecord/submitRecord")
    suspend fun uploadSingleSport(
        @Query("appTime") appTime: Long,
        @Body body: Any
    ): BaseResult<SportUploadRecordResponse>

    // 批量上传运动
    @POST("sportRecord/saveRecord")
    suspend fun uploadBatchSport(
        @Query("appTime") appTime: Long,
        @Body body: List<Any>
    ): BaseResult<Any>

    // 统计接口
    @GET("sportRecord/statistics/total")
    suspend fun getSportTotal(
        @Query("sportCategoryId") sportCategoryId: Int? = null
    ): BaseResult<SportTotalStatistics>

    /**
     * Overload of getSportTypeList. This one pages monthly statistics, while the no-argument one
     * further down lists sport types from another path, and the argument list picks which runs.
     * Example: pageNum 2, pageSize 10, dayNo d and no category give
     * ?pageNum=2&pageSize=10&dayNo=d, with sportCategory left out.
     */
    @GET("sportRecord/statistics/month")
    suspend fun getSportTypeList(
        @Query("pageNum") pageNum: Int, // 页码
        @Query("pageSize") pageSize: Int, // 每页大小
        @Query("sportCategory") sportCategoryId: Int? = null,
        @Query("dayNo") dayNo: Int
    ): BaseResult<SportMonthStatistics>

    // 运动反馈
    @POST("sportRecord/submitFeel")
    suspend fun submitSportFeel(
        @Query("appTime") appTime: Long,
        @Body body: Map<String, Any?>
    ): BaseResult<String>

    // 目标系列接口
    @GET("userGoal/countGoal")
    suspend fun countGoal(): BaseResult<List<GoalCountBean>>

    @POST("userGoal/settingGoalType")
    suspend fun settingGoalType(@Body body: SettingGoalBean): BaseResult<String>

    @POST("userGoal/settingGoalType")
    suspend fun getHistoryGoal(@Body body: SettingGoalBean): BaseResult<String>

    /**
     * 获取历史目标列表
     */
    @GET("userGoal/historicalGoal")
    suspend fun getGoalHistory(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<List<GoalHistoryBean>>

    @GET("userGoal/listGoal")
    suspend fun getGoalList(): BaseResult<List<GoalBean>>

    /**
     * Returns the same GoalBean list shape as getGoalList, but from the shareGoal path and limited
     * by the required year query.
     */
    @GET("userGoal/shareGoal")
    suspend fun getShareGoal(@Query("year") year: Int): BaseResult<List<GoalBean>>

    @GET("userGoal/gettingGoalType")
    suspend fun getGoalType(
        @Query("goalType") goalType: Int,
        @Query("year") year: Int
    ): BaseResult<GoalTypeDetailBan>

    /**
     * The String-to-Int map is written as a JSON object body, so its key names must match what the
     * server reads. The outcome comes back as a Boolean.
     */
    @POST("userGoal/deleteGoalType")
    suspend fun deleteGoalType(@Body body: Map<String, Int>): BaseResult<Boolean>

    /**
     * Takes only goalType, with no year parameter, unlike getGoalType.
     */
    @GET("userGoal/statisticsDataYear")
    suspend fun getStatisticsData(@Query("goalType") goalType: Int): BaseResult<GoalStatisticsBean>

    @GET("sportRecord/listSportType")
    suspend fun getSportTypeList(): BaseResult<List<SportTypeModel>>

    /**
     * All six values are query parameters with no defaults. Only timeZone may be null, and a null
     * zone is left out of the URL. The report arrives as a plain String inside BaseResult.
     */
    @GET("sportReport/getWeekReport")
    suspend fun getWeekReport(
        @Query("dayNoStart") dayNoStart: Int,
        @Query("dayNoEnd") dayNoEnd: Int,
        @Query("startTime") startTime: Int,
        @Query("endTime") endTime: Int,
        @Query("timeZone") timeZone: String?,
        @Query("targetStep") targetStep: Int
    ): BaseResult<String>

    @GET("systemFavorites/list")
    suspend fun getSportFeaturedPlayList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<SportFeaturedPlayBean>

    /**
     * The id fills the {id} path segment. With the defaults, getPlaylistInformation(42) requests
     * systemFavorites/getInfo/42?pageNum=1&pageSize=200.
     */
    @GET("systemFavorites/getInfo/{id}")
    suspend fun getPlaylistInformation(
        @Path("id") id: Long,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 200
    ) : BaseResult<SportAlbumInfoBean>
}
