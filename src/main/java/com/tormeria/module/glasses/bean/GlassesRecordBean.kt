/*
 * Multi-type list item whose itemType selects the record, calling or call view type. Its data is
 * untyped.
 */
package com.tormeria.module.glasses.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class GlassesRecordBean(override val itemType: Int, val data: Any
) : MultiItemEntity {

    var isSelect = false

    companion object {
        const val TYPE_RECORD = 0
        const val TYPE_CALLING = 1
        const val TYPE_CALL = 2
    }
}
