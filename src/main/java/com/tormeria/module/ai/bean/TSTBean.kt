/*
 * Groups a sentence sequence number, source and target languages, and three nullable result
 * objects with a nullable code.
 */
package com.tormeria.module.ai.bean

data class TSTBean(
    val dataType: Int,
    val from_lang: String,
    val to_lang: String,
    val from_lang_id: Int,
    val to_lang_id: Int,
    val sentence_seq: Int,
    val translate_area_id: Int,
    val asr_results: ASRResult?,
    val trans_results: TransResult?,
    val tts_results: TtsResult?,
    val code: Int?
)
