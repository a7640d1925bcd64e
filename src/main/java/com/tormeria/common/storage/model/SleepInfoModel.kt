/*
 * Serializable list item whose type also serves as its multi-item view type.
 */
package com.tormeria.common.storage.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class SleepInfoModel(
    val type : Int,
    val content : String
) : Serializable , MultiItemEntity {
    /**
     * Forwards type unchanged, so adapters see TITLE or CONTENT as given.
     */
    override val itemType: Int
        get() = type

    companion object {
        const val TITLE = 0
        const val CONTENT = 1
    }
}
