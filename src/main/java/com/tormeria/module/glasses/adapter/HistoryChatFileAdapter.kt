/*
 * Fills one history row per saved chat record: the first question becomes the title and the record
 * time becomes a formatted date.
 */
package com.tormeria.module.glasses.adapter

import com.tormeria.common.utils.DateUtil
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.GlassesChatFile
import com.tormeria.module.glasses.bean.GlassesChatFileBean
import com.tormeria.module.glasses.databinding.ItemHistoryBinding

class HistoryChatFileAdapter :
    BaseAdapter<GlassesChatFileBean, ItemHistoryBinding>(ItemHistoryBinding::inflate) {

    /**
     * The delete button and the row container both raise child clicks, so handlers tell them apart
     * by view id.
     */
    init {
        addChildClickViewIds(R.id.btn_delete)
        addChildClickViewIds(R.id.ll_item)
    }

    override fun convert(
        viewHolder: BaseViewHolder<ItemHistoryBinding>,
        item: GlassesChatFileBean
    ) {
        viewHolder.binding.run {
            // chatList needs at least one exchange, because index 0 is read here and an empty list
            // throws.
            tvTitle.text = item.chatList[0].question
            tvDate.text = DateUtil.toString(item.time, "yyyy-MM-dd HH:mm:ss")
        }
    }


}
