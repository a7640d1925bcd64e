/*
 * Accumulated distance, count and time as integers, calories as float, per sport category.
 */
package com.tormeria.common.network.entity.sport

class SportTypeTotal {
    var sportCategory = 0
    var totalDistance = 0
    var totalKcal = 0f
    var totalNumber = 0//times
    var totalTime = 0
}
