/*
 * Declares the Retrofit suspend endpoints for courses, run courses, comments, likes and shares,
 * and exercise plans, including custom plans, plan templates, weekly info and reminders. Each
 * reply is wrapped in BaseResult. The two course detail calls declare a nullable payload, so
 * callers must handle missing data. Creating and updating a plan use the same TrainEntityBean
 * body, and only the path tells them apart.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.network.entity.TrainEntityBean
import com.tormeria.common.network.entity.video.CommentBean
import com.tormeria.common.network.entity.course.CourseCardShareImageBean
import com.tormeria.common.network.entity.course.CourseDetailBean
import com.tormeria.common.network.entity.course.CourseListBean
import com.tormeria.common.network.entity.course.CourseMainSection
import com.tormeria.common.network.entity.course.CourseRecommendBean
import com.tormeria.common.network.entity.course.CourseSectionBean
import com.tormeria.common.network.entity.course.CourseType
import com.tormeria.common.network.entity.course.PlanDetailBean
import com.tormeria.common.network.entity.course.PlanTemplateBean
import com.tormeria.common.network.entity.course.PlanTemplateDetailBean
import com.tormeria.common.network.entity.course.RecommendPlanBean
import com.tormeria.common.network.entity.course.SendCommentBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CourseService {

    @GET("course/getRecommendList")
    suspend fun getRecommendList(): BaseResult<MutableList<CourseMainSection>>

    @GET("course/getAllCourseList")
    suspend fun getAllCourseList(): BaseResult<MutableList<CourseSectionBean>>

    @GET("course/getBackgroundImage")
    suspend fun getBackgroundImage(): BaseResult<CourseCardShareImageBean>

    @GET("exercisePlan/getPlanInfo")
    suspend fun getPlanInfo(): BaseResult<TrainEntityBean.RequestAddTrainPlanBean>

    @GET("course/getAppointRecommendList")
    suspend fun getCourseRecommendList(): BaseResult<MutableList<CourseRecommendBean>>

    /**
     * isNewVersion defaults to 1 and is always sent alongside courseId. The payload is nullable.
     */
    @GET("course/getCourseDetails")
    suspend fun getCourseDetails(@Query("courseId") courseId: Int, @Query("isNewVersion") isNewVersion: Int = 1): BaseResult<CourseDetailBean?>

    /**
     * Run courses use their own path but decode into the same CourseDetailBean as regular courses.
     */
    @GET("runCourse/getDetail")
    suspend fun getRunCourseDetails(@Query("courseId") courseId: Int): BaseResult<CourseDetailBean?>

    /**
     * A null weekNumList leaves that key out of the query. The list [1, 2] is sent as
     * weekNumList=1&weekNumList=2. Here startDate is a Long, while getWeekPlanInfo takes it as a
     * String.
     */
    @GET("exercisePlan/getCustomizationList")
    suspend fun requestPlanDetailList(@Query("weekNumList") weekNumList: List<Int>? = null,
                                      @Query("isWholeWeek") isWholeWeek: Int,
                                      @Query("startDate") startDate: Long
    ): BaseResult<MutableList<PlanDetailBean>>

    /**
     * The body map allows only Int values, so each condition must be encoded as a number.
     */
    @POST("exercisePlan/setUserCondition")
    suspend fun setUserCondition(@Body param: Map<String, Int>): BaseResult<String>

    @POST("course/like/increaseOrReduce")
    suspend fun like(@Body bean: BasicRequest.LikeBean): BaseResult<Boolean>

    /**
     * The share count is raised through a GET with courseId in the query, not through a request
     * body.
     */
    @GET("course/increaseShare")
    suspend fun increaseShare(@Query("courseId") courseId: Int): BaseResult<String>

    @POST("exercisePlan/saveExerciseExitReason")
    suspend fun saveExerciseExitReason(@Body param: Map<String, Int>): BaseResult<String>

    @POST("course/sendComment")
    suspend fun sendComment(@Body param: SendCommentBean): BaseResult<String>

    /**
     * pageNum and pageSize have no defaults here, so every caller must supply both.
     */
    @GET("course/getCommentList")
    suspend fun getCommentList(
        @Query("courseId") courseId: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<CommentBean>

    /**
     * The V2 call below takes the same parameters plus courseTarget and returns the same
     * CourseListBean.
     */
    @GET("course/getCourseList")
    suspend fun getCourseList(
        @Query("courseType") courseType: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<CourseListBean>

    /** V2 课程列表（带目标分类过滤） */
    @GET("course/v2/getCourseList")
    suspend fun getCourseListV2(
        @Query("courseType") courseType: Int,
        @Query("courseTarget") courseTarget: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResult<CourseListBean>

    @GET("course/getCourseHitList")
    suspend fun getCourseHitList(): BaseResult<MutableList<CourseMainSection>>

    @GET("course/getCourseTypeList")
    suspend fun getCourseTypeList(): BaseResult<List<CourseType>>

    /**
     * Course targets decode into the same CourseType entity as course types.
     */
    @GET("course/getCourseTargetList")
    suspend fun getCourseTargetList(): BaseResult<List<CourseType>>

    @GET("exercisePlan/getModelCustomizationList")
    suspend fun getModelCustomizationList(): BaseResult<BasicResponse.ModelCustomizationBean>

    @POST("exercisePlan/saveModelCustomization")
    suspend fun saveModelCustomization(@Body body: TrainEntityBean.SaveCustomPlanBean): BaseResult<String>

    /**
     * The same SaveCustomPlanBean body as saveModelCustomization is sent, and only the path
     * differs.
     */
    @POST("exercisePlan/updateModelCustomization")
    suspend fun updateModelCustomization(@Body body: TrainEntityBean.SaveCustomPlanBean): BaseResult<String>

    @POST("exercisePlan/updateCustomization")
    suspend fun updateTrainPlan(@Body body: TrainEntityBean.RequestAddTrainPlanBean): BaseResult<String>

    /**
     * Uses the same RequestAddTrainPlanBean body as updateTrainPlan, which is also the type
     * getPlanInfo returns.
     */
    @POST("exercisePlan/saveCustomization")
    suspend fun addTrainPlan(@Body body: TrainEntityBean.RequestAddTrainPlanBean): BaseResult<String>

    /**
     * A null type leaves the parameter out of the query.
     */
    @GET("exercisePlan/getExercisePlanModelList")
    suspend fun getExercisePlanModelList(@Query("type") type: Int? = null): BaseResult<List<PlanTemplateBean>>

    @GET("exercisePlan/getExercisePlanModelDetails")
    suspend fun getExercisePlanModelDetails(@Query("modelId") modelId: Int): BaseResult<List<PlanTemplateDetailBean>>

    /**
     * pageSize defaults to 10. The reply is a plain MutableList with no page wrapper.
     */
    @GET("runCourse/listCourse")
    suspend fun getRunCourseList(
        @Query("categoryId") categoryId: Int,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 10
    ): BaseResult<MutableList<CourseMainSection>>

    @GET("exercisePlan/getWeekPlanInfo")
    suspend fun getWeekPlanInfo(@Query("startDate") startDate: String): BaseResult<BasicResponse.WeekPlanInfo>

    /**
     * The argument is sent as the recommendType query value.
     */
    @GET("course/getRecommendListByType")
    suspend fun getRecommendListByType(@Query("recommendType") startDate: String): BaseResult<List<CourseMainSection>>

    /** 计划推荐 */
    @GET("course/getRecommendPlan")
    suspend fun getRecommendPlan(@Query("recommendType") recommendType: Int): BaseResult<RecommendPlanBean>

    /** 更新运动提醒时间 */
    @POST("exercisePlan/updateRemindTime")
    suspend fun updateRemindTime(@Body param: Map<String, String>): BaseResult<String>

    /** 删除运动计划 */
    @GET("exercisePlan/delCustomization")
    suspend fun deleteTrainPlan(@Query("startDate") startDate: Long): BaseResult<Any>
}
