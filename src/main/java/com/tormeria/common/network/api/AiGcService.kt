/*
 * Both endpoints take a full URL through @Url and a header map through @HeaderMap, so each caller
 * picks the target and the headers per call.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.aigc.AiDialBean
import com.tormeria.common.network.entity.aigc.SubmitBean
import com.tormeria.common.network.entity.aigc.SubmitResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface AiGcService {

    @POST
    suspend fun weikeAiGcSubmit(
        @Url url: String,  @HeaderMap headers: Map<String, String>,
        @Body body: SubmitBean
    ): BaseResult<List<SubmitResult>>



    /**
     * A GET with no body that returns the list of AiDialBean styles.
     */
    @GET
    suspend fun getAiGcStyle(
        @Url url: String,  @HeaderMap headers: Map<String, String>
    ): BaseResult<List<AiDialBean>>

}
