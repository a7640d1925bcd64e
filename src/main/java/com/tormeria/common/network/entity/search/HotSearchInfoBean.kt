/*
 * Holds one hot-search entry; every field has a default, so an instance can be built without
 * arguments and filled in afterwards.
 */
package com.tormeria.common.network.entity.search

data class HotSearchInfoBean(
    var id: Long = 0L,
    var rank: String = "",
    var title: String = "",
    var label: String = "",
    var batchId: Long = 0L,
    var source: String = "",
    var hotValue: String = "",
    var category: String = "",
    var createdAt: String = "",
    var updatedAt: String = "",
    var language: String = ""
)
