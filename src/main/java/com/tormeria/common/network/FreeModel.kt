/*
 * Holds a function's id, its name and an integer isFree flag.
 */
package com.tormeria.common.network

data class FreeModel(
    val functionId: Long,
    val functionName: String,
    val isFree: Int,
)
