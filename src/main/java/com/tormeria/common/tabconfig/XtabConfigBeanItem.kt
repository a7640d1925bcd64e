package com.tormeria.common.tabconfig

/**
 * Tab配置项
 */
data class XtabConfigBeanItem(
    val id: Int = -1,
    val delStatus: Int,
    val tabName: String,
    val orderNum: Int,
    val defaultFlag: Int,
    val createTime: String? = null,
    val updateTime: String? = null,
    val img: String? = null,
    val pageUrl: String? = null,
)
