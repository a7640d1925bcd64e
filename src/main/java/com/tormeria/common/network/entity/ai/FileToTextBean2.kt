/*
 * Bundles a trace id, a speech task id, an integer supplier type and an OssMap location into one
 * immutable value.
 */
package com.tormeria.common.network.entity.ai

data class FileToTextBean2 (
    val traceId :String ,
    val bigFileSpeechTaskId :String ,
    val supplierType :Int ,
    val ossMap :OssMap
)
