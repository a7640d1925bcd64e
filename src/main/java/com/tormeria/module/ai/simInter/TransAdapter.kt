/*
 * Lists SimInterTextBean items as recognized text above its translation, coloring the last row's
 * text with textColor and every other row with normalColor. The two refresh methods write straight
 * into the last row's views instead of rebinding. Because refresh2LastText leaves the data
 * untouched, a later rebind shows item.translate again.
 */
package com.tormeria.module.ai.simInter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.ai.R
import com.tormeria.module.ai.databinding.ItemSoundTxtBinding

/**
 * @description：实时对讲的adapter
 *                 [textColor]  设置最后一项字体颜色
 **/
class TransAdapter(val textColor: Int,val normalColor: Int = 0) : BaseAdapter<SimInterTextBean,ItemSoundTxtBinding>(ItemSoundTxtBinding::inflate) {

    /**
     * 修改最后一项的文本
     **/
    fun refresh2LastText(str: String) {
        // The safe cast skips the write whenever the lookup for the last position yields no
        // TextView.
        val itemIndex = data.lastIndex
        (getViewByPosition(itemIndex, R.id.tv_item_result) as? TextView)?.text = str
    }

    fun refreshLastText() {
        // data.last() throws on an empty list, so call this only once at least one item exists.
        val itemIndex = data.lastIndex
        (getViewByPosition(itemIndex, R.id.tv_item_voice) as? TextView)?.text = data.last().data
    }


    override fun convert(holder: BaseViewHolder<ItemSoundTxtBinding>, item: SimInterTextBean) {
        with(holder.binding) {
            tvItemVoice.text = item.data
            tvItemResult.text = item.translate

            if (holder.adapterPosition == 0) {
                val layoutParams = itemSoundLl.layoutParams
                (layoutParams as RecyclerView.LayoutParams).topMargin = UIHelper.dp2px(8f)
                itemSoundLl.layoutParams = layoutParams
            }

            // With three items, only the row at position 2 gets textColor.
            if (holder.layoutPosition == itemCount - 1) {
                tvItemVoice.setTextColor(textColor)
            } else {
                tvItemVoice.setTextColor(normalColor)
            }
        }
    }

}
