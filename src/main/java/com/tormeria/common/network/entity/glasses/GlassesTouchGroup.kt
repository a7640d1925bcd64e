/*
 * Groups touch categories under an optional button type and image, and the category list defaults
 * to empty.
 */
package com.tormeria.common.network.entity.glasses

data class GlassesTouchGroup (val buttonType: String?, val touchDefineImg: String?,
                              val touchCate: List<GlassesTouchCate> = emptyList()
)
