/*
 * Pairs a non-null audioItemId string with a non-null DcsPlayStream.
 */
package com.tormeria.common.network.entity.baidu

data class DcsPlayAudioItem(val audioItemId: String, val stream: DcsPlayStream)
