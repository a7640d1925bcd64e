/*
 * Holds one selected item with background image, jump settings and nested welfare entries.
 */
package com.tormeria.common.network.wsh

class SelectedBean(
    val id: Long,
    val title: String,
    val subtitle: String,
    val jumpType: Int,
    val backgroundImage: String,
    val jumpTarget: String,
    val welfareList: List<WelfareBean>,
)
