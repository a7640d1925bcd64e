/*
 * Declares the payment ARouter provider. Each purchase method starts a payment from an Activity
 * with a chosen payment way and reports a BaseResult<String> through a lambda. aiVipPay alone
 * takes NewPayWayEnum, and the rest take PayWayEnum.
 */
package com.tormeria.commponent.api

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.network.BaseResult
import com.tormeria.commponent.module.pay.NewPayWayEnum
import com.tormeria.commponent.module.pay.PayWayEnum

interface PayService:IProvider {


    fun guardPay(
        activity: Activity,
        guardProductId: String,
        payWayEnum: PayWayEnum,
        callback: (BaseResult<String>) -> Unit
    )

    fun aiVipPay(
        activity: Activity,
        orderFrom: String,
        period: Int,
        aiMemberType: String,
        payWayEnum: NewPayWayEnum,
        callback: (BaseResult<String>) -> Unit
    )

    fun aiEnergyPay(
        activity: Activity,
        packageId: Int,
        payWayEnum: PayWayEnum,
        callback: (BaseResult<String>) -> Unit
    )

    /**
     * getCurrentCallBack returns a non-nullable function type. An implementation must therefore
     * have some callback to return even before this setter is first called.
     */
    fun setCurrentCallBack(payCallback:(BaseResult<String>) -> Unit)

    fun getCurrentCallBack():(BaseResult<String>) -> Unit

    fun vipPay(activity: Activity, membersKindId: Int, membersTypeId: Int, payWayEnum: PayWayEnum, extend:String, callback: (BaseResult<String>) -> Unit)

    /**
     * Id types differ across methods: ringPay and menuPay take Long, dialPay and aiEnergyPay take
     * Int, and guardPay takes a String.
     */
    fun ringPay(activity: Activity,musicId:Long,payWayEnum: PayWayEnum,
                callback: (BaseResult<String>) -> Unit)

    fun dialPay(activity: Activity,dialId:Int,payWayEnum: PayWayEnum, extend:String,
                callback: (BaseResult<String>) -> Unit)

    fun menuPay(activity: Activity,menuId:Long,equipmentId:Long,payWayEnum: PayWayEnum,
                callback: (BaseResult<String>) -> Unit)
}
