/*
 * Declares one suspending POST that sends a free-form map body; the payload inside BaseResult may
 * be null.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import retrofit2.http.Body
import retrofit2.http.POST

interface OperateHwService {


    /**
     * 上传定位
     */
    @POST("user/auth/saveLocation")
    suspend fun saveLocation(@Body body: Map<String, Any>): BaseResult<String?>
}
