/*
 * Holds current and last figures as doubles, and both start at 0.0.
 */
package com.tormeria.common.network.entity.goal

class GoalStatisticsBean {
    var currentData = 0.0
    var lastData = 0.0
}
