/*
 * Holds one integer device status as an immutable value with data-class equality and copy.
 */
package com.tormeria.common.network.entity.wechat

data class WeCallDeviceInfo(
    val deviceStatus: Int
)
