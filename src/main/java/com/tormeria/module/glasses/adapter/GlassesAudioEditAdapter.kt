/*
 * Binds AudioItemBean rows with a display name, a formatted creation time and a duration.
 * showSelect is fixed at construction and makes exactly one of the selection badge and the rename
 * button visible. Names come from cacheName, replaced wholesale by refreshCacheName. That method
 * only assigns the list, so rows show new names only when they are rebound.
 */
package com.tormeria.module.glasses.adapter

import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.TimeUtils
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.databinding.ItemAudioContentBinding

class GlassesAudioEditAdapter(
    private val showSelect: Boolean = false,
) :
    BaseAdapter<AudioItemBean, ItemAudioContentBinding>(ItemAudioContentBinding::inflate) {

    init {
        // Registers the rename button as a child click target of this adapter.
        addChildClickViewIds(R.id.iv_rename)
    }

    private var cacheName = emptyList<GlassesFileSyncMgr.SoundNameCache>()

    // Prefer the cached display name for this file, falling back to the item's own name
    private fun getName(item: AudioItemBean): String {
        // This is a linear search per bind, and the first cache entry with a matching path wins.
        // An empty cache or no match yields item.name.
        return cacheName.firstOrNull { it.path == item.file }?.name ?: item.name
    }

    fun refreshCacheName(list: List<GlassesFileSyncMgr.SoundNameCache>) {
        this.cacheName = list
    }

    override fun convert(holder: BaseViewHolder<ItemAudioContentBinding>, item: AudioItemBean) {
        holder.binding.ivSelectStatus.visibility =
            if (showSelect) View.VISIBLE else View.GONE
        holder.binding.ivRename.visibility = if (!showSelect) View.VISIBLE else View.GONE
        // The background is set even when the badge is hidden, so toggling visibility alone needs
        // no rebind of the icon.
        holder.binding.ivSelectStatus.background = ContextCompat.getDrawable(
            context,
            if (item.isSelect) R.drawable.ic_g_album_select
            else R.drawable.ic_g_audio_normal
        )
        holder.binding.tvName.text = getName(item)
        holder.binding.tvCalendar.text =
            TimeUtils.millis2String(item.createTime, "yyyy-MM-dd HH:mm:ss")
        // The fully qualified name is needed because the blankj TimeUtils import takes the simple
        // name.
        holder.binding.tvTime.text = com.tormeria.common.utils.TimeUtils.formatMinutesToTime(item.duration)
    }
}
