/*
 * Value holder for a component record, compared by all its fields; most are nullable, while
 * componentShapeType, componentType, deviceType and jumpVo must be supplied.
 */
package com.tormeria.common.network.entity.other

import com.tormeria.common.network.entity.opts.OptsJumpModel

data class SubassemblyEntity(
    val id: Int?,
    val componentName: String?,
    val componentNameCn: String?,
    val componentShapeType: Int,
    val componentType: Int,
    val deviceType: Int,
    val orderNum: Int?,
    val componentSource: Int?,
    val jumpVo:OptsJumpModel,
    val isUserComponent:Int?,
    val img:List<String>?
)
