/*
 * Groups exchange items under a partition name with shared jump settings.
 */
package com.tormeria.common.network.wsh

class WeiLifeExchangeList(
    val partitionName: String,
    val jumpType: Int,
    val jumpTarget: String,
    val list: List<WeiLifeExchangeBean>,
)
