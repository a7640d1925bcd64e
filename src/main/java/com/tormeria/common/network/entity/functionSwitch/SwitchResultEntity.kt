/*
 * Holds a button tab switch entry: status defaults to true and the text fields to empty strings,
 * all nullable except buttonTabId.
 */
package com.tormeria.common.network.entity.functionSwitch

class SwitchResultEntity(
    var buttonTabId: String = "",
    var nameCn: String? = "",
    var status: Boolean = true,
    var channel: String? = "",
    var version: String? = "",
    var buttonTabConfig: String? = "",
)
