/*
 * Renders one entry per glasses side, showing the side label and a nested vertical list of that
 * side's key operations drawn by GlassesKeyFuncAdapter.
 */
package com.tormeria.module.glasses.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.bean.GlassesKeySide
import com.tormeria.module.glasses.databinding.ItemGlassesKeySideBinding

/**
 * @description　: 眼镜左右侧按键适配器
 */
class GlassesKeySideAdapter :
    BaseAdapter<GlassesKeySide, ItemGlassesKeySideBinding>(ItemGlassesKeySideBinding::inflate) {

    override fun convert(
        holder: BaseViewHolder<ItemGlassesKeySideBinding>,
        item: GlassesKeySide,
    ) {
        holder.binding.apply {
            tvKeySide.text = item.sideType
            // A new nested adapter and LinearLayoutManager are created on every bind, so a
            // recycled row never keeps the previous side's operations.
            val funcAdapter = GlassesKeyFuncAdapter()
            funcAdapter.setList(item.operationList)
            rvClickType.layoutManager = LinearLayoutManager(context)
            rvClickType.adapter = funcAdapter
        }
    }
}
