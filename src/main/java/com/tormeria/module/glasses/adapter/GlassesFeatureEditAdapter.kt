/*
 * Binds the feature grid in edit mode: it uses the same tile layout as the plain feature list but
 * always shows a state badge, and it reorders items during a drag by exchanging them in data.
 */
package com.tormeria.module.glasses.adapter

import android.view.View

import androidx.core.content.ContextCompat

import com.tormeria.common.storage.model.FunctionComponentModel
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.databinding.ItemGlassesFeatureBinding

import java.util.Collections

class GlassesFeatureEditAdapter : BaseAdapter<FunctionComponentModel, ItemGlassesFeatureBinding>(
    ItemGlassesFeatureBinding::inflate
) {
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // 处理拖拽后的数据交换需求
        Collections.swap(data, fromPosition, toPosition)
        // Collections.swap exchanges the entries at the two positions in data; the move notice
        // then lets RecyclerView animate the change.
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun convert(holder: BaseViewHolder<ItemGlassesFeatureBinding>, item: FunctionComponentModel) {
        ImageUtil.load(holder.binding.ivFlag, item.icon)
        holder.binding.ivStateEdit.visibility = View.VISIBLE
        // A selectType of 0 shows the cancel badge, and any other value shows the add badge.
        var state = R.drawable.ic_glasses_function_add
        if (item.selectType == 0) {
            state = R.drawable.ic_g_vp_cancel
        }
        holder.binding.ivStateEdit.background = ContextCompat.getDrawable(context, state)
        holder.binding.tvName.text = item.name
    }
}
