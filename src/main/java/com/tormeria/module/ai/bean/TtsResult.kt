/*
 * Holds nullable audio bytes, printed by content in toString.
 */
package com.tormeria.module.ai.bean

import java.util.Arrays

data class TtsResult(

    val audio: ByteArray?

) {

    override fun toString(): String {
        return "TtsResult(audio=${Arrays.toString(audio)})"
    }

}
