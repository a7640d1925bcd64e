/*
 * Immutable value pairing an integer senName with an integer duration.
 */
package com.tormeria.commponent.module.buryPoint

data class SensorType(
    val senName: Int,
    val duration: Int
)
