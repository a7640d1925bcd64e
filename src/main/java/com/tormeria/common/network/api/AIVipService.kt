/*
 * Retrofit endpoints for AI membership: listing packages and their features, reading the user's
 * membership and orders, getting a payment link, reporting pay actions, loading a popup, and
 * starting, checking and cancelling auto-renew signing. Every method is a suspend call whose reply
 * comes wrapped in BaseResult. Methods with default userId arguments call UserDao.getUid() each
 * time the default is used, so they always pick up the current uid. Payment, popup and signing
 * calls send the same four fixed headers; the package, feature and order queries send none.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.user.AIVipDialog
import com.tormeria.common.network.entity.user.AIVipOrder
import com.tormeria.common.network.entity.user.AIVipPayLink
import com.tormeria.common.network.entity.user.AiFunction
import com.tormeria.common.network.entity.user.AiMemberPackage
import com.tormeria.common.network.entity.user.UserAiMemberResp
import com.tormeria.common.network.entity.user.UserSignCancelInfo
import com.tormeria.common.network.entity.user.UserSigningResp
import com.tormeria.common.storage.UserDao
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths mix api/v2, api/v1 and unprefixed forms, all resolved against the base URL of the Retrofit
 * instance that builds this interface.
 */
interface AIVipService {

    /**
     * 获取AI会员列表
     */
    @GET("api/v2/aiMember/package/list")
    suspend fun getAIVip(
        @Query("aiMemberType") type: String = "erji"
    ): BaseResult<List<AiMemberPackage>>

    /**
     * 获取AI会员功能列表
     */
    @GET("api/v2/aiMember/package/funcList")
    suspend fun getAIVipFunction(
        @Query("aiMemberType") type: String = "erji"
    ): BaseResult<List<AiFunction>>

    /**
     * 获取用户AI会员信息
     */
    @GET("ai/member/getUserMemberInfo")
    suspend fun getUserAIVipInfo(
        @Query("userId") userId: Int = UserDao.getUid().toInt(),
        @Query("region") region: Int = 1
    ): BaseResult<UserAiMemberResp>

    /**
     * 获取用户AI会员订单列表
     */
    @GET("api/v2/aiMember/order/getUserOrder")
    suspend fun getUserOrderList(
        @Query("userId") userId: Int = UserDao.getUid().toInt(),
        @Query("orderType") orderType: Int = 4,
        @Query("page") page: Int = 1,
        @Query("size") size: Int = 10
    ): BaseResult<List<AIVipOrder>>

    /**
     * 根据订单号获取订单信息
     */
    @GET("api/v2/aiMember/order/getOrderByOrderNo")
    suspend fun getUserOrderDetail(
        @Query("orderNo") orderNo: String,
        @Query("orderSourceType") orderSourceType: Int = 2,
    ): BaseResult<AIVipOrder>

    /**
     * 获取支付链接
     */
    @Headers(
        "Model-Type:2",
        "Product-Id:7",
        "Client-Type:2",
        "Channel-Id:1"
    )
    /**
     * The body map has no fixed keys, so callers must put in every field the server expects. The
     * configured converter serializes the map as the request body.
     */
    @POST("api/v1/aiMember/pay/startPayment")
    suspend fun getPayLink(
        @Body body: MutableMap<String, Any>
    ): BaseResult<AIVipPayLink>


    /**
     * 触发客户端支付动作回调
     */
    @POST("api/v1/aiMember/pay/userPayActionCallback")
    suspend fun reportPayAction(
        @Body body: MutableMap<String, Any>
    ): BaseResult<Any?>


    /**
     * 获取弹窗展示
     */
    @GET("aiMember/popup")
    @Headers(
        "Model-Type:2",
        "Product-Id:7",
        "Client-Type:2",
        "Channel-Id:1"
    )
    suspend fun getDialogShow(
        @Query("pageName") pageName: String
    ): BaseResult<AIVipDialog>

    /**
     * 发起签约
     */
    @Headers(
        "Model-Type:2",
        "Product-Id:7",
        "Client-Type:2",
        "Channel-Id:1"
    )
    /**
     * The body map is passed through unchanged, as in getPayLink. The reply carries the signing
     * result as UserSigningResp.
     */
    @POST("api/v1/aiMember/signing/startSign")
    suspend fun startSignAutoPay(
        @Body body: MutableMap<String, Any>
    ): BaseResult<UserSigningResp>

    /**
     * 关闭会员续费
     */
    @Headers(
        "Model-Type:2",
        "Product-Id:7",
        "Client-Type:2",
        "Channel-Id:1"
    )
    /**
     * Sends no body or query, so only the fixed headers and whatever the client adds go with the
     * request. Nothing here runs checkCancelSignInfo first.
     */
    @POST("api/v1/aiMember/signing/cancelSign")
    suspend fun stopAutoPay(): BaseResult<Any?>


    /**
     * 检查是否可以取消签约
     */
    @GET("api/v1/aiMember/signing/checkCancelEligibility")
    @Headers(
        "Model-Type:2",
        "Product-Id:7",
        "Client-Type:2",
        "Channel-Id:1"
    )
    /**
     * A plain GET with no parameters whose only content is the eligibility returned in
     * UserSignCancelInfo.
     */
    suspend fun checkCancelSignInfo(): BaseResult<UserSignCancelInfo>
}
