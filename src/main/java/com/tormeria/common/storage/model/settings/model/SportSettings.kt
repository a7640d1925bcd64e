/*
 * Mutable holder of four sport switches; only keyPauseSwitch defaults to off, the other three
 * default to on.
 */
package com.tormeria.common.storage.model.settings.model

class SportSettings {
    /**
     * 实体按键暂停
     */
    var keyPauseSwitch = false

    /**
     * 智能暂停
     */
    var autoPauseSwitch = true

    /**
     * 开始运动结束提醒
     */
    var startRemindSwitch = true

    /**
     * 结束运动结束提醒
     */
    var endRemindSwitch = true
}
