package com.tormeria.common.event

/**
 * 导航事件类型
 */
@Deprecated("此类已废弃 大部分页面路径已修改")
enum class NavigationType {
    /** 跳转到运动界面 */
    GO_SPORT,
    
    /** 跳转到跑步运动界面 */
    GO_RUN,
    
    /** 跳转到Keep页面 */
    GO_KEEP,

    /** 跳转到设备主动户外跑步 */
    GO_OUTDOOR_RUN_FROM_DEVICE,

    /** 跳转到设备主动室内跑步 */
    GO_INDOOR_RUN_FROM_DEVICE,

    /** 跳转到设备主动健走 */
    GO_WALKING_FROM_DEVICE,

    /** 跳转到设备主动骑行 */
    GO_RIDE_FROM_DEVICE,

    /** 跳转到 课程规划*/
    GO_COURSE_PLAN,

    /** 查看健康报告 */
    LOOK_HEALTH_REPORT,

    /** 连接设备 */
    CONNECT_DEVICE
}
