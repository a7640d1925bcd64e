/*
 * Posts a travel-agent request and returns an RxJava Observable rather than suspending. The
 * request runs only when subscribed.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.entity.travelAgent.TravelAgentRequestBean
import io.reactivex.Observable
import com.tormeria.common.network.BaseResult
import retrofit2.http.Body
import retrofit2.http.POST

interface AgentService {
    //生成推荐路线
    @POST("agent/tourism-agent/generate_strategy")
    fun getLocationStrategy(@Body request: TravelAgentRequestBean): Observable<BaseResult<Any>>
}
