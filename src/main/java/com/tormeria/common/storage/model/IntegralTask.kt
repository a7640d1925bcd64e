/*
 * Data class for a task whose progress accumulates in currentValue.
 */
package com.tormeria.common.storage.model

data class IntegralTask(
    val id: Int = 0,// 任务Id
    val taskName: String = "",// 任务名称
    val taskType: Int = 0,// 任务类型
    val taskScore: Int = 0,// 分数类型
    val comparingValue: Int = 0,      // 比较大小的值
    var isOver: Int = 0,// 是否完成
    var currentValue: Float = 0f,     // 当前完成的值
) {
    /**
     * Adds onto currentValue without capping it or changing isOver.
     */
    fun addCurrentValue(value: Float) {
        currentValue += value
    }
}
