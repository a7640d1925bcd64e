/*
 * Holds the non-null text carried by one translation result.
 */
package com.tormeria.module.ai.bean

data class TransResult(

    val text: String

)
