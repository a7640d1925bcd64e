/*
 * Carries a goal type with goal and current values typed as Any, so values of any type fit.
 */
package com.tormeria.common.network.entity.goal

data class SettingGoalBean(
    var goalType: Int,
    var goalValue: Any,
    var currentValue: Any
)
