package com.tormeria.common.network.entity.goal

import java.io.Serializable

class GoalBean : Serializable {
    /**
     * goalName : 卡路里燃烧
     * goalType : 1
     * goalValue : 300
     * currentValue : 1000
     * goalUnit : cal
     * goalLocalIcon : 5
     * goalColor : 1
     */
    var goalName: String = ""
    var goalType = 0
    var goalValue = 0f
    /**
     * Unlike every other field here, currentValue is nullable, so reading it needs a fallback.
     */
    var currentValue: Float? = 0f
    var goalUnit: String = ""
    var goalLocalIcon = 0
    var goalColor = 0
    var initialValue = 0f
    //打卡随机值
    var status = 0
    var keepNum = 0
}
