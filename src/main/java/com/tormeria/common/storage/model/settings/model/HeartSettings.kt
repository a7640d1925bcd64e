/*
 * Holds heart switches and limits for aerobic, static and sleep modes as plain mutable fields,
 * with no check that min stays below max.
 */
package com.tormeria.common.storage.model.settings.model

class HeartSettings {
    var sleepHeartSwitch: Boolean = false
    var staticHeartSwitch: Boolean = false
    var aerobicHeartSwitch: Boolean = true
    var aerobicMax: Int = 150

    var staticHeartMax: Int = 150
    var staticHeartMin: Int = 40

    var sleepHeartMax: Int = 150
    var sleepHeartMin: Int = 40
}
