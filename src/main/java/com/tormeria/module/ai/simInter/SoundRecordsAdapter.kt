/*
 * Binds each HSRecord into a sound-record list row: the before and after texts pass through
 * TxtStorage.analysis before display, and the record's formatted time fills the time view. Three
 * row views are registered so that taps on them reach the base adapter's child-click handling.
 */
package com.tormeria.module.ai.simInter

import android.annotation.SuppressLint
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.ai.R
import com.tormeria.module.ai.bean.HSRecord
import com.tormeria.module.ai.bean.TxtStorage
import com.tormeria.module.ai.databinding.AdapterSoundRecordsItemBinding
import com.tormeria.module.ai.utils.formatDuration
import com.tormeria.module.ai.utils.formatTime

class SoundRecordsAdapter : BaseAdapter<HSRecord,AdapterSoundRecordsItemBinding>(AdapterSoundRecordsItemBinding::inflate) {
    init {
        // Registering the content area and the share and delete buttons lets a single child-click
        // listener tell the three taps apart by view id.
        addChildClickViewIds(R.id.cl_content)
        addChildClickViewIds(R.id.btn_share)
        addChildClickViewIds(R.id.btn_delete)
    }
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder<AdapterSoundRecordsItemBinding>, item: HSRecord) {
        item.formatDuration

        val sourceLang = item.beforeText
        val transLang = item.afterText

        val sourceText = TxtStorage.analysis(sourceLang)
        val transText = TxtStorage.analysis(transLang)

        holder.binding.tvSourceLan.text = sourceText
        holder.binding.tvTransLan.text = transText

        holder.binding.tvTime.text = item.formatTime
    }

}
