/*
 * Holds one application entry as an immutable value: display names, image list with a default
 * image, ordering, grouping and an optional jump target.
 */
package com.tormeria.common.network.entity.other

import com.tormeria.common.network.entity.opts.OptsJumpModel
import java.io.Serializable

/**
 * Java serialization of an instance fails at runtime unless OptsJumpModel is also serializable.
 */
data class ApplicationEntity(
    val functionName: String?,
    val functionNameCn: String? = null,
    val img: List<String>?,
    val defaultImg: Int,
    val functionType: Int,
    val orderNum: Int,
    val deviceType: Int,
    val groupName: String?,
    val groupId: Int,
    val isUserComponent: Int,
    val fixedStatus: Int,
    val jumpVo: OptsJumpModel?,
) : Serializable
