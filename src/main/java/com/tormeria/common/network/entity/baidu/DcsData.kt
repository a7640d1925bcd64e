/*
 * Groups a list of DcsInfo entries with a DcsDataTts that may be null.
 */
package com.tormeria.common.network.entity.baidu

data class DcsData(val dcs: List<DcsInfo>, val tts: DcsDataTts?)
