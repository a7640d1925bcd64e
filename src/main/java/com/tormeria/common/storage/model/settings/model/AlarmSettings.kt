/*
 * Holds one alarm; as a data class, equality and hashing depend only on isAvailable, not on its
 * time or repeat.
 */
package com.tormeria.common.storage.model.settings.model

import java.io.Serializable

data class AlarmSettings(val isAvailable: Boolean): Serializable {
    var time: Int = 0
    var laterSwitch: Boolean = false
    var switch: Boolean = true
    var repeat: Int = 0x80
    var tipStr: String = ""
}
