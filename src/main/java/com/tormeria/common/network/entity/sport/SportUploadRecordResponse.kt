package com.tormeria.common.network.entity.sport

import java.io.Serializable

/**
 * 运动统计返回结果
 * */
class SportUploadRecordResponse : Serializable {
    /**
     * Durations here are in minutes, but the km and marathon bests below are in milliseconds.
     */
    var userId: Int = 0//Integer 用户ID
    var appTime: Long = 0//Long APP运动计数时间
    var startingTime: Long = 0//起始时间
    var sportTypeId: Int = 0//运动种类
    var sportCount: Int = 0//运动总次数
    var longestTime: Int = 0//最长运动时常(分钟)
    var farthestDistance: Int = 0//最远运动距离(米)
    var bestPace: Int = 0//最佳配速
    var bestSpeed: Float = 0F//最快时速 跑步这里存配速，单位：s/km
    var shortestTime: Int = 0//最短运动时长(分钟)
    var bestRecordId: Int = 0//最佳记录id
    var refresh: Int = 0//历史纪录是否刷新（0：否 1：是）
    /**
     * A 25-minute 3 km best is stored as 25 × 60 × 1000 = 1500000.
     */
    var shortestTimeThreeKm: Int = 0//3km最短时长(毫秒)
    var shortestTimeFiveKm: Int = 0//5km最短时长(毫秒)
    var shortestTimeTenKm: Int = 0//10km最短时长(毫秒)
    var shortestTimeHalfMarathon: Int = 0//半马最短时长(毫秒)
    var shortestTimeFullMarathon: Int = 0//全马最短时长(毫秒)
}
