/*
 * Declares two suspending GETs: one sends userId as a request header, and the other parses a
 * BaseResult whose payload is an org.json JSONObject, which needs a converter able to build one.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.tabconfig.XtabConfigBean
import org.json.JSONObject
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface MiniAppService {

    @GET("wearfitApp/api/v1/xtab-config/getUserXtabConfig")
    suspend fun getUserTabConfig(@Header("userId")userId: String): BaseResult<XtabConfigBean>

    @GET("wearfitApp/api/v1/miniProgram/queryAppInfo")
    suspend fun queryAppInfo(@Query("appId")appId: String): BaseResult<JSONObject>

}
