/*
 * Mutable category tree node: childLevel holds its nested nodes, and isSelected is kept per node.
 */
package com.tormeria.common.network.entity.video

data class CategoryEntity(
    var levelName: String,
    var levelId: Int,
    var childLevel: MutableList<CategoryEntity>,
    var isSelected: Boolean
)
