/*
 * Keeps the app's named event channels in one singleton, so publishers and subscribers reach a
 * channel through the same property. Each property is a FlowBus.EventBus typed by its payload and
 * made by FlowBus.by with a string key the first time it is read. Some channels also have renamed
 * JVM getters and explicit getter functions, so Java can call them both as x() and getX().
 */
package com.tormeria.common

import com.tormeria.common.event.NavigationEvent
import com.tormeria.common.network.entity.BasicResponse
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.common.utils.FlowBus

/**
 * Each channel uses Kotlin's default lazy, which is synchronized, so FlowBus.by runs at most once
 * per property no matter which thread reads it first, and later reads return that same instance.
 */
object EventMgr {
    /**
     * 注册EventBus
     */
    @JvmStatic
    val networkStatusChangedEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("networkStatusChangedEvent") }
    @JvmStatic
    val pushStatusChangedEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("pushStatusChangedEvent") }
    @JvmStatic
    val connectedEvent: FlowBus.EventBus<String> by lazy { FlowBus.by("connectedEvent") }
    @JvmStatic
    val userInfoEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("userInfoEvent") }
    @JvmStatic
    val prePageEvent: FlowBus.EventBus<Int> by lazy { FlowBus.by("prePageEvent") }
    @JvmStatic
    val showVip: FlowBus.EventBus<String> by lazy { FlowBus.by("showVip") }
    @JvmStatic
    val navigationEvent: FlowBus.EventBus<NavigationEvent> by lazy { FlowBus.by("navigationEvent") }
    @JvmStatic
    val switchEvent: FlowBus.EventBus<Int> by lazy { FlowBus.by("switchEvent") }
    @JvmStatic
    val switchHomePage: FlowBus.EventBus<Int> by lazy { FlowBus.by("switchHomePage") }
    @JvmStatic
    val switchDeviceHomeEvent: FlowBus.EventBus<String> by lazy { FlowBus.by("switchDeviceHomeEvent") }                 //切换设备成功
    @JvmStatic
    val functionComponentUpdateEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("functionComponentUpdateEvent") }   //功能组件有更新
    @JvmStatic
    val switchDeviceEvent: FlowBus.EventBus<String> by lazy { FlowBus.by("switchDeviceEvent") }
    @JvmStatic
    val tasibhEvent: FlowBus.EventBus<Int> by lazy { FlowBus.by("tasibhEvent") }
    @JvmStatic
    val sportRecordEvent: FlowBus.EventBus<Int> by lazy { FlowBus.by("sportRecordEvent") }

    //设备配网成功
    @JvmStatic
    val scanQrSuccess: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("scanQrDeviceSuccess") }

    //设备绑定结果
    @JvmStatic
    val deviceBindEvent: FlowBus.EventBus<DeviceModel> by lazy { FlowBus.by("deviceBindEvent") }

    //设备解绑结果
    @JvmStatic
    @get:JvmName("deviceUnBindEvent")
    val deviceUnBindEvent: FlowBus.EventBus<String> by lazy { FlowBus.by("deviceUnBindEvent") }
    @JvmStatic
    fun getDeviceUnBindEvent() = deviceUnBindEvent
    @JvmStatic
    val deviceUnBindChangeEvent: FlowBus.EventBus<DeviceModel> by lazy { FlowBus.by("deviceUnBindChangeEvent") }
    @JvmStatic
    @get:JvmName("connectResultEvent")
    val connectResultEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("connectResultEvent") }
    @JvmStatic
    fun getConnectResultEvent() = connectResultEvent

    @JvmStatic
    val switchFunction: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("switchFunction") }

    /**
     * The key here is "publishVideoJump", not the property name, so any lookup by string must use
     * that key; scanQrSuccess, paypalPayment, paypalPaymentMember and deviceListChange also use
     * keys that differ from their property names.
     */
    @JvmStatic
    val publishVideoByRn: FlowBus.EventBus<String> by lazy { FlowBus.by("publishVideoJump") }

    //支持PayPal Api 充值时跳转充值信息
    @JvmStatic
    val paypalPayment: FlowBus.EventBus<String> by lazy { FlowBus.by("payPalUrl") }

    //支持PayPal Api 会员开通时跳转充值信息
    @JvmStatic
    val paypalPaymentMember: FlowBus.EventBus<String> by lazy { FlowBus.by("payPalMemberUrl") }

    @JvmStatic
    val redemptionCode: FlowBus.EventBus<String> by lazy { FlowBus.by("redemptionCode") }

    /**
     * Like the PayPal pair above, the redemption code flow keeps the recharge case and the member
     * case on separate String keys.
     */
    @JvmStatic
    val redemptionCodeMember: FlowBus.EventBus<String> by lazy { FlowBus.by("redemptionCodeMember") }

    // 兑换码成功事件
    @JvmStatic
    val redemptionCodeSuccess: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("redemptionCodeSuccess") }
    @JvmStatic
    @get:JvmName("commonEvent")
    val commonEvent: FlowBus.EventBus<Int> by lazy { FlowBus.by("commonEvent") }
    @JvmStatic
    fun getCommonEvent() = commonEvent

    @JvmStatic
    val startInstall: FlowBus.EventBus<String> by lazy { FlowBus.by("startInstall") }
    @JvmStatic
    val switchHiddenDoor: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("switchHiddenDoor") }

    //记录事件
    @JvmStatic
    val recordEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("recordEvent") }

    //广播事件
    @JvmStatic
    @get:JvmName("phoneBroadcastEvent")
    val phoneBroadcastEvent: FlowBus.EventBus<Int> by lazy { FlowBus.by("phoneBroadcastEvent") }
    @JvmStatic
    fun getPhoneBroadcastEvent() = phoneBroadcastEvent

    //帧率刷新事件
    @JvmStatic
    val fpsRefresh: FlowBus.EventBus<Int> by lazy { FlowBus.by("fpsRefresh") }

    //广播事件
    @JvmStatic
    val headsetConnectFailEvent: FlowBus.EventBus<Int> by lazy { FlowBus.by("headsetConnectFailEvent") }

    //广播事件
    @JvmStatic
    val periodPredictionEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("periodPredictionEvent") }

    //广播事件
    @JvmStatic
    val coursePlanEvent: FlowBus.EventBus<BasicResponse.WeekPlanInfo> by lazy { FlowBus.by("coursePlanEvent") }
    @JvmStatic
    val courseChangeEvent: FlowBus.EventBus<Int> by lazy { FlowBus.by("courseChangeEvent") }

    /**
     * The Triple has no field names, so publishers and collectors must agree on what each slot
     * means; the Int, Float, Boolean types catch only a misplaced type, not a mixed-up meaning.
     */
    @JvmStatic
    val sportPlaySetEvent: FlowBus.EventBus<Triple<Int,Float,Boolean>> by lazy { FlowBus.by("sportPlaySetEvent") }


    //类型唯一标识
    const val COMMON_UNIT = 0                  //单位
    const val COMMON_TARGET = 1                //目标
    const val COMMON_NOTES = 2                 //备注
    const val COMMON_KORAN = 3                 //古兰经
    const val COMMON_ANNUAL = 4                //年度报告
    const val COMMON_COURSE_CLICK = 5          //课程点击


    /**
     * Numbering picks up from COMMON_COURSE_CLICK = 5, so every COMMON_* value from 0 to 8 is
     * distinct; a new code should take the next unused number. They are Int, like the commonEvent
     * payload, but nothing in this object ties them to a channel.
     */
    const val COMMON_SHOW_HOME_MENU = 6        //显示首页菜单
    const val COMMON_DEVICE_NAME_CHANGE = 7    //设备名称发生改变
    const val COMMON_DJX_START_SUCCESS = 8    //DJX 启动成功

    @JvmStatic
    val glassesCloseCamera: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("glassesCloseCamera") }

    //广播事件
    @JvmStatic
    val cardEditEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("cardEditEvent") }
    @JvmStatic
    val sportOverEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("sportOverEvent") }
    @JvmStatic
    val glassesCardConfigUpdatedEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("glassesCardConfigUpdatedEvent") }

    //广播事件
    @JvmStatic
    @get:JvmName("deviceListChange")
    val deviceListChange: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("deviceLisChangeEvent") }
    @JvmStatic
    fun getDeviceListChange() = deviceListChange
    /**
     * Both Pair slots are String, so the compiler cannot catch swapped values and both sides
     * depend on a fixed order.
     */
    @JvmStatic
    @get:JvmName("callJsMethodEvent")
    val callJsMethodEvent: FlowBus.EventBus<Pair<String,String>> by lazy { FlowBus.by("callJsMethodEvent") }
    @JvmStatic
    fun getCallJsMethodEvent() = callJsMethodEvent

    //xmly 页面跳转事件
    @JvmStatic
    val xmlyActivityJump: FlowBus.EventBus<String> by lazy { FlowBus.by("xmlyActivityJump") }

    //设备广告免费事件
    @JvmStatic
    val deviceAdFreeEvent: FlowBus.EventBus<String> by lazy { FlowBus.by("deviceAdFreeEvent") }

    val glassesMusicAdd: FlowBus.EventBus<String> by lazy { FlowBus.by("glassesMusicAdd") }

    /**
     * Bind errors travel as an Int on their own channel, apart from deviceBindEvent's DeviceModel;
     * aigcStateEvent below is typed Int?, so its collectors must handle null.
     */
    @JvmStatic
    val deviceBindErrorEvent: FlowBus.EventBus<Int> by lazy { FlowBus.by("deviceBindErrorEvent") }

    //AIGC 状态事件
    @JvmStatic
    val aigcStateEvent: FlowBus.EventBus<Int?> by lazy { FlowBus.by("aigcStateEvent") }

    //AI运行中，余额不足事件
    @JvmStatic
    val aiEnergyArrears: FlowBus.EventBus<Pair<Int,Int>> by lazy { FlowBus.by("aiEnergyArrears") }

    //AI 表盘广告事件
    @JvmStatic
    val aiWatchfaceAdEvent: FlowBus.EventBus<String> by lazy { FlowBus.by("aiWatchfaceAdEvent") }

    //训练结束事件
    @JvmStatic
    val trainFinishEvent: FlowBus.EventBus<Pair<Int,Int>> by lazy { FlowBus.by("trainFinishEvent") }

    /**
     * This channel has its own key, distinct from "networkStatusChangedEvent", though both carry
     * Boolean, so a publisher must emit on the channel its listeners collect.
     */
    @JvmStatic
    val netWorkEvent: FlowBus.EventBus<Boolean> by lazy { FlowBus.by("netWorkEvent") }

}
