package com.tormeria.common.network.entity.glasses

/**
 * 操作项模型
 */
data class GlassesOperationItem(
    val buttonSide: String?,
    val buttonKey: String?,
    val buttonIntro: String?,
    val buttonDefine: String?,
    val featureName: String?
)
