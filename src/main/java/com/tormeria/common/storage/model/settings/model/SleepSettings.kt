/*
 * Mutable sleep preferences with every switch off by default; startTime defaults to 22*60 = 1320
 * and endTime to 8*60 = 480, so the default start exceeds the end.
 */
package com.tormeria.common.storage.model.settings.model

class SleepSettings {
    /**
     * 是否显示时间
     */
    var showTimeSwitch = false

    /**
     * 开始时间
     */
    var startTime = 22 * 60

    /**
     * 结束时间
     */
    var endTime = 8 * 60

    /**
     * 启用追踪
     */
    var trackingSwitch = false

    /**
     * 自动检测
     */
    var autoSwitch = false

    /**
     *  充电提醒
     */
    var chargeRemindSwitch = false
}
