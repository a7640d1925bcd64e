/*
 * Groups selected items under a partition name with shared jump settings.
 */
package com.tormeria.common.network.wsh

class SelectedList(
    val partitionName: String,
    val jumpTarget: String,
    val jumpType: Int,
    val list: List<SelectedBean>,
)
