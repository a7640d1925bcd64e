/*
 * Mutable record linking a dial id and equipment id with a MAC, price, source type and type.
 */
package com.tormeria.common.network.entity.device

data class InstallDial(
    var appTime: Long,
    var dialId: Int,
    var equipmentId: Int,
    var mac: String,
    var price: Float,
    var sourceType: Int,
    var type: Int
)
