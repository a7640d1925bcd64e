/*
 * Holds an integer status plus result and message strings, all non-null.
 */
package com.tormeria.common.network.entity.other

data class WKAsrResult(
    val status: Int,
    val result:String,
    val message:String
)
