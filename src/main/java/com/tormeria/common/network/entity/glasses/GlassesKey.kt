/*
 * Models one glasses key, identified by id, type and side, with a mutable integer function code
 * for each gesture field; the companion constants list the key type and function codes.
 */
package com.tormeria.common.network.entity.glasses

data class GlassesKey(
    val keyId: Int,
    val keyType: Int,
    val keySide: Int
) {
    /**
     * These fields and the lists below are declared in the body, so equals, hashCode, toString and
     * copy ignore them: copy() resets them to 0, and keys with the same id, type and side compare
     * equal.
     */
    var singleClickFunction = 0
    var doubleClickFunction = 0
    var tripleClickFunction = 0
    var pressTwoFunction = 0
    var pressThreeFunction = 0
    var pressFourFunction = 0
    var pressFiveFunction = 0
    var backSlipSlipFunction = 0
    var frontSlipFunction = 0
    val singleClickOptional = listOf<Int>()
    val doubleClickOptional = listOf<Int>()
    val tripleClickOptional = listOf<Int>()
    val pressOptional = listOf<Int>()

    companion object {

        const val KEY_TYPE_CLICK = 0
        const val KEY_TYPE_DOUBLE_CLICK = 1
        const val KEY_TYPE_THREE_CLICK = 2
        const val KEY_TYPE_LONG_2S = 3
        const val KEY_TYPE_LONG_3S = 4
        const val KEY_TYPE_LONG_4S = 5
        const val KEY_TYPE_LONG_5S = 6
        const val KEY_TYPE_FRONT_SLIP = 7
        const val KEY_TYPE_BACK_SLIP = 8

        // Function codes for the fields above; 0 matches their default.
        const val ID_NO_FUNCTION = 0
        const val ID_TAKE_PICTURE = 1
        const val ID_PICTURE_RECORD = 2
        const val ID_VOICE_RECORD = 3
        const val ID_ON_OFF = 4
        const val ID_INTERRUPT_VOICE_BROADCAST = 6
        const val ID_VOICE_ASSISTANT = 7
        const val ID_MUSIC_CONTROL_PLAY = 8
        const val ID_SWITCH_MUSIC_MODE = 9
        const val ID_NEXT_MUSIC = 10
        const val ID_PRE_MUSIC = 11
        const val ID_VOICE_PHONE_ASSISTANT = 12
        const val ID_MUSIC_CONTROL_STOP = 13
        const val ID_VOLUME_UP = 14
        const val ID_VOLUME_DOWN = 15
    }
}
