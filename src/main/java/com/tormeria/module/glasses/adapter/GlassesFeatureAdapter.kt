/*
 * Binds feature tiles: each tile gets its icon through ImageUtil and its name, and when the item
 * has a background image, Glide loads it as a bitmap and sets it as the background of the tile's
 * container.
 */
package com.tormeria.module.glasses.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.tormeria.common.storage.model.FunctionComponentModel
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.databinding.ItemGlassesFeatureBinding

class GlassesFeatureAdapter : BaseAdapter<FunctionComponentModel, ItemGlassesFeatureBinding>(ItemGlassesFeatureBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemGlassesFeatureBinding>, item: FunctionComponentModel) {
        ImageUtil.load(holder.binding.ivFlag, item.icon)
        if (!TextUtils.isEmpty(item.backgroundImg)) {
            // Loading into a ViewTarget on the container ties the request to that view, so a later
            // request or clear on the same view cancels the earlier one; the bitmap arrives later
            // and becomes a BitmapDrawable background.
            Glide.with(context)
                .asBitmap()
                .load(item.backgroundImg)
                .into(object : ViewTarget<View, Bitmap>(holder.binding.llContainer) {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        holder.binding.llContainer.background = BitmapDrawable(context.resources, resource)
                    }
                })
        } else {
            // A recycled container may still have a pending request from an earlier item, so it is
            // cancelled before the background is removed; otherwise a late bitmap could show on
            // this tile.
            Glide.with(context).clear(holder.binding.llContainer)
            holder.binding.llContainer.background = null
        }
        holder.binding.tvName.text = item.name
    }
}
