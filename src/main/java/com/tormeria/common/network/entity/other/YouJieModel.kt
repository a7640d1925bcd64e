/*
 * Holds two non-null strings; leftTimes is stored as text, not a number.
 */
package com.tormeria.common.network.entity.other

data class YouJieModel(
    val encryptInfo:String,
    val leftTimes:String
)
