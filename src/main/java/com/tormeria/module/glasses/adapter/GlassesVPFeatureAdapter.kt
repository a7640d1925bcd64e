/*
 * Binds function components to read-only rows that show only an icon and a name, with no edit
 * badge or move handling.
 */
package com.tormeria.module.glasses.adapter

import com.tormeria.common.storage.model.FunctionComponentModel
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.databinding.ItemGlassesVpFeatureBinding

/**
 * vp适配器
 */
class GlassesVPFeatureAdapter : BaseAdapter<FunctionComponentModel, ItemGlassesVpFeatureBinding>(
    ItemGlassesVpFeatureBinding::inflate,
) {

    override fun convert(holder: BaseViewHolder<ItemGlassesVpFeatureBinding>, item: FunctionComponentModel) {
        // The icon loads through the shared image helper.
        ImageUtil.load(holder.binding.ivFlag, item.icon)
        holder.binding.tvName.text = item.name
    }
}
