/*
 * Holds a headset equalizer state: a mode index and ten band levels, each starting at 8. The six
 * preset indices depend on DeviceDao.isSupport(212): 0 to 5 when it is true, 1 to 6 otherwise.
 */
package com.tormeria.commponent.module.device.headset

import com.tormeria.common.storage.DeviceDao

class HeadsetEQ {
    companion object{
        /**
         * The custom mode stays 7 whichever way the support check goes.
         */
        const val MODEL_TYPE_CUSTOM = 7

        fun getModelType1() = if (DeviceDao.isSupport(212)) 0 else 1

        fun getModelType2() = if (DeviceDao.isSupport(212)) 1 else 2

        fun getModelType3() = if (DeviceDao.isSupport(212)) 2 else 3

        fun getModelType4() = if (DeviceDao.isSupport(212)) 3 else 4

        fun getModelType5() = if (DeviceDao.isSupport(212)) 4 else 5

        fun getModelType6() = if (DeviceDao.isSupport(212)) 5 else 6
    }

    /**
     * Starts on the first preset, so it is 0 or 1 depending on the same check.
     */
    var mode = getModelType1()

    var eq_up_1 = 8

    var eq_up_2 = 8

    var eq_up_3 = 8

    var eq_up_4 = 8

    var eq_up_5 = 8

    var eq_up_6 = 8

    var eq_up_7 = 8

    var eq_up_8 = 8

    var eq_up_9 = 8

    var eq_up_10 = 8
}
