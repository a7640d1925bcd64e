/*
 * Describes a headset's button mapping. For each earbud, four gestures (single, double and triple
 * press, and long press) each hold a function ID, and the per-gesture fields default to 0, meaning
 * no function. The companion defines function IDs 0 to 9 and gesture codes 1 to 4. getKeyDes turns
 * a stored function ID into a display label.
 */
package com.tormeria.commponent.module.device.headset

import com.tormeria.common.utils.StringUtils
import com.tormeria.commonui.R

class HeadsetKey {
    companion object{
        /**
         * getKeyDes has no branch for 0, so it gets the same no-effect label as any unknown ID.
         */
        const val FUNCTION_ID_NOT = 0
        const val FUNCTION_ID_CALLBACK = 1
        const val FUNCTION_ID_ASSISTANT = 2
        const val FUNCTION_ID_PRE_MUSIC = 3
        const val FUNCTION_ID_NEXT_MUSIC = 4
        const val FUNCTION_ID_VOLUME_UP = 5
        const val FUNCTION_ID_VOLUME_DOWN = 6
        const val FUNCTION_ID_PAUSE = 7
        const val FUNCTION_ID_GAME_MODEL = 8
        const val FUNCTION_ID_ANC = 9



        /**
         * The eight gesture fields below are named per gesture, not keyed by these codes.
         */
        const val KEY_TYPE_ONE_KEY = 1
        const val KEY_TYPE_DOUBLE_KEY = 2
        const val KEY_TYPE_THREE_KEY = 3
        const val KEY_TYPE_LONG_KEY = 4


        /**
         * IDs 1 to 8 return a string resource. ID 9 returns a fixed literal. Zero, negatives and
         * values above 9 fall to the no-effect label, so a stored value of 12 displays the same as
         * 0.
         */
        fun getKeyDes(key: Int):String{
            return when (key) {
                FUNCTION_ID_CALLBACK -> StringUtils.getString(R.string.headphone_call_back)
                FUNCTION_ID_ASSISTANT -> StringUtils.getString(R.string.headphone_voice_assistant)
                FUNCTION_ID_PRE_MUSIC -> StringUtils.getString(R.string.headphone_previous_piece)
                FUNCTION_ID_NEXT_MUSIC -> StringUtils.getString(R.string.headphone_next_track)
                FUNCTION_ID_VOLUME_UP -> StringUtils.getString(R.string.hs_control_volume_up)
                FUNCTION_ID_VOLUME_DOWN -> StringUtils.getString(R.string.hs_control_volume_down)
                FUNCTION_ID_PAUSE -> StringUtils.getString(R.string.hs_control_play_pause)
                FUNCTION_ID_GAME_MODEL -> StringUtils.getString(R.string.headphone_game_mode)
                // Unlike every other branch, this label is a string literal, not a resource
                // lookup.
                FUNCTION_ID_ANC -> "ANC模式切换"
                else -> StringUtils.getString(R.string.headphone_no_effect)
            }
        }
    }

    //左 单击
    var leftOneKey  = 0

    //左 双击
    var leftDoubleKey  = 0

    //左 三击
    var leftThreeKey  = 0

    //左 长按
    var leftLongKey  = 0

    //右 单击
    var rightOneKey  = 0

    //右 双击
    var rightDoubleKey  = 0

    //右 三击
    var rightThreeKey  = 0

    //右 长按
    var rightLongKey  = 0
}
