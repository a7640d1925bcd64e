/*
 * Holds one link entry with texts, image, jump settings and optional extendId.
 */
package com.tormeria.common.network.wsh

class WeiLifeTopBean(
    val id: Long,
    val name: String,
    val subname: String,
    val image: String,
    val jumpType: Int,
    val jumpTarget: String,
    val extendId: String?,
)
