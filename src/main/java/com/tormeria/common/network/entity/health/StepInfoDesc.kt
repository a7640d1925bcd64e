/*
 * Immutable step summary that pairs totals with maxima, plus appTime; every field is required.
 */
package com.tormeria.common.network.entity.health

data class StepInfoDesc(val countStep: Int, val countDistance: Int, val countKcal: Int,
                        val maxStep: Int, val maxDistance: Int, val maxKcal: Int,
                        val appTime: Long)
