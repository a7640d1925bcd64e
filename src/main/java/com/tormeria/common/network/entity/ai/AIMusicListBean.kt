/*
 * Pairs a list of AIMusicBean records with total, size and current counters.
 */
package com.tormeria.common.network.entity.ai

data class AIMusicListBean(
    val records: List<AIMusicBean>,
    val total: Int,
    val size: Int,
    val current: Int
)
