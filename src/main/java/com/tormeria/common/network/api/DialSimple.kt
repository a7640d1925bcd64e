/*
 * Id and name pair posted in bulk to autoClassify.
 */
package com.tormeria.common.network.api

data class DialSimple(
    val id: Int,
    val name: String,
)
