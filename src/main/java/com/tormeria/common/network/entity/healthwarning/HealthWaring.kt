/*
 * Pairs an app time string with a locale string, both required.
 */
package com.tormeria.common.network.entity.healthwarning

data class HealthWaring(
    val appTime: String,
    val locale: String
)
