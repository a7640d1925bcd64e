/*
 * Generic search response: a message, a status code and results of type T.
 */
package com.tormeria.common.network.entity.map

data class BaiMapSearchResult<T>(
    val message: String,
    val status: Int,
    val results: T
)
