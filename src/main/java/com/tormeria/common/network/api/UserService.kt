/*
 * Retrofit API for user accounts: grade and profile data, profile updates, the user QR code, VIP
 * orders, prices and payment callbacks, points records and sign-in, feedback history, order
 * queries, labels and the auto-renewal close call. Several paths appear twice, once as an RxJava
 * Observable and once as a suspend function, so both kinds of caller reach the same endpoint.
 * getUserOrderList is overloaded, and the argument type, UserOrder or DialOrder, picks the members
 * order path or the dial order path at compile time. Map bodies pass through the converter
 * unchecked, so their keys must match the server's field names.
 */
package com.tormeria.common.network.api

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.entity.other.IntegralListModel
import com.tormeria.common.network.entity.BasicRequest
import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.network.entity.QrCodeModel
import com.tormeria.common.network.entity.other.MyOrderModel
import com.tormeria.common.network.entity.user.GradeModel
import com.tormeria.common.network.entity.user.SaveBatchIntegralRecordModel
import com.tormeria.common.network.entity.user.UserIntegralInfo
import com.tormeria.common.network.entity.user.UserLabel
import com.tormeria.common.network.entity.user.VipPayModel
import com.tormeria.common.network.entity.user.VipPriceModel
import com.tormeria.common.storage.model.UserModel
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 用户相关api
 */
interface UserService {

   /**
    * type fills the {type} segment; for example, 2 requests user/auth/grade/getgradeInfo/2.
    */
   @GET("user/auth/grade/getgradeInfo/{type}")
   suspend fun getGrade2(@Path("type") type: Int): BaseResult<GradeModel>


   @GET("user/auth/personal/allInfo")
   suspend fun getUserInfo(@Query("timestamp") timestamp: String): BaseResult<UserModel>

   /**
    * Takes a ready-built okhttp RequestBody, which Retrofit sends as given, so the caller chooses
    * the content type and encoding and no converter runs.
    */
   @POST("user/v2/auth/personal/userAllInfoUpdate")
   suspend fun userAllInfoUpdate(@Body body: RequestBody): BaseResult<String>

   @GET("user/auth/qrcode")
   suspend fun userQrCode(): BaseResult<QrCodeModel>


   /**
    * The VIP order body is an untyped map, and the VipPayModel reply comes back inside BaseResult.
    */
   @POST("vip/members/order")
   suspend fun openVip(@Body body: Map<String, Any>): BaseResult<VipPayModel>


   /**
    * Observable calls such as this one are cold: Retrofit sends the request only when something
    * subscribes, and sends it again for each new subscription.
    */
   @POST("vip/integral/saveBatchIntegralRecord")
   fun saveBatchIntegralRecord(@Body body: List<SaveBatchIntegralRecordModel>): Observable<BaseResult<Any>>
   @POST("vip/integral/getIntegralAgreement")
   fun getIntegralAgreement(@Body body: Map<String, Any>): Observable<BaseResult<String>>
   /**
    * 分页查询积分记录
    */
   @POST("vip/integral/getIntegralList")
   fun getIntegralList(@Body body: Map<String, Any>): Observable<BaseResult<IntegralListModel>>
   @POST("vip/integral/getUserIntegralInfo")
   fun getUserIntegralInfo(@Body body: Map<String, Any>): Observable<BaseResult<UserIntegralInfo>>
   /**
    * Coroutine twin of getUserIntegralInfo, with the same path and body.
    */
   @POST("vip/integral/getUserIntegralInfo")
   suspend fun getUserIntegralInfoSync(@Body body: Map<String, Any>): BaseResult<UserIntegralInfo>


   @POST("vip/integral/integralSgin")
   fun integralSgin(@Body body: Map<String, Any>): Observable<BaseResult<Int>>
   /**
    * 会员 -> 已支付
    */
   @POST("vip/members/callback/payed")
   fun membersPayed(@Body body: Map<String, Any>): Observable<BaseResult<UserModel>>
   /**
    * 会员 -> 已支付
    */
   @POST("vip/members/callback/payed")
   suspend fun membersPayedSync(@Body body: Map<String, Any>): BaseResult<UserModel>


   /**
    * Paging uses the query name pageNo, not the pageNum seen in other APIs, so this name must stay
    * as is.
    */
   @GET("user/auth/feedback/history")
   suspend fun getHistoryFeedback(
      @Query("pageNo") pageNo: Int,
      @Query("pageSize") pageSize: Int
   ): BaseResult<List<BasicResponse.FeedBackRecord>>

   /**
    * The userId goes as a query value, and the reply is an Int inside BaseResult.
    */
   @GET("cdkey/getActivityIsOpenMember")
   suspend fun hasXmlyVip(@Query("userId") userId: String): BaseResult<Int>

   // 查询会员用户信息
   @POST("vip/members/getMembersUserInfo")
   suspend fun getMembersUserInfo(@Body body: BasicRequest.MembersUserInfo): BaseResult<UserModel>

   // 查询大陆会员列表信息
   @POST("vip/members/getMemberskindList")
   suspend fun getMembersKindList(@Body body: BasicRequest.MembersUserInfo): BaseResult<List<VipPriceModel>>

   // 查询海外会员价格信息
   @POST("vip/members/getMembersKindListByLocation")
   suspend fun getMembersKindListByLocation(@Body body: BasicRequest.MembersUserInfoOverseas): BaseResult<List<VipPriceModel>>

   // 查询用户订单
   @POST("vip/members/getUserOrderList")
   suspend fun getUserOrderList(@Body body: BasicRequest.UserOrder): BaseResult<BasicResponse.UserOrderPageVO>

   // 查询内购用户订单
   @POST("pay/en/dial/order/getUserOrderList")
   suspend fun getUserOrderList(@Body body: BasicRequest.DialOrder): BaseResult<BasicResponse.UserOrderPageVO>

   // 查询会员协议
   @POST("vip/members/getMemberAgreement")
   suspend fun getMemberAgreement(@Body body: BasicRequest.MembersUserInfo): BaseResult<String>

   // 查询订单详情
   @POST("vip/members/getUserOrderDesc")
   suspend fun getOrderDetailsList(@Body body: BasicRequest.UserOrderDetail): BaseResult<MyOrderModel>

   // 获取用户标签列表
   @GET("label/findByLanguageCodeList")
   suspend fun getLabelList(): BaseResult<List<UserLabel>>

   // 设置用户标签
   @POST("personalizationLabel/insertLabelList")
   suspend fun setUserLabel(@Body body: Map<String, Any>): BaseResult<String>

   // 快应用解绑
   @POST("vip/members/alipayCloseAutoRenewal")
   suspend fun unbindAilPay(): BaseResult<Any>
}
