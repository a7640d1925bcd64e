/*
 * Holds one overseas-life entry with texts, image and jump settings.
 */
package com.tormeria.common.network.wsh

class OverseasLifeBean(
    val id: Long,
    val title: String,
    val subtitle: String,
    val image: String,
    val jumpType: Int,
    val jumpTarget: String,
)
