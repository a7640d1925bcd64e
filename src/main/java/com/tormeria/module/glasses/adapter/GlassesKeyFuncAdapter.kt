/*
 * Renders one row per key operation, filling the key type and function description straight from
 * the item. The arrow icon is hidden on every row, so the rows offer no navigation cue.
 */
package com.tormeria.module.glasses.adapter

import android.view.View
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.bean.GlassesKeyFuncType
import com.tormeria.module.glasses.databinding.ItemGlassesKeyFuncBinding

/**
 * @description　: 眼镜按键操作列表适配器
 */
class GlassesKeyFuncAdapter :
    BaseAdapter<GlassesKeyFuncType, ItemGlassesKeyFuncBinding>(ItemGlassesKeyFuncBinding::inflate) {


    override fun convert(
        holder: BaseViewHolder<ItemGlassesKeyFuncBinding>,
        item: GlassesKeyFuncType,
    ) {
        holder.binding.apply {
            tvKeyType.text = item.typeDesc
            tvKeyFunc.text = item.keyFuncDesc
            ivKeyFuncArrow.visibility = View.GONE
        }
    }
}
