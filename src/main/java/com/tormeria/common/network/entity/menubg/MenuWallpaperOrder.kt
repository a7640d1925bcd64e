/*
 * Carries an order number, a payment signature and an integer payment method code.
 */
package com.tormeria.common.network.entity.menubg

data class MenuWallpaperOrder(
    // 订单号
    val orderNo: String,
    // 支付签名
    val paySign: String,
    // 支付方式
    val payType: Int
)
