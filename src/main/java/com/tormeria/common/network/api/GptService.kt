/*
 * Declares suspend Retrofit calls to services addressed by absolute URL: a language detection
 * lookup, an OAuth access token request and a streaming chat POST. These return each service's own
 * response types, not BaseResult.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.network.entity.baidu.Result
import com.tormeria.common.utils.BaiduCommon
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface GptService {

    /**
     * The whole address, including any query string, comes from the caller.
     */
    @GET
    suspend fun getDetectLanguage(@Url url:String): BasicResponse.GetDetectLanguageResponse


    /**
     * With the defaults, a bare call makes a client-credentials grant that uses the id and secret
     * from BaiduCommon. Any argument can be overridden.
     */
    @GET
    suspend fun getBaiduAccessToken(@Url url:String = "https://openapi.baidu.com/oauth/2.0/token" ,
                                    @Query("grant_type")  grantType:String = "client_credentials",
                                    @Query("client_id") clientId:String = BaiduCommon.getClientId(),
                                    @Query("client_secret") clientSecret:String = BaiduCommon.getClientSecret()
    ): BasicResponse.BaiduAccessToken



    /**
     * genAudio posts the order map with the headers the caller supplies and parses the reply as
     * Result.
     */
    @POST
    suspend fun genAudio(
        @Url url:String = "https://duer-kids.baidu.com/botwatch/api/operation/aigc/stream/dcschat" ,
        @HeaderMap heads:Map<String,String>,
        @Body order:Map<String, @JvmSuppressWildcards Any>): Result
}
