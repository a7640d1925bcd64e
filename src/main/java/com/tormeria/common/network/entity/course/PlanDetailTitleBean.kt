/*
 * Expandable group node for one day of a plan. childNode starts as an empty, non-null list.
 * exercisePlanDetailsVOList holds the day's entries typed as PlanDetailContentBean and stays null
 * until assigned.
 */
package com.tormeria.common.network.entity.course

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

/**
 * 功能注释：计划安排标题（某天）
 */
class PlanDetailTitleBean : BaseExpandNode(), Serializable {
    var name = ""
    var day = ""
    var week = 0
    var status = false  //是否开始

    var isStartTime: Int = 0

    override var childNode: MutableList<BaseNode> = mutableListOf()
    var exercisePlanDetailsVOList: MutableList<PlanDetailContentBean>? = null
    override fun toString(): String {
        return "PlanDetailTitleBean(name='$name', day='$day', week=$week, status=$status, childNode=$childNode)"
    }
}
