/*
 * Chat turn keyed by a random UUID from generateId. Equality compares only that id, while the
 * question, image, answer, audio and per-field selection flags stay mutable.
 */
package com.tormeria.module.glasses.bean

import java.io.Serializable
import java.util.UUID

data class GlassesGuideChat(val id: String) : Serializable {
    companion object {
        @JvmStatic
        fun generateId(): String {
            return UUID.randomUUID().toString();
        }
    }

    var question = ""
    var imgPath = ""

    var answer = ""
    var outAudioPath = ""
    var isAnswerEnd = false

    var questionSelect = false
    var answerSelect = false
    var imgPathSelect = false
}
