/*
 * Holds one optional blacklist rule, optional whitelist rules and required normal traffic rules.
 */
package com.tormeria.common.network.entity.ab

data class FlowConfig(
/**
 *  黑名单匹配规则
 */
val blacklist: Rule? = null,
/**
 *  白名单匹配规则
 */
val whitelist: List<Rule>? = null,
    /**
     * 分流实验规则
     */
    val normalTraffic: List<Rule>
    )
