/*
 * Retrofit endpoints for account work: password, one-key and platform login, registration,
 * password reset and change, phone binding and change, third-party binding, logout with a
 * verification code, captcha images, a country list and a device QR upsert. Most calls take a
 * typed BasicRequest body and return BaseResult. The captcha calls return the raw
 * Response<ResponseBody>, so the caller reads the status, headers and bytes itself.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.network.entity.BindEntity
import com.tormeria.common.storage.model.UserModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Every method is a suspend function, so it must be called from a coroutine.
 */
interface AccountService {

    @POST("user/auth/off/user")
    suspend fun logout(@Body request: BasicRequest.Logout): BaseResult<String>

    /**
     * Returns the raw OkHttp body instead of BaseResult, so the caller must read and close the
     * ResponseBody.
     */
    @GET("user/auth/off/getCaptcha")
    suspend fun getCaptcha(): Response<ResponseBody>

    /**
     * The account value goes into the URL path, and Retrofit percent-encodes it by default.
     */
    @GET("user/v2/captcha/image/{account}")
    suspend fun getCaptcha2(
        @Path("account") account: String
    ): Response<ResponseBody>

    @POST("user/auth/password")
    suspend fun updatePwd(
        @Body updatePwdRequest: BasicRequest.UpdatePwd
    ): BaseResult<String>

    @POST("sysCode/auth/off/getCode")
    suspend fun logoutSendCode(
        @Body body: MutableMap<String, String>
    ): BaseResult<String>

    @POST("user/login")
    suspend fun login(
        @Body request: BasicRequest.Login
    ): BaseResult<UserModel>

    /**
     * Shares the user/fast/login path with loginWithOneKeyCache. The two differ only in request
     * body type, so the server tells them apart by the body's fields.
     */
    @POST("user/fast/login")
    suspend fun loginWithOneKey(
        @Body request: BasicRequest.LoginWithOneKey
    ): BaseResult<UserModel>

    @POST("user/fast/login")
    suspend fun loginWithOneKeyCache(
        @Body request: BasicRequest.LoginWithOneKeyCache
    ): BaseResult<UserModel>

    @POST("user/platformlogin")
    suspend fun platformlogin(
        @Body request: BasicRequest.PlatformLogin
    ): BaseResult<UserModel>

    @POST("user/platformBindPhone")
    suspend fun forceBinding(
        @Body request: BasicRequest.ForceBinding
    ): BaseResult<String>

    @POST("user/valid/platformBindPhone")
    suspend fun platformBindPhone(
        @Body request: BasicRequest.PlatformBindPhone
    ): BaseResult<String>

    @POST("sysCode/sendcode")
    suspend fun sendcode2(
        @Body params: MutableMap<String, Any>,
    ): BaseResult<String>

    @POST("user/register")
    suspend fun register(
        @Body request: BasicRequest.Register
    ): BaseResult<UserModel>


    @POST("user/repassword")
    suspend fun rePassword(
        @Body request: BasicRequest.Repassword
    ): BaseResult<String>

    @POST("user/verification")
    suspend fun verification(
        @Body request: BasicRequest.Verification
    ): BaseResult<String>

    @POST("user/set/password")
    suspend fun setPassword(
        @Body request: BasicRequest.setPasswordRequest
    ): BaseResult<String>

    @POST("user/update/phone")
    suspend fun modifyPhone(
        @Body request: BasicRequest.ModifyPhoneRequest
    ): BaseResult<String>

    @GET("user/auth/platform/bind/get")
    suspend fun getBind(): BaseResult<BindEntity>

     @POST("user/auth/platform/bind")
    suspend fun bind(
        @Body request: BasicRequest.Bind
    ): BaseResult<Boolean>

    @Headers("Channel-Id:0", "Product-Id:0")
    @POST("equipmentQrCode/upsetEquipmentQrcode")
    suspend fun upsetEquipmentQrcode(
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): BaseResult<Any?>

    @GET("sys/areas/0")
    suspend fun getCountry(): BaseResult<List<BasicResponse.CountryModel>>

    /**
     * Returns BaseResult<String>, like the other binding calls except bind, which returns Boolean.
     */
    @POST("user/auth/bind/account")
    suspend fun bindAccount(
        @Body request: BasicRequest.BindAccount): BaseResult<String>
}
