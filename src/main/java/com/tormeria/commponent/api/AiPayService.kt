/*
 * Declares the energy provider as an ARouter IProvider. Energy counts come back from suspend
 * functions, while rule lookup answers through a BaseCallback.
 */
package com.tormeria.commponent.api

import android.app.Dialog
import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.entity.aipay.AiEnergyRule

interface AiPayService:IProvider {
    //获取用户能量
    suspend fun getUserEnergy():Int

    //获取能量规则
    fun getRule(projectId: Int,cb: BaseCallback<AiEnergyRule>)
    //检查能量包并发送
    fun sendEnergyCheck(projectId: Int,result: Boolean)
    //能量包tip弹窗
    fun getEnergyTipDialog(context: Context, tipType: Int = 0, callback: BaseCallback<Int>? =null): Dialog

    /**
     * Suspends, so call it from a coroutine or another suspend function.
     */
    suspend fun getReceivedEnergy():Int

}
