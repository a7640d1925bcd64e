/*
 * Binds function components in an editable list where every row shows an edit badge and rows can
 * be reordered. Glide loads the icon and the name fills the label. The badge drawable depends on
 * the component's selection type.
 */
package com.tormeria.module.glasses.adapter

import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.tormeria.common.storage.model.FunctionComponentModel
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.databinding.ItemGlassesVpFeatureBinding
import java.util.Collections

/**
 * vp编辑适配器
 */
class GlassesVPEditAdapter : BaseAdapter<FunctionComponentModel, ItemGlassesVpFeatureBinding>(
    ItemGlassesVpFeatureBinding::inflate
) {

    /**
     * Swaps the two entries in the backing list before reporting the move, so the stored order
     * matches the rows on screen.
     */
    override fun onItemMove(from: Int, to: Int) {
        Collections.swap(data, from, to)
        notifyItemMoved(from, to)
    }

    override fun convert(holder: BaseViewHolder<ItemGlassesVpFeatureBinding>, item: FunctionComponentModel) {
        holder.binding.ivStateEdit.visibility = View.VISIBLE
        Glide.with(context).load(item.icon).into(holder.binding.ivFlag)
        holder.binding.tvName.text = item.name

        // Type 0 shows the cancel badge, and any other value, such as 1, falls through to the add
        // badge.
        val drawableId = when (item.selectType) {
            0 -> R.drawable.ic_g_vp_cancel          //取消
            // 其它类型
            else -> R.drawable.ic_glasses_function_add //添加
        }
        holder.binding.ivStateEdit.background = ContextCompat.getDrawable(context, drawableId)
    }
}
