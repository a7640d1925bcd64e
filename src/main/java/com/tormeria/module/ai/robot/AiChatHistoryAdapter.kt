/*
 * Binds each ChatHistory to a list row, showing its title and its timeStamp formatted by
 * DateUtils.getYearDataFormat.
 */
package com.tormeria.module.ai.robot

import com.luck.picture.lib.utils.DateUtils
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.ai.R
import com.tormeria.module.ai.databinding.AdapterAiChatHistoryItemBinding

class AiChatHistoryAdapter : BaseAdapter<ChatHistory, AdapterAiChatHistoryItemBinding>(
    AdapterAiChatHistoryItemBinding::inflate
) {
    /**
     * Registering these ids makes the base adapter report taps on the delete button and on the row
     * body as child clicks.
     */
    init {
        addChildClickViewIds(R.id.btn_delete)
        addChildClickViewIds(R.id.cl_content)
    }

    override fun convert(
        holder: BaseViewHolder<AdapterAiChatHistoryItemBinding>,
        item: ChatHistory
    ) {
        holder.binding.tvTitle.text = item.title
        holder.binding.tvTime.text = DateUtils.getYearDataFormat(item.timeStamp)
    }
}
