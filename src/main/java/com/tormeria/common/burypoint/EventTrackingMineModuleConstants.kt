package com.tormeria.common.burypoint

/**
 *@描述: 我的模块事件常量
 */
object EventTrackingMineModuleConstants {
    /**
     * Const values are inlined where used, so editing a string changes every recorded key.
     */
    const val HEALTH_REPORT="healthReport"//健康报告
    const val PLAN="plan"//计划
    const val FITNESS_COURSE="fitnessCourse"//健身课程


    const val HEALTH_MANAGEMENT="healthManagement"//健康管理
    const val HEALTH_WARNING="healthWarning"//健康预警
    const val CHECK_IN="checkIn"//签到
    const val POINTS_MALL="pointsMall"//积分商城
    const val DIAL_MARKET="dialMarket"//表盘商店

    const val USER_GRADE="userGrade"//用户等级



}
