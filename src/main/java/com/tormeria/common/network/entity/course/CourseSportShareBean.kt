package com.tormeria.common.network.entity.course

import java.io.Serializable

/**
 * 功能注释：课程完成分享数据
 */
data class CourseSportShareBean(
    val videoUrl: String, //视频地址
    val tip: String,  //提示信息
    val actionName: String,  //动作名称
    val actionType: Int, //动作类型 1.饮水2.睡眠3.计时4.次数
    val actionCount: Int, //具体时间或者次数
    val kcal: Double,  //消耗卡路里
    val heartRate: Int? = null, //平均心率
    val shareImg: String? = null, //分享图片
    val actionTime: Long? = null, //消耗时间
) : Serializable
