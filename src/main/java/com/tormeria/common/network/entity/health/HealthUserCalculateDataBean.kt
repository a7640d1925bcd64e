/*
 * Holds one user's computed health summary as a serializable data class: a minimum, maximum and
 * unusual count for each vital sign, plus distance, kcal, sleep and step totals.
 */
package com.tormeria.common.network.entity.health

import java.io.Serializable

/**
 * Every field except appTime is nullable with a zero default, so readers must still handle null
 * even though an unset field reads as zero.
 */
data class HealthUserCalculateDataBean(
    var blutdruckDiastolic: Int? = 0,
    var blutdruckSystolic: Int? = 0,
    var blutdruckUnusually: Int? = 0,
    var breatheMax: Int? = 0,
    var breatheMin: Int? = 0,
    var breatheUnusually: Int? = 0,
    var distance: Float? = 0f,
    var glucoseMax: Float? = 0f,
    var glucoseMin: Float? = 0f,
    var glucoseUnusually: Int? = 0,
    var heartbeatMax: Int? = 0,
    var heartbeatMin: Int? = 0,
    var heartbeatUnusually: Int? = 0,
    var kcal: Int? = 0,
    var oxygenMax: Int? = 0,
    var oxygenMin: Int? = 0,
    var oxygenUnusually: Int? = 0,
    var sleepTime: Int? = 0,
    var step: Int? = 0,
    var stressMax: Int? = 0,
    var stressMin: Int? = 0,
    var stressUnusually: Int? = 0,
    var appTime: Long = 0
) : Serializable
