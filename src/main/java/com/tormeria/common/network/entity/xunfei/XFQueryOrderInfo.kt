/*
 * Describes one order by its id, integer failure type and status codes, and a Long real duration.
 */
package com.tormeria.common.network.entity.xunfei

data class XFQueryOrderInfo(
    val orderId : String,
    val failType : Int,
    val status : Int,
    val realDuration : Long

)
