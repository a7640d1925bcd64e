/*
 * Pairs a token string with an outTime Long, compared by value.
 */
package com.tormeria.common.network.entity.baidu

data class BaiduToken(val token: String, val outTime: Long)
