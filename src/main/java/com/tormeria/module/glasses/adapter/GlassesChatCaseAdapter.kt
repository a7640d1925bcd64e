/*
 * Shows each string of the list as the text of one row, with no click handling or other state.
 */
package com.tormeria.module.glasses.adapter

import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.databinding.ItemGlassesWritingBinding

class GlassesChatCaseAdapter : BaseAdapter<String, ItemGlassesWritingBinding>(ItemGlassesWritingBinding::inflate){
    override fun convert(viewHolder: BaseViewHolder<ItemGlassesWritingBinding>, item: String) {
        val binding = viewHolder.binding
        binding.tvChatTextCase.text = item
    }
}
