/*
 * Lists downloaded music by name, supports paged loading through LoadMoreModule, and draws a
 * divider under every row except the last.
 */
package com.tormeria.module.glasses.adapter

import android.view.View
import com.chad.library.adapter.base.module.LoadMoreModule
import com.tormeria.common.network.entity.music.library.LocalMusicNewEntity
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.databinding.ItemGlassesMusic2Binding

/**
 * @description　: 我的音乐，下载音乐的界面
 */
class GlassesMusicAdapter2 : BaseAdapter<LocalMusicNewEntity, ItemGlassesMusic2Binding>(
    ItemGlassesMusic2Binding::inflate
), LoadMoreModule {

    init {
        // Registers the download button as a child click target, so taps on it reach the host's
        // child click handler.
        addChildClickViewIds(R.id.fl_music_download)
    }

    override fun convert(
        holder: BaseViewHolder<ItemGlassesMusic2Binding>,
        item: LocalMusicNewEntity,
    ) {
        holder.binding.apply {
            tvName.text = item.name
            // "Last" is decided at bind time, so a row bound earlier keeps its divider until it is
            // rebound after more items are appended.
            val isEnd = holder.layoutPosition == itemCount - 1
            line.visibility = if (isEnd) View.GONE else View.VISIBLE
        }
    }

}
