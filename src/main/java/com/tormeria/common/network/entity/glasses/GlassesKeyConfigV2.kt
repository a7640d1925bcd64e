/*
 * Holds a glasses key configuration; button and touch group lists default to empty.
 */
package com.tormeria.common.network.entity.glasses

data class GlassesKeyConfigV2(
    val code: String?,
    val eyeglassName: String?,

    val modelPid: String?,
    val language: String?,
    val buttonDefine: List<GlassesButtonGroup> = listOf(),
    val touchDefine: List<GlassesTouchGroup> = listOf()
)
