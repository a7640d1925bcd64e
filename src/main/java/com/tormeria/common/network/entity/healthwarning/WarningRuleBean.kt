/*
 * A named rule with a float range, a duration and a times count.
 */
package com.tormeria.common.network.entity.healthwarning

data class WarningRuleBean(
    val ruleName: String,
    var ruleType: Int,
    val maxWarnVal: Float,
    val minWarnVal: Float,
    var duration: Int,
    var times: Int
)
