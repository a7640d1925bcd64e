/*
 * Represents one exercise item in a plan day as a BaseNode child row. It also implements
 * MultiItemEntity, so the adapter's multi-type layout choice follows itemType, which reads the
 * mutable type field. Set type to REST, UN_START or OTHER to choose the row kind; it defaults to
 * OTHER.
 */
package com.tormeria.common.network.entity.course

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

/**
 * 功能注释：计划安排每一天的运动项
 */
class PlanDetailContentBean :BaseNode() ,MultiItemEntity, Serializable{
    var exerciseType=0
    var courseId=0
    var name=""
    var planImg=""
    var grade=0
    var kcal=0   //消耗卡路里
    var min=0       //时长（分钟）
    var day:String=""   //星期几
    var week=0   //星期几
    var weekNum=0   //第几周
    var status=0   //是否开始：0:未开始 1:已经开始，2:日历补数据
    var isStartTime=0
    var courseCode=0
    override var childNode: MutableList<BaseNode>?=null
    var type=OTHER
    /**
     * Read on every access, so changing type later changes the reported item type.
     */
    override val itemType: Int
        get() = type
    companion object{
        const val REST=-1 //休息日
        const val UN_START=2 //主页日历补数据的
        const val OTHER=5 //其他
    }

    /**
     * Omits isStartTime, courseCode and type from the output.
     */
    override fun toString(): String {
        return "PlanDetailContentBean(exerciseType=$exerciseType, courseId=$courseId, name='$name', planImg='$planImg', grade=$grade, kcal=$kcal, min=$min, day='$day', week=$week, weekNum=$weekNum, status=$status, childNode=$childNode)"
    }


}
