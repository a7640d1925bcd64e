/*
 * Groups goal records under a year, and the record list starts empty.
 */
package com.tormeria.common.network.entity.goal

import java.util.ArrayList

class GoalHistoryBean {
    var year = 0
    var dataList: List<GoalBean> = ArrayList()
}
