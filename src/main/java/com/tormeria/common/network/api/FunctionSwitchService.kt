/*
 * Declares Retrofit calls for channel- and version-based function entry configuration, reachable
 * both as a suspend call and as an Observable, and for novel recommendations; getNovelRecommendPpo
 * sends newId as novelId and type as dataType.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.functionSwitch.SwitchRequestEntity
import com.tormeria.common.network.entity.functionSwitch.SwitchResultEntity

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FunctionSwitchService {

    /**
     * 获取功能入口
     */
    @POST("microLife/button-tab-config/getConfigByChannelAndVersion")
    suspend fun getFunctionSwitch(
        @Body request: SwitchRequestEntity
    ): BaseResult<List<SwitchResultEntity>>

    /**
     * Same path and request body as getFunctionSwitch, but its BaseResult<Any> leaves converting
     * the untyped payload to the subscriber, and the request runs only on subscription.
     */
    @POST("microLife/button-tab-config/getConfigByChannelAndVersion")
    fun getFunctionSwitchAsync(
        @Body request: SwitchRequestEntity
    ): Observable<BaseResult<Any>>
    /**
     * 获取推荐小说列表
     */
    @GET("microLife/novel/v1/getNovelRecommend")
    fun getNovelRecommendPpo(
        @Query("novelId") newId: Int,
        @Query("dataType") type: Int,
        @Query("chapterId") chapterId: Int,
    ): Observable<BaseResult<Any>>
}
