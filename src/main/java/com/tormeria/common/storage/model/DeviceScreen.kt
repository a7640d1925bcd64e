/*
 * Immutable holder for a screen's width, height and type value.
 */
package com.tormeria.common.storage.model

data class DeviceScreen(
    val width: Int,
    val height: Int,
    val screenType: Int
)
