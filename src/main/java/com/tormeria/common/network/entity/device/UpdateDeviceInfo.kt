/*
 * Mutable pair of a device MAC and its alias, both reassignable after construction.
 */
package com.tormeria.common.network.entity.device

data class UpdateDeviceInfo(var mac: String, var equipmentAlias: String)
