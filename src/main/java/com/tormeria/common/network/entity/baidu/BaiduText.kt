/*
 * Pairs a src string with a dst string, compared by value.
 */
package com.tormeria.common.network.entity.baidu

data class BaiduText(val src: String, val dst: String)
