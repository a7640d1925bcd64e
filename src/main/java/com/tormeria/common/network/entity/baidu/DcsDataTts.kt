/*
 * Holds a non-null logid string and a text that may be null.
 */
package com.tormeria.common.network.entity.baidu

data class DcsDataTts(val logid: String, val text: String?)
