/*
 * Retrofit endpoints for AI energy: charge rules and purchase privileges, recharge prices, order
 * creation, payment start, Stripe status polling, paid-but-unreceived orders, balances, an energy
 * check before AI chat, order lists and consumption and gift records. The numbered docs give the
 * purchase order: getPrices, then createAiEnergyOrder, then startPayAiEnergy, then
 * queryStripeOrderStatus. Every method takes a header map built by the caller and no fixed
 * headers. Paths fall under two gateway prefixes, one for charge rules and energy checks and one
 * for payment, orders, balances and records.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.aipay.AiEnergyOrder
import com.tormeria.common.network.entity.aipay.AiEnergyOrderList
import com.tormeria.common.network.entity.aipay.AiEnergyPay
import com.tormeria.common.network.entity.aipay.AiEnergyPrice
import com.tormeria.common.network.entity.aipay.AiEnergyPrivilege
import com.tormeria.common.network.entity.aipay.AiEnergyRule
import com.tormeria.common.network.entity.aipay.CardEnergyList
import com.tormeria.common.network.entity.aipay.EnergyExpendList
import com.tormeria.common.network.entity.aipay.UserEnergy
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface AiPayNetService {

    /**
     * 获取AI 能量计费规则
     */
    @POST("gateway/machine/v2/aiChargeClient/chargeDetails")
    suspend fun getFeeRules(
        @HeaderMap header: MutableMap<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any> = emptyMap(),
    ): BaseResult<MutableList<AiEnergyRule>>


    /**
     * 获取AI 能量购买权益
     */
    @POST("gateway/machine/v2/aiChargeClient/queryRuleContentType")
    suspend fun getEnergyPrivilege(
        @HeaderMap header: MutableMap<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any> = emptyMap(),
    ): BaseResult<MutableList<AiEnergyPrivilege>>


    /**
     * 1.查询充值规则列表
     */
    @POST("gateway/wearfitPay/api/v2/rechargeRule/getRechargeRuleList")
    suspend fun getPrices(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any> = emptyMap(),
    ): BaseResult<MutableList<AiEnergyPrice>>

    /**
     * 2.创建充值订单
     */
    @POST("gateway/wearfitPay/api/v2/Order/saveApiOrder")
    suspend fun createAiEnergyOrder(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: MutableMap<String, Any>,
    ): BaseResult<AiEnergyOrder>

    /**
     * 3.发起支付
     */
    @POST("gateway/wearfitPay/api/v2/Pay/startPayment")
    suspend fun startPayAiEnergy(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: MutableMap<String, Any>,
    ): BaseResult<AiEnergyPay>

    /**
     * 4.查询stripe支付订单状态
     */
    @POST("gateway/wearfitPay/api/v2/Pay/queryStripeOrderStatus")
    suspend fun queryStripeOrderStatus(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: MutableMap<String, Any>,
    ): BaseResult<Any?>


    /**
     * 5.查询是否有已支付但未充值的订单
     */
    @POST("gateway/wearfitPay/api/v2/Order/getGiveOrderList")
    suspend fun getReceiveBalance(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: MutableMap<String, Any>,
    ): BaseResult<CardEnergyList>


    /**
     * 6.查询用户能量
     */
    @POST("gateway/wearfitPay/api/v2/balance/getRechargeBalanceListByUser")
    suspend fun getUserBalance(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards Any> = emptyMap(),
    ): BaseResult<MutableList<UserEnergy>>


    /**
     * 7.AI对话检查能量
     */
    @GET("gateway/machine/v2/aiChargeClient/queryEnergyBalance")
    suspend fun checkoutEnergy(
        @HeaderMap header:MutableMap<String, String>,
    ): BaseResult<String>


    /**
     * 8.查询充值能量订单列表
     */
    @POST("gateway/wearfitPay/api/v2/Order/getOrderList")
    suspend fun getEnergyOrderList(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: MutableMap<String, Any>,
    ): BaseResult<AiEnergyOrderList>


    /**
     * 9.查询我的充值记录
     */
    @POST("gateway/wearfitPay/api/v2/consumer/selectConsumeList")
    suspend fun getConsumeList(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: MutableMap<String, Any>,
    ): BaseResult<EnergyExpendList>



    /**
     * 10.查询我的充值赠送记录
     */
    @POST("gateway/wearfitPay/api/v2/consumer/selectGiveConsumeList")
    suspend fun getGiveConsumeList(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: MutableMap<String, Any>,
    ): BaseResult<EnergyExpendList>


    /**
     * 11.按券ID查询我的充值赠送记录
     */
    @POST("gateway/wearfitPay/api/v2/consumer/selectGiveConsumeListByCouponId")
    suspend fun getGiveConsumeListById(
        @HeaderMap header:MutableMap<String, String>,
        @Body body: MutableMap<String, Any>,
    ): BaseResult<EnergyExpendList>

}
