/*
 * Groups overseas-life entries under a type name with shared jump settings.
 */
package com.tormeria.common.network.wsh

class OverseasLifeList(
    val id: Long,
    val typeName: String,
    val jumpType: Int,
    val jumpTarget: String,
    val list: List<OverseasLifeBean>,
)
