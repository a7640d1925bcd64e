/*
 * Nests an XFQueryOrderInfo record beside a result string, so order details and result travel
 * together.
 */
package com.tormeria.common.network.entity.xunfei

data class XFQueryInfo(
    val orderInfo: XFQueryOrderInfo,
    val orderResult: String
)
