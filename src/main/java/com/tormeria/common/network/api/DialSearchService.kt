/*
 * Declares suspend Retrofit calls for tag-based dial search, hot tags, the keyword list and
 * auto-classification; searchByTag yields only integer ids.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DialSearchService {

    @GET("api/tag/search")
    suspend fun searchByTag(@Query("keyword") keyword: String): BaseResult<List<Int>>

    @GET("api/tag/hot")
    suspend fun getHotTags(): BaseResult<List<HotTagItem>>

    @GET("api/tag/keywords")
    suspend fun getKeywords(): BaseResult<List<String>>

    /**
     * Sends the id-name pairs as the request body and returns a string-to-integer map.
     */
    @POST("api/tag/auto-classify")
    suspend fun autoClassify(@Body dials: List<DialSimple>): BaseResult<Map<String, Int>>
}
