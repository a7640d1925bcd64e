/*
 * Pairs an optional DeviceUpdataModel with an optional DeviceModel; both start null and stay
 * reassignable.
 */
package com.tormeria.common.network.entity.other

import com.tormeria.common.storage.model.DeviceModel

data class DeviceUpdateBean(var deviceUpdateModel: DeviceUpdataModel? = null, var deviceModel: DeviceModel? = null)
