/*
 * Holds an order number, payment signature and payment type. Equality and hashing use all three
 * fields.
 */
package com.tormeria.common.network.entity.ring

data class RingOrder(
    val orderNo: String,  //订单号
    val paySign: String,  //签名
    val payType: Int //支付类型
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RingOrder) return false

        if (orderNo != other.orderNo) return false
        if (paySign != other.paySign) return false
        if (payType != other.payType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = orderNo.hashCode()
        result = 31 * result + paySign.hashCode()
        // payType is an Int, so it is added as its own value. For example, payType 2 adds exactly
        // 2 after the multiply by 31.
        result = 31 * result + payType
        return result
    }

    override fun toString(): String {
        return "RingOrder(orderNo=$orderNo, paySign=$paySign, payType=$payType)"
    }
}
