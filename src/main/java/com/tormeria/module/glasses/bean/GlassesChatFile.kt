/*
 * Saved question-and-answer exchange: the question is fixed, while the answer and attached audio
 * can change.
 */
package com.tormeria.module.glasses.bean

/**
 * 问答
 */
class GlassesChatFile(
    val question: String,
    var answer: String,
    var audio: AudioItemBean? = null
){
    var isAnswerEnd = false
    var languageId: Int = 175 //语音ID
}
