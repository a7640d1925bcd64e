/*
 * Holds one reminder's switch, window, interval, count and schedule; equality compares only
 * switch, so reminders with different times can still be equal.
 */
package com.tormeria.common.storage.model.settings.model

data class RemindSettings(var switch: Boolean = false) {
    var startTime: Int = 0
    var endTime: Int = 0
    var count: Int = 0x64
    var intervalTime: Int = 45
    var remindTime: Int = 0
    var repeatDay: Int = 128
}
