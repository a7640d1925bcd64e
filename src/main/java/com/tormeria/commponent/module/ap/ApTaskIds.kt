package com.tormeria.commponent.module.ap

/**
 * One-time tasks use ids 0x01 to 0x0D (1 to 13). Daily tasks start at 0x1388 (5000), so the two
 * ranges never overlap.
 */
const val AP_TASK_FIRST_CONNECT = 0x01 //	连接设备
const val AP_TASK_FIRST_VIP = 0x02//	开通VIP
const val AP_TASK_FIRST_SHARE_SPORT = 0x03   //	分享运动
const val AP_TASK_FIRST_COURSE = 0x04 //	体验跑步课程
const val AP_TASK_FIRST_COURSE_PLAN = 0x05//	制定跑步课程计划
const val AP_TASK_FIRST_BUY_DIAL = 0x06//	购买表盘
const val AP_TASK_FIRST_RUN = 0x07//	户外/骑行运动
const val AP_TASK_FIRST_HEART = 0x08//	测量心率
const val AP_TASK_FIRST_WARNING = 0x09//	预警功能
const val AP_TASK_FIRST_SET_CONTACTS = 0x0A//	设置紧急联系人
const val AP_TASK_FIRST_SET_ALARM = 0x0B//	设置闹钟提醒
const val AP_TASK_FIRST_BREATHE = 0x0C//	体验呼吸训练功能
const val AP_TASK_FIRST_SLEEP_MUSIC = 0x0D//	开启助眠音乐

/***
 * 每日任务
 */
const val AP_TASK_DIALY_STEP = 0x1389//	查看今日步数
/**
 * Has a separate id from AP_TASK_FIRST_RUN (0x07) despite the same label.
 */
const val AP_TASK_DIALY_RIDE = 0x138A//	户外/骑行运动
const val AP_TASK_DIALY_DEVICE_SPORT = 0x138B//	查看设备运动数据
const val AP_TASK_DIALY_DEVICE_HEART = 0x138C//	查看心率数据
const val AP_TASK_DIALY_DEVICE_SLEEP = 0x138D//	查看睡眠详情
const val AP_TASK_DIALY_COURSE = 0x138E//	跑步训练课程
const val AP_TASK_DIALY_INSTALL_DIAL = 0x138F//	安装表盘
const val AP_TASK_DIALY_BUY_DIAL = 0x1390//	购买表盘
const val AP_TASK_DIALY_SLEPP_MUSIC = 0x1391//	使用助眠音乐功能
const val AP_TASK_DIALY_BREATHE = 0x1392//	呼吸训练
const val AP_TASK_DIALY_SET_BS = 0x1393//	设置血糖预警值
const val AP_TASK_DIALY_SET_BP = 0x1394//	设置血压预警值
const val AP_TASK_DIALY_LOOK_REPORT = 0x1395
/**
 * Declared last but holds the lowest daily id, 0x1388 = 5000. The others run 5001 to 5013.
 */
const val AP_TASK_DAILY_RUN = 0x1388 	//通过app开始运动
