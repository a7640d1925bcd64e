/*
 * Holds the top, quick and bottom link lists, all of WeiLifeTopBean.
 */
package com.tormeria.common.network.wsh

class WeiLifeHomeBean(
    val topLinkList: List<WeiLifeTopBean>,
    val quickLinkList: List<WeiLifeTopBean>,
    val bottomLinkList: List<WeiLifeTopBean>,
)
