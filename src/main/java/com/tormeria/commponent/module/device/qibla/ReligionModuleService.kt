package com.tormeria.commponent.module.device.qibla

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Prayer times and their player. Provider resolved through ARouter at /religion/api.
 */
interface ReligionModuleService : IProvider {

    fun clearPlay()

    fun sendPrayerTime()
}
