/*
 * Groups the per-headset settings that HeadsetCacheMgr serializes: button mapping, equalizer and
 * ANC mode. getAncDes labels modes 1 and 2; 0 and any other value get the mode-0 label.
 */
package com.tormeria.commponent.module.device.headset

import com.tormeria.common.utils.StringUtils
import com.tormeria.commonui.R

class HeadsetSettings {
    companion object{
        const val ANC_MODEL_COM = 0
        const val ANC_MODEL_NR = 1
        const val ANC_MODEL_TRA = 2
        fun getAncDes(key:Int):String{
            return when(key){
                ANC_MODEL_NR->StringUtils.getString(R.string.headphone_noise_reduction_mode)
                ANC_MODEL_TRA->StringUtils.getString(R.string.headphone_transparency_mode)
                else -> StringUtils.getString(R.string.hs_anc_mode_0)
            }
        }
    }

    var keySettings = HeadsetKey()

    var eqSettings = HeadsetEQ()

    /**
     * Holds one of the ANC_MODEL_* codes and defaults to ANC_MODEL_COM.
     */
    var anc = 0

}
