/*
 * Maps integer key codes to localized labels through StringUtils.getString. Each
 * GlassesKeyFuncType instance also carries a type description, a function description and an
 * optional flag. Both lookups are plain when-expressions, so an unknown code returns an empty
 * string instead of throwing.
 */
package com.tormeria.module.glasses.bean

import com.tormeria.common.utils.StringUtils
import com.tormeria.commonui.R

data class GlassesKeyFuncType(val typeDesc: String, val keyFuncDesc: String, val isOptional: Boolean) {
    companion object {

        /**
         * Accepts codes 0 through 8. For example, 3 gives the glasses_long_click_2 string, while
         * -1 or 9 give an empty string.
         */
        fun getKeyTypeStr(key: Int): String {
            return when (key) {
                0 -> StringUtils.getString(R.string.headphone_short_press)
                1 -> StringUtils.getString(R.string.headphone_double_click)
                2 -> StringUtils.getString(R.string.headphone_three_click)
                3 -> StringUtils.getString(R.string.glasses_long_click_2)
                4 -> StringUtils.getString(R.string.glasses_long_click_3)
                5 -> StringUtils.getString(R.string.g_a_key_type1)
                6 -> StringUtils.getString(R.string.g_a_key_type2)
                7 -> StringUtils.getString(R.string.g_a_key_type3)
                8 -> StringUtils.getString(R.string.g_a_key_type4)
                else -> ""
            }
        }

        /**
         * Covers 1 to 4 and 6 to 15. Codes 0, 5 and anything above 15 return an empty string, so
         * an empty result marks a code with no label.
         */
        fun getKeyFuncStr(key: Int): String {
            return when (key) {
                1 -> StringUtils.getString(R.string.glasses_f_take_picture)
                2 -> StringUtils.getString(R.string.glasses_f_picture_record)
                3 -> StringUtils.getString(R.string.glasses_f_voice_record)
                4 -> StringUtils.getString(R.string.glasses_f_on_off)
                6 -> StringUtils.getString(R.string.glasses_f_intercpt_play)
                7 -> StringUtils.getString(R.string.glasses_f_voice_assistant)
                8 -> StringUtils.getString(R.string.glasses_f_muisc_control1)
                9 -> StringUtils.getString(R.string.glasses_f_switch_model)
                10 -> StringUtils.getString(R.string.headphone_next_track)
                11 -> StringUtils.getString(R.string.headphone_previous_piece)
                12 -> StringUtils.getString(R.string.glasses_f_voice_p_assistant)
                13 -> StringUtils.getString(R.string.glasses_f_muisc_control2)
                14 -> StringUtils.getString(R.string.g_a_key_func1)
                15 -> StringUtils.getString(R.string.g_a_key_func2)
                else -> ""
            }
        }
    }
}
