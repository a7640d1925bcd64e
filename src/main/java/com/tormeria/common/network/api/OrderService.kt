/*
 * Declares suspending order calls in two parallel groups, dial and member, each with list, detail
 * and grant endpoints under one payment path. The dial detail call also needs an orderType while
 * the member one needs only orderNo, and both parse into MyOrderModel.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.network.entity.other.MyOrderModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface OrderService  {

    @POST("gateway/wearfitPay/api/pay/en/dial/order/getUserOrderList")
    suspend fun getUserOrderList(@Body body: BasicRequest.DialOrder): BaseResult<BasicResponse.UserOrderPageVO>

    @POST("gateway/wearfitPay/api/pay/en/member/order/getUserOrderList")
    suspend fun getOverseasUserOrderList(@Body body: BasicRequest.OverseasUserOrder): BaseResult<BasicResponse.UserOrderPageVO>

    @GET("gateway/wearfitPay/api/pay/en/member/order/getUserOrderDetail")
    suspend fun getOverseasUserOrderDetail(@Query("orderNo") orderNo: String): BaseResult<MyOrderModel>

    /**
     * orderNo and orderType are both sent as query parameters. orderType is non-null, so it is
     * always present in the URL.
     */
    @GET("gateway/wearfitPay/api/pay/en/dial/order/getUserOrderDetail")
    suspend fun getUserOrderDetail(
        @Query("orderNo") orderNo: String,
        @Query("orderType") orderType: Int
    ): BaseResult<MyOrderModel>

    @GET("gateway/wearfitPay/api/pay/en/member/order/grantMember")
    suspend fun synMemberInfo(@Query("orderNo") orderNo: String): BaseResult<Boolean>

    @GET("gateway/wearfitPay/api/pay/en/dial/order/grantDial")
    suspend fun synDialInfo(@Query("orderNo") orderNo: String): BaseResult<Boolean>
}
