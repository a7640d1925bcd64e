/*
 * Declares one suspending POST that sends a free-form map body and parses the reply as
 * BaseResult<UpdateEntity>.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.rn.UpdateEntity
import retrofit2.http.Body
import retrofit2.http.POST

interface RnService {

    @POST("api/v1/app/firm/queryInfo")
    suspend fun checkUpdate(@Body body: Map<String, Any>): BaseResult<UpdateEntity>
}
