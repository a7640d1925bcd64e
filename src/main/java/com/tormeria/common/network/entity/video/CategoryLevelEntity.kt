/*
 * Read-only category tree whose childLevel list may be empty but never null.
 */
package com.tormeria.common.network.entity.video

data class CategoryLevelEntity(
    val levelName: String,
    val childLevel: List<CategoryLevelEntity>,
    val levelId: Int
)
