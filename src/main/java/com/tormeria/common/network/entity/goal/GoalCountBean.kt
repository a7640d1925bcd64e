/*
 * Holds a status code and a goal count, and both default to zero.
 */
package com.tormeria.common.network.entity.goal

class GoalCountBean {

    /**
     * status : 20
     * goalCount : 288
     */
    var status = 0
    var goalCount = 0
}
