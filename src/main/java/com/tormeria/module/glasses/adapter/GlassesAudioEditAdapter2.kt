/*
 * Binds three kinds of glasses record rows (plain audio recordings, TYPE_CALLING call entries and
 * finished call recordings) into one shared item layout, picking the icon, name, date and duration
 * for each type. Display names are looked up first in a path-to-name cache that refreshCacheName
 * replaces. That cache is read only while a row is bound, so new names appear once rows are bound
 * again. The constructor flag showSelect fixes the mode for every row: in select mode the status
 * icon is shown and rename is hidden, otherwise the reverse.
 */
package com.tormeria.module.glasses.adapter

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.TimeUtils
import com.tormeria.commonui.viewHolder.BaseMultiAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.module.ai.call.CallRecordBean
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.bean.GlassesRecordBean
import com.tormeria.module.glasses.databinding.ItemAudioContentBinding

class GlassesAudioEditAdapter2
(
    private val showSelect: Boolean = false
) : BaseMultiAdapter<GlassesRecordBean>() {


    // All three item types inflate the same binding, so convert tells them apart only by itemType;
    // the rename icon is registered so its clicks go to the child click listener.
    init {
        addViewBinding(GlassesRecordBean.TYPE_RECORD, ItemAudioContentBinding::inflate)
        addViewBinding(GlassesRecordBean.TYPE_CALLING, ItemAudioContentBinding::inflate)
        addViewBinding(GlassesRecordBean.TYPE_CALL, ItemAudioContentBinding::inflate)
        addChildClickViewIds(R.id.iv_rename)
    }

    // Starts empty, so until refreshCacheName is called every name comes from the items
    // themselves.
    private var cacheName: List<GlassesFileSyncMgr.SoundNameCache> = listOf()

    // The first cache entry whose path equals the file wins; if that entry has a null name, or
    // nothing matches, the item's own name is used.
    private fun getName(item: AudioItemBean): String? {
        cacheName.forEach { if (it.path == item.file) return it.name ?: item.name }
        return item.name
    }

    // Unlike getName, a matching cache entry is returned even when its name is null; without a
    // match a non-empty bookName comes before name.
    private fun getCallRecordName(item: CallRecordBean): String? {
        cacheName.forEach { if (it.path == item.filePath) return it.name }
        if (!TextUtils.isEmpty(item.bookName)) return item.bookName
        return item.name
    }

    // Only the reference is swapped, so rows already on screen keep their old names until they are
    // bound again.
    fun refreshCacheName(list: List<GlassesFileSyncMgr.SoundNameCache>){
        cacheName = list
    }


    override fun convert(holder: BaseViewHolder<ViewBinding>, item: GlassesRecordBean) {
        val binding = (holder.binding as ItemAudioContentBinding)
        if(item.itemType == GlassesRecordBean.TYPE_RECORD){
            val data = (item.data as AudioItemBean)
            binding.ivAudio.setBackgroundResource(R.drawable.ic_item_audio)
            binding.ivSelectStatus.visibility = if (showSelect) View.VISIBLE else View.GONE
            binding.ivRename.visibility = if (showSelect) View.GONE else View.VISIBLE
            val resId = if (item.isSelect) R.drawable.ic_g_album_select else R.drawable.ic_g_audio_normal
            binding.ivSelectStatus.background = ContextCompat.getDrawable(context, resId)
            binding.tvName.text = getName(data)
            // Record createTime is used as milliseconds as it stands.
            binding.tvCalendar.text = TimeUtils.millis2String(data.createTime,"yyyy-MM-dd HH:mm:ss")
            binding.tvTime.text = com.tormeria.common.utils.TimeUtils.formatMinutesToTime(data.duration)
            return
        }
        // Calling rows never read the name cache, always hide rename and show "--:--" as the
        // duration.
        if(item.itemType == GlassesRecordBean.TYPE_CALLING){
            val data = (item.data as CallRecordBean)
            binding.ivAudio.setBackgroundResource(R.drawable.ic_item_audio_calling)
            binding.ivRename.visibility = View.GONE
            binding.tvName.text = if (TextUtils.isEmpty(data.bookName)) data.name else data.bookName
            // Call createTime is in seconds and is scaled to milliseconds, e.g. 1700000000 becomes
            // 1700000000000.
            binding.tvCalendar.text = TimeUtils.millis2String(data.createTime * 1000L,"yyyy-MM-dd HH:mm:ss")
            binding.tvTime.text = "--:--"
            return
        }
        if(item.itemType == GlassesRecordBean.TYPE_CALL){
            val data = (item.data as CallRecordBean)
            binding.ivSelectStatus.visibility = if (showSelect) View.VISIBLE else View.GONE
            binding.ivRename.visibility = if (showSelect) View.GONE else View.VISIBLE
            val resId = if (item.isSelect) R.drawable.ic_g_album_select else R.drawable.ic_g_audio_normal
            binding.ivSelectStatus.background = ContextCompat.getDrawable(context, resId)
            binding.ivAudio.setBackgroundResource(R.drawable.ic_item_audio_call_record)
            binding.tvName.text = getCallRecordName(data)
            binding.tvCalendar.text = TimeUtils.millis2String(data.createTime * 1000L,"yyyy-MM-dd HH:mm:ss")
            // A zero or negative duration shows the "--:--" placeholder in place of a formatted
            // time.
            if (data.duration > 0)
                binding.tvTime.text = com.tormeria.common.utils.TimeUtils.formatMinutesToTime(data.duration)
            else
                binding.tvTime.text = "--:--"
        }
    }
}
