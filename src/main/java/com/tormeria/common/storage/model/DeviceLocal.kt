/*
 * Holds raw device values in byte-numbered fields, exposing byte6, byte9 and byte10 as platform,
 * device type and OTA type.
 */
package com.tormeria.common.storage.model

/**
 * 设备本地同步数据
 */
class DeviceLocal {

    var byte6 = 0

    var byte7 = 0

    fun getPlatform(): Int {
        return byte6
    }

    var byte8 = 0

    var byte9 = 0

    fun getDeviceType(): Int {
        return byte9
    }

    var byte10 = 0

    fun getOtaType(): Int {
        return byte10
    }

    //屏幕横竖屏方向
    var rotate = 0

    //屏幕信息
    var deviceScreen : DeviceScreen? = null

    /**
     * Each support check tests one bit of byte8; for byte8 = 0x21 only supportDouble and
     * supportFileTrans are true.
     */
    fun supportDouble(): Boolean {
        return byte8 and 0x01 != 0
    }

    fun supportNewAliCode(): Boolean {
        return byte8 and 0x04 != 0
    }

    fun supportPressure(): Boolean {
        return byte8 and 0x10 != 0
    }

    fun supportFileTrans(): Boolean {
        return byte8 and 0x20 != 0
    }

    fun supportSwitchReceive(): Boolean {
        return byte8 and 0x80 != 0
    }

}
