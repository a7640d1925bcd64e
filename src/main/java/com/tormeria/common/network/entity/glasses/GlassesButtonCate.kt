/*
 * Names one button category and holds its operation items, empty by default.
 */
package com.tormeria.common.network.entity.glasses

data class GlassesButtonCate(
    val buttonKey: String?,
    val buttonName: String?,
    val button: List<GlassesOperationItem> = emptyList()
)
