package com.tormeria.common.network.entity.course

/**
 * @Description 获取这个类的参数值，也就是当前的最新的训练的内容
 */
data class TrainCurrentBean(var totalDuration: Int, var calorie: Double, var timeStamp: Long)
