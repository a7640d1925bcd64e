/*
 * Combines a required DcsPlayAudioItem with a required DcsPlayExtension, and neither may be null.
 */
package com.tormeria.common.network.entity.baidu

data class DcsPlay(val audioItem: DcsPlayAudioItem, val extension: DcsPlayExtension)
