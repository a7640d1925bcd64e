/*
 * Lists music files by name, with a selection checkbox shown only in edit mode and a divider under
 * every row except the last.
 */
package com.tormeria.module.glasses.adapter

import android.view.View
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.bean.GlassesMusicBean
import com.tormeria.module.glasses.databinding.ItemGlassesMusicBinding

/**
 * @description　: 眼镜音乐适配器
 */
class GlassesMusicAdapter :
    BaseAdapter<GlassesMusicBean, ItemGlassesMusicBinding>(ItemGlassesMusicBinding::inflate) {

    private var isEdit: Boolean = false
    /**
     * Rebinds all rows so that the checkbox visibility changes at once.
     */
    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }

    override fun convert(
        holder: BaseViewHolder<ItemGlassesMusicBinding>,
        item: GlassesMusicBean,
    ) {
        holder.binding.apply {
            tvName.text = item.fileName
            checkbox.visibility = if (isEdit) View.VISIBLE else View.GONE
            // Sets the view's selected state, not its checked state, from item.isSelected; this
            // adapter never writes the flag back.
            checkbox.isSelected = item.isSelected
            // For example, with 3 items only position 2 hides its divider.
            val isEnd = holder.layoutPosition == itemCount - 1
            line.visibility = if (isEnd) View.GONE else View.VISIBLE

        }
    }
}
