package com.tormeria.common.tabconfig

/**
 * @Description:    Tab配置实体bean
 */
data class XtabConfigBean(val filePath: String, val data: List<XtabConfigBeanItem>)
