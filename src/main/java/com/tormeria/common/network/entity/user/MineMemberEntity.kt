/*
 * Holds one menu entry: a drawable icon, a title, a new flag (false by default) and a jumpType
 * code.
 */
package com.tormeria.common.network.entity.user

import androidx.annotation.DrawableRes

data class MineMemberEntity(
    @param:DrawableRes val icon: Int,
    val title: String,
    val isNew: Boolean = false,
    val jumpType: Int
) {
    /**
     * Values for jumpType, numbered 0 to 4.
     */
    companion object {
        const val JUMP_TYPE_POINT = 0
        const val JUMP_TYPE_VIP_H5 = 1
        const val JUMP_TYPE_DIAL = 2
        const val JUMP_TYPE_WARGING = 3
        const val JUMP_TYPE_CODE = 4
    }
}
