/*
 * Carries a nullable channel and version, compared by value as a data class.
 */
package com.tormeria.common.network.entity.functionSwitch

data class SwitchRequestEntity(
    var channel: String?,
    var version: String?
)
