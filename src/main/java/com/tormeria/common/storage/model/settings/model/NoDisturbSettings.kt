/*
 * Stores a do-not-disturb window, with its switch held as an Int rather than a Boolean.
 */
package com.tormeria.common.storage.model.settings.model

class NoDisturbSettings(var switch: Int = 0){
    var startTime: Int = 0
    var endTime: Int = 0
}
