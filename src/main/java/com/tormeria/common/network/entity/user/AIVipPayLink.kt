/*
 * Holds order and payment status, a call success flag with its error reason, and signing, token
 * and payment-parameter strings.
 */
package com.tormeria.common.network.entity.user

data class AIVipPayLink(
  val orderStatus: Int,
  val callStatus: Boolean,
  val callErrorReason: String,
  val payType: Int,
  val orderNo: String,
  val agreeNo: String,
  val paySign: String,
  val token: String,
  val body: String,
  val wxPayParams: String,
)
