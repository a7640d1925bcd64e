/*
 * One question-and-answer exchange with an optional image path, which is empty by default.
 */
package com.tormeria.module.glasses.bean

/**
 * 问答
 */
class GlassesChat(
    var question:String,
    var answer:String,
    var imgPath:String = "",
) {
    var isAnswerEnd = false
    var languageId: Int = 175 //语音ID
}
