/*
 * Groups medal items by type in a mutable, editable list.
 */
package com.tormeria.common.network.entity.user

import java.io.Serializable

data class MedalGroupModel(
    val typeTitle: String = "",
    val medalTypeId: Int,
    val medalInfoVoList: MutableList<MedalItemModel> = mutableListOf()
) : Serializable {
    /**
     * This is declared in the body, so equals, hashCode and copy ignore it.
     */
    var isExpand: Boolean = false
}
