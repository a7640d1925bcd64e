/*
 * Holds one emergency contact; equality uses name and phone and ignores the sos flag.
 */
package com.tormeria.common.storage.model.settings.model

data class ContactSettings(val name: String, val phone: String) {
    var sos: Boolean = false
}
