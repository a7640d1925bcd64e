/*
 * Declares one suspending POST that sends an ABPost body and parses the response directly as
 * ExperimentResult, with no BaseResult wrapper.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.entity.ab.ExperimentResult
import com.tormeria.common.network.entity.video.ABPost
import retrofit2.http.Body
import retrofit2.http.POST

interface NorthStarService {

    /**
     * 新版北极星
     */
    @POST("microLife/north-star/api/v1/traffics")
    suspend fun getAB(@Body body: ABPost): ExperimentResult

}
