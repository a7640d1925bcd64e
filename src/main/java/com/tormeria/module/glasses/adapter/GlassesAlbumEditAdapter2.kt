/*
 * Binds ImageItemBean entries to ItemAlbumContent2Binding cells, like GlassesAlbumEditAdapter but
 * with no upgrade animation and no payload overload. Videos get a duration label and a Glide
 * thumbnail from frame zero, other items load through ImageUtil, and isEdit toggles a selection
 * badge driven by item.isSelect.
 */
package com.tormeria.module.glasses.adapter

import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tormeria.common.utils.TimeUtils
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.databinding.ItemAlbumContent2Binding

class GlassesAlbumEditAdapter2(
    var isEdit: Boolean = true,
) :
    BaseAdapter<ImageItemBean, ItemAlbumContent2Binding>(ItemAlbumContent2Binding::inflate) {

    override fun convert(holder: BaseViewHolder<ItemAlbumContent2Binding>, item: ImageItemBean) {
        // Each branch sets the duration label's visibility, so recycled holders never keep a stale
        // label.
        if (item.isVideo) {
            holder.binding.tvVideoDuration.visibility = View.VISIBLE
            holder.binding.tvVideoDuration.text = TimeUtils.formatMinutesToTime(item.duration)
            // Frame zero is the thumbnail, and its decoded result is disk-cached by Glide.
            Glide.with(context).load(item.file)
                .frame(0L)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.binding.ivAlbum)
        } else {
            holder.binding.tvVideoDuration.visibility = View.GONE
            ImageUtil.load(holder.binding.ivAlbum, item.file)
        }

        // isEdit is read per bind, so toggling it needs a rebind before existing cells change.
        if (isEdit) {
            holder.binding.ivSelectStatus.visibility = View.VISIBLE
            holder.binding.ivSelectStatus.background = ContextCompat.getDrawable(
                context,
                if (item.isSelect) R.drawable.ic_g_album_select
                else R.drawable.ic_g_album_normal
            )
        } else {
            holder.binding.ivSelectStatus.visibility = View.GONE
        }
    }
}
