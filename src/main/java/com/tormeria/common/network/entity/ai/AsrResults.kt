/*
 * An immutable record of one recognition result.
 */
package com.tormeria.common.network.entity.ai

data class AsrResults(
    val startTime:Int,
    val endTime:Int,
    val text:String?,
    val words:ByteArray,
    val finalResult:Boolean,
    val sentenceSeq:Int
)
