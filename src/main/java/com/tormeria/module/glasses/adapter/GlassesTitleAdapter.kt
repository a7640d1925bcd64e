/*
 * Binds each tag to one text view and styles it by its selection flag. Selected tags get the
 * checked background with white text, and the others get the normal background with dark grey
 * text.
 */
package com.tormeria.module.glasses.adapter

import androidx.core.content.ContextCompat
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.TagItemBean
import com.tormeria.module.glasses.databinding.ItemViewTvBinding

class GlassesTitleAdapter : BaseAdapter<TagItemBean, ItemViewTvBinding>(ItemViewTvBinding::inflate) {

    override fun convert(holder: BaseViewHolder<ItemViewTvBinding>, item: TagItemBean) {
        holder.binding.itemTagText.text = item.text
        val bgRes = if (item.isSelect) R.drawable.wk_g_tag_checked_bg else R.drawable.wk_g_tag_normal_bg
        holder.binding.itemTagText.setBackgroundResource(bgRes)
        // Both colors come from the common UI resources and are turned into color ints through the
        // adapter's context.
        val textColorRes = if (item.isSelect) {
            com.tormeria.commonui.R.color.white
        } else {
            com.tormeria.commonui.R.color.color_333333
        }
        holder.binding.itemTagText.setTextColor(ContextCompat.getColor(context, textColorRes))
    }
}
