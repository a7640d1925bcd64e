/*
 * Retrofit endpoints for breathing training and sleep audio: submitting training records, paged
 * lists, details, play counts, favorites, recommendations, background music and category tabs.
 * Paging uses pageNum and pageSize exactly as given. getWriteNoiseList2 shares its path with
 * getWriteNoiseList but always adds fileSize=36 and dataType=1 unless the caller overrides them.
 * Retrofit leaves out any nullable query argument that is null.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Category ids are Int and music or training ids are Long, so callers must pass the matching type.
 */
interface BreathService {

    @POST("music/api/breathingTraining/submitRecord")
    suspend fun submitRecord(
        @Body body: MutableMap<String, Any>
    ): BaseResult<BasicResponse.BreathTrainRecord>


    /**
     * Both page arguments are required. The interface sets no default or start index.
     */
    @GET("music/api/breathingTraining/pageList")
    suspend fun breathingTraining(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResult<BasicResponse.BreathingTrain>

    /**
     * The training id is inserted into the path.
     */
    @GET("music/api/breathingTraining/getDetail/{id}")
    suspend fun breathingTrainingInfo(
        @Path("id") id: Long
    ): BaseResult<BasicResponse.BreathingTrainInfo>

    // 睡眠音乐 区别  musicTypeId
    @GET("music/api/music/pageList")
    suspend fun getMusicList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("musicCategoryId") musicCategoryId: Int? = null,
        @Query("musicTypeId") musicTypeId: Int?=null,
    ): BaseResult<BasicResponse.MusicList>

    // 睡眠白噪音 区别  musicTypeId
    @GET("music/api/music/sound/pageList")
    suspend fun getWriteNoiseList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("musicCategoryId") musicCategoryId: Int? = null,
        @Query("musicTypeId") musicTypeId: Int? = null,
    ): BaseResult<BasicResponse.MusicList>

    //科学入眠区别
    @GET("music/api/music/sound/pageList")
    suspend fun getWriteNoiseList2(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("musicCategoryId") musicCategoryId: Int? = null,
        @Query("musicTypeId") musicTypeId: Int? = null,
        @Query("fileSize") fileSize: Int = 36,
        @Query("dataType") dataType: Int = 1,
    ): BaseResult<BasicResponse.MusicList>


    /**
     * Posts with only the musicId in the path and no body. The reply is a BaseResult<Int>.
     */
    @POST("music/api/music/play/{musicId}")
    suspend fun submitPlayTime(@Path("musicId") musicId: Long): BaseResult<Int>

    /**
     * Same as submitPlayTime, but for the breathingTraining play path.
     */
    @POST("music/api/breathingTraining/play/{id}")
    suspend fun submitPlayTime2(@Path("id") id: Long): BaseResult<Int>

    /**
     * categoryId goes in the path, not a query, and the reply is a mutable list of tab types.
     */
    @GET("music/api/musicType/listType/{categoryId}")
    suspend fun listMusicType(
        @Path("categoryId") categoryId: Int
    ): BaseResult<MutableList<BasicResponse.MusicCollectTabType>>

    /**
     * Recommendations are looked up by the musicId in the path.
     */
    @GET("music/api/musicRecommend/listRecommend/{musicId}")
    suspend fun listRecommend(
        @Path("musicId") musicId: Long
    ): BaseResult<MutableList<BasicResponse.MusicItemBean>>

    /**
     * When pageId and musicCategoryId are null, Retrofit drops them from the query, so the list is
     * not filtered by them.
     */
    @GET("music/api/userMusicFavorites/pageList")
    suspend fun userFavorites(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("pageId") pageId: Int? = null,
        @Query("musicCategoryId") musicCategoryId: Int? = null,
    ): BaseResult<BasicResponse.MusicCollect>

    /**
     * A POST with only the musicId in the path. The reply is a BasicResponse.MusicFavorite.
     */
    @POST("music/api/userMusicFavorites/favorite/{musicId}")
    suspend fun userMusicFavorites(
        @Path("musicId") musicId: Long
    ): BaseResult<BasicResponse.MusicFavorite>

    /**
     * Paged like the other lists, with no filter arguments.
     */
    @GET("music/api/backgroundMusic/pageList")
    suspend fun backgroundMusic(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): BaseResult<BasicResponse.BackgroundMusic>

    /**
     * Detail lookup by the musicId in the path.
     */
    @GET("music/api/music/getDetail/{musicId}")
    suspend fun getMusicInfo(
        @Path("musicId") musicId: Long,
    ): BaseResult<BasicResponse.MusicInfo>

    /**
     * pageId is required here, though it is optional in userFavorites.
     */
    @GET("music/api/userMusicFavorites/listMusicCategory")
    suspend fun myCollectMusicType(
        @Query("pageId") pageId: Int,
    ): BaseResult<MutableList<BasicResponse.MusicCollectTabType>>

}
