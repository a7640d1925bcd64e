/*
 * Holds one device's settings, keyed by its mac string, and seeds each nested settings object with
 * its defaults through apply blocks. getSwitch1 and getSwitch2 pack the reminder and feature
 * switches into single bytes. Only mac is in the constructor of this data class, so equals and
 * hashCode look only at mac: two instances with the same mac compare equal whatever their other
 * fields hold. copy also gives a fresh instance whose body fields are back at their defaults.
 */
package com.tormeria.common.storage.model.settings

import com.tormeria.common.storage.model.settings.model.AlarmSettings
import com.tormeria.common.storage.model.settings.model.ContactSettings
import com.tormeria.common.storage.model.settings.model.HeartSettings
import com.tormeria.common.storage.model.settings.model.NoDisturbSettings
import com.tormeria.common.storage.model.settings.model.NotifySettings
import com.tormeria.common.storage.model.settings.model.RemindSettings
import com.tormeria.common.storage.model.settings.model.SleepSettings
import com.tormeria.common.storage.model.settings.model.SportSettings

data class DeviceSettings(val mac: String) {
    var dailyReminder: Boolean = false
    var hour12Switch: Boolean = false
    var langeuage: Int = 0

    var recordLanguage :String=""

    /**
     * tipSwitch is set to true here, while NotifySettings itself defaults it to false, so a new
     * device starts with the tip turned on.
     */
    val notifySettings: NotifySettings = NotifySettings().apply {
        switch = true
        redPointSwitch = true
        tipSwitch = true
        hideContentSwitch = false
    }
    /**
     * Sedentary and water reminders share the same window and interval. Only water starts on, so
     * for a new instance bit 1 is the only bit getSwitch1 sets.
     */
    val sedentaryRemind = RemindSettings().apply {
        switch = false
        startTime = 540
        endTime = 1320
        intervalTime = 45
    }
    val waterRemind = RemindSettings().apply {
        switch = true
        startTime = 540
        endTime = 1320
        intervalTime = 45
    }
    /**
     * count 100 is the same as the RemindSettings default 0x64, so this line leaves the value as
     * it was.
     */
    val heartRemind = RemindSettings().apply {
        switch = false
        count = 100
    }
    val overlookRemind = RemindSettings().apply {
        switch = false
        intervalTime = 45
    }
    /**
     * The sport, medicine, book and travel reminders all start off, with the same remindTime 480
     * and repeatDay 0x80.
     */
    val sportRemind = RemindSettings().apply {
        switch = false
        remindTime = 480
        repeatDay = 0x80
    }
    val medicineRemind = RemindSettings().apply {
        switch = false
        remindTime = 480
        repeatDay = 0x80
    }
    val bookRemind = RemindSettings().apply {
        switch = false
        remindTime = 480
        repeatDay = 0x80
    }
    val travelRemind = RemindSettings().apply {
        switch = false
        remindTime = 480
        repeatDay = 0x80
    }
    var motionRecognition: Boolean = false
    var lightScreenSwitch: Boolean = true
    var hourMeasureSwitch: Boolean = true
    /**
     * alarms and contacts start empty and are exposed as mutable lists, so callers add and remove
     * entries in place.
     */
    val alarms: MutableList<AlarmSettings> = ArrayList()


    //紧急联系人
    val contacts: MutableList<ContactSettings> = ArrayList()
    var likeNumber: Int = 0x01
    /**
     * The do-not-disturb switch is an Int, unlike the Boolean switches used everywhere else here.
     */
    val noDisturbSettings: NoDisturbSettings = NoDisturbSettings().apply {
        switch = 0
        startTime = 480
        endTime = 1320
    }
    val heartSettings: HeartSettings = HeartSettings().apply {
        aerobicHeartSwitch = true
        aerobicMax = 150
        staticHeartSwitch = false
        staticHeartMax = 150
        staticHeartMin = 40
        sleepHeartSwitch = false
        sleepHeartMax = 150
        sleepHeartMin = 40
    }
    val sportSettings = SportSettings().apply {
        autoPauseSwitch = true
        startRemindSwitch = true
        endRemindSwitch = true
        keyPauseSwitch = false
    }
    /**
     * Here startTime 1320 is larger than endTime 480, the reverse of the other windows in this
     * class.
     */
    val sleepSettings = SleepSettings().apply {
        autoSwitch = false
        showTimeSwitch = false
        trackingSwitch = false
        chargeRemindSwitch = false
        startTime = 1320
        endTime = 480
    }
    var weatherSwitch: Boolean = true

    /**
     * Sets one bit per reminder in a fixed order, from bit 0 for sedentary to bit 7 for travel,
     * widening to Int for each or. For example, water and travel on gives 2 + 128 = 130, which
     * toByte stores as -126; all eight on gives -1.
     */
    fun getSwitch1(): Byte {
        var result: Byte = 0
        if (sedentaryRemind.switch) {
            result = (result.toInt() or (1 shl 0)).toByte()
        }
        if (waterRemind.switch) {
            result = (result.toInt() or (1 shl 1)).toByte()
        }
        if (heartRemind.switch) {
            result = (result.toInt() or (1 shl 2)).toByte()
        }
        if (overlookRemind.switch) {
            result = (result.toInt() or (1 shl 3)).toByte()
        }
        if (sportRemind.switch) {
            result = (result.toInt() or (1 shl 4)).toByte()
        }
        if (medicineRemind.switch) {
            result = (result.toInt() or (1 shl 5)).toByte()
        }
        if (bookRemind.switch) {
            result = (result.toInt() or (1 shl 6)).toByte()
        }
        if (travelRemind.switch) {
            result = (result.toInt() or (1 shl 7)).toByte()
        }
        return result
    }

    /**
     * Only bit 0 (dailyReminder) and bit 4 (motionRecognition) are used, and every other bit stays
     * zero. With both on the result is 1 + 16 = 17.
     */
    fun getSwitch2(): Byte {
        var result: Byte = 0
        if (dailyReminder) {
            result = (result.toInt() or (1 shl 0)).toByte()
        }
        if (motionRecognition) {
            result = (result.toInt() or (1 shl 4)).toByte()
        }
        return result
    }
}
