/*
 * Groups button categories under a type and an image, empty by default.
 */
package com.tormeria.common.network.entity.glasses

data class GlassesButtonGroup(
    val buttonType: String?,
    val buttonDefineImg: String?,
    val buttonCate: List<GlassesButtonCate> = emptyList()
)
