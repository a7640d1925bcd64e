/*
 * Immutable record of one order: identifiers, status and type codes, price and discount, payment
 * details, and creation and update audit fields.
 */
package com.tormeria.common.network.entity.user

/**
 * Times stay as strings and codes as plain integers, and nothing here parses, checks or converts
 * them.
 */
data class AIVipOrder(
  val id: Int,
  val agreeNo: String,
  val tradeNo: String,
  val userId: Int,
  val orderStatus: Int,
  val orderNo: String,
  val orderName: String,
  val orderType: Int,
  val aiMemberType: String,
  val orderFrom: Int,
  val orderSource: Int,
  val orderPrice: Double,
  val orderCurrency: Int,
  val orderDiscount: Double,
  val orderTime: String,
  val orderOffTime: String,
  val orderClientType: Int,
  val payType: Int,
  val payTime: String,
  val expireTime: String,
  val channelId: Int,
  val productId: Int,
  val remark: String,
  val createBy: Int,
  val updateBy: Int,
  val createTime: String,
  val updateTime: String,
  val delStatus: Int,
)
