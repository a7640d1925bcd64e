package com.tormeria.common.network.entity.ai

//单个翻译结果
data class OneTransResult (
    val fromLang : String, //源语言
    val toLang : String,  //目标语言
    val sentenceSeq :Int,
    val asrResults: AsrResults?, //语音结果
    val transResults :TransResults?,//文本结果
    val ttsResults :TtsResults?//语音地址
)
