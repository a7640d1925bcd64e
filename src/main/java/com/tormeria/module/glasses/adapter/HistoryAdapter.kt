/*
 * Lists chat history entries, each titled by its first question and stamped with its formatted
 * time. Taps on the delete button and on the whole row are registered as child clicks for the host
 * to handle.
 */
package com.tormeria.module.glasses.adapter

import com.tormeria.common.utils.DateUtil
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.GlassesChatBean
import com.tormeria.module.glasses.databinding.ItemHistoryBinding

/**
 * 历史记录适配器
 */
class HistoryAdapter : BaseAdapter<GlassesChatBean, ItemHistoryBinding>(ItemHistoryBinding::inflate) {

    init {
        // 添加点击事件
        addChildClickViewIds(R.id.btn_delete)
        addChildClickViewIds(R.id.ll_item)
    }

    override fun convert(viewHolder: BaseViewHolder<ItemHistoryBinding>, item: GlassesChatBean) {
        // Requires a non-empty chatList, because reading index 0 of an empty list throws.
        viewHolder.binding.tvTitle.text = item.chatList[0].question
        viewHolder.binding.tvDate.text = DateUtil.toString(item.time, "yyyy-MM-dd HH:mm:ss")
    }
}
