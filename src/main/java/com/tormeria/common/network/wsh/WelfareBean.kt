/*
 * Holds one welfare entry with name, description, icon and jump settings.
 */
package com.tormeria.common.network.wsh

class WelfareBean(
    val id: Long,
    val name: String,
    val description: String,
    val icon: String,
    val jumpType: Int,
    val jumpTarget: String,
)
