/*
 * Pairs an optional button key and name with its touch operations, which default to an empty list.
 */
package com.tormeria.common.network.entity.glasses

data class GlassesTouchCate(
    val buttonKey: String?,
    val buttonName: String?,
    val touch: List<GlassesOperationItem> = emptyList()
)
