/*
 * Payment outcomes, each a code plus a Chinese message: 200 and -201 to -205 for the app's own
 * results, Alipay SDK status codes from 5000 to 9000, and 301 for a PayPal result still being
 * confirmed.
 */
package com.tormeria.commponent.module.pay

enum class PayResultEnum(val code: Int, val errMsg: String) {

    //*************************************api自定义的code
    P_SUCCESS(200, "支付成功"),
    P_FAIL(-201, "支付失败"),
    P_CANCEL(-202, "支付取消"),
    P_FAIL_GENERATE_ORDERS(-203, "创建订单后台接口异常"),
    P_FAIL_SYNC_ORDERS(-204, "同步订单后台接口异常"),
    P_FAIL_UNKNOWN_MISTAKE(-205, "未知错误"),


    //*****************************阿里支付----凭app或者服务端的 alipay--SDK支付结果
    P_ALI_SUCCESS(9000, "阿里支付-支付成功"),
    P_ALI_VERIFY(8000, "阿里支付-支付结果确认中"),
    P_ALI_CANCEL(6001, "阿里支付-用户取消"),
    P_ALI_NET_ERROR(6002, "阿里支付-网络异常"),
    P_ALI_REPEAT(5000, "阿里支付-重复请求"),


    //*****************************Paypal支付
    P_PAYPAL_VERIFY(301, "PayPal支付-支付结果确认中")
}
