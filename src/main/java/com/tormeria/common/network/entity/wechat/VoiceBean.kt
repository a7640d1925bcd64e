/*
 * Wraps a voice file's URL in one mutable string field.
 */
package com.tormeria.common.network.entity.wechat

data class VoiceBean(
    var fileUrl: String
)
