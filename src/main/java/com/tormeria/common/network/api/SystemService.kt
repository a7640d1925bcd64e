/*
 * Retrofit API for system calls: APK update checks, the download QR code, remote config and switch
 * files, regulation and ternary info, menstruation forecasts, the app push list and ad control.
 * Methods returning Observable need an RxJava call adapter on the Retrofit instance, while the
 * suspend ones do not.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.network.entity.other.AnnualBean
import com.tormeria.common.network.entity.other.MConfig
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 系统相关api
 */
interface SystemService {

   @GET("sys/getLatestApk/{version}/{sourceType}/{storeType}")
   fun checkApk(
      @Path("version") versionCode: Int,
      @Path("storeType") storeType: Int,
      @Path("sourceType") sourceType: Int
   ): Observable<BaseResult<Any>>
   /**
    * Same path and binding as checkApk, but the payload is typed as UpAppModel instead of Any.
    */
   @GET("sys/getLatestApk/{version}/{sourceType}/{storeType}")
   suspend fun checkApkSuspend(
      @Path("version") versionCode: Int,
      @Path("storeType") storeType: Int,
      @Path("sourceType") sourceType: Int
   ): BaseResult<BasicResponse.UpAppModel>


   @GET("sys/code/download")
   fun getDownloadQrCode(
      @Query("locale") locale: String
   ): Observable<BaseResult<String>>
   @GET
   suspend fun getConfig(@Url url: String): MConfig


   /**
    * Same pattern as getConfig, parsing into AnnualBean.
    */
   @GET
   suspend fun getSwitchesInfo(@Url url: String): AnnualBean


   @GET("sys/regulations")
   fun getRegulations(
      @Query("code") code: String,
      @Query("locale") locale: String,
      @Query("type") type: String
   ): Observable<BaseResult<String>>
   @GET("sys/ternaryInfo")
   fun getTernaryInfo(
      @Query("code") code: String,
      @Query("bluetoothName") bluetoothName: String,
      @Query("version") version: String
   ): Observable<BaseResult<Any>> // 协议内容

   @GET("sys/auth/menstruation/forecasts")
   suspend fun getMenstruation(
      @Query("queryDate") queryDate: String,
      @Query("sysTime") sysTime: Int
   ): BaseResult<BasicResponse.MenstrualResult>

   @POST("sys/auth/save/menstruation")
   fun menstruation(@Body body: BasicRequest.MenstrualQuery): Observable<BaseResult<Any>>
   @GET("sys/listAppPush")
   suspend fun getPushOtherList(): BaseResult<List<BasicResponse.OtherPackage>>

   @GET("sys/adsControl")
   suspend fun adsControl(
      @Query("type") type: String,
      @Query("appSys") appSys: String,
      @Query("productId") productId: Int?
   ): BaseResult<String>
}
