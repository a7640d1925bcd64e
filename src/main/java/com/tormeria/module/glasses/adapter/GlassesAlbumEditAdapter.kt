/*
 * Binds each ImageItemBean to an album grid cell. Videos show a duration label and a Glide
 * thumbnail, while other items load through ImageUtil. When isEdit is true, a selection badge
 * reflects item.isSelect. An upgrade animation view plays and shows only while item.isUpgrade
 * holds. The payload overload handles an "upgrade" payload by touching only the animation and,
 * once upgrading ends, the image. isEdit is read at bind time, so changing it only affects cells
 * bound afterwards.
 */
package com.tormeria.module.glasses.adapter

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.tormeria.common.utils.TimeUtils
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.databinding.ItemAlbumContentBinding

class GlassesAlbumEditAdapter(
    var isEdit: Boolean = true,
) :
    BaseAdapter<ImageItemBean, ItemAlbumContentBinding>(ItemAlbumContentBinding::inflate) {

    /**
     * Shared by the full bind and by the payload path when an upgrade finishes.
     */
    private fun refreshImagePhoto(view: ImageView, path: String) {
        ImageUtil.load(view, path)
    }

    override fun convert(holder: BaseViewHolder<ItemAlbumContentBinding>, item: ImageItemBean) {
        if (item.isVideo) {
            holder.binding.tvVideoDuration.visibility = View.VISIBLE
            holder.binding.tvVideoDuration.text = TimeUtils.formatMinutesToTime(item.duration)
            // frame(0L) takes the frame at time zero as the thumbnail, and RESOURCE caches that
            // decoded result on disk.
            Glide.with(context).load(item.file)
                .frame(0L)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.binding.ivAlbum)
        } else {
            // Holders are recycled, so a cell last bound to a video would otherwise keep its
            // duration label.
            holder.binding.tvVideoDuration.visibility = View.GONE
            refreshImagePhoto(holder.binding.ivAlbum, item.file)
        }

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

        // Both branches are needed because a recycled holder may still be running an animation
        // from its previous item.
        if (item.isUpgrade) {
            holder.binding.ivUpgradeAnim.playAnimation()
        } else {
            holder.binding.ivUpgradeAnim.cancelAnimation()
        }
        holder.binding.ivUpgradeAnim.visibility = if (item.isUpgrade) View.VISIBLE else View.GONE
    }

    override fun convert(
        holder: BaseViewHolder<ItemAlbumContentBinding>,
        item: ImageItemBean,
        payloads: List<Any>
    ) {
        // Partial refresh: only the upgrade animation state changes
        if (payloads.isNotEmpty()) {
            // Only the first payload is checked, and anything other than "upgrade" leaves the cell
            // untouched in this override.
            if (payloads[0] == "upgrade") {
                if (item.isUpgrade) {
                    holder.binding.ivUpgradeAnim.playAnimation()
                } else {
                    holder.binding.ivUpgradeAnim.cancelAnimation()
                    // This is the only point where the payload path re-requests ivAlbum, so the
                    // cell picks up item.file again once upgrading stops.
                    refreshImagePhoto(holder.binding.ivAlbum, item.file)
                }
                holder.binding.ivUpgradeAnim.visibility =
                    if (item.isUpgrade) View.VISIBLE else View.GONE
            }
        }
    }
}
