/*
 * Binds ad entries in a list using one of three item layouts, registered in init under view types
 * 1, 2 and 3. convert tells the layouts apart by the binding's class, not by the type number, and
 * fills each one from item.data. Only the first layout shows text and a divider. The other two
 * show just a rounded image.
 */
package com.tormeria.commonui.ad

import android.view.View
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBinding
import com.tormeria.common.network.entity.other.AdMultiItemEntity
import com.tormeria.commonui.databinding.AdapterHorizontalNormalAdItemBinding
import com.tormeria.commonui.databinding.AdapterVerticalNormalAdItemBinding
import com.tormeria.commonui.databinding.ItemListAdBinding
import com.tormeria.commonui.utils.ImageUtil
import com.tormeria.commonui.viewHolder.BaseMultiAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder

class ListAdAdapter : BaseMultiAdapter<AdMultiItemEntity>() {
    init {
        addViewBinding(1, ItemListAdBinding::inflate)
        addViewBinding(2, AdapterVerticalNormalAdItemBinding::inflate)
        addViewBinding(3, AdapterHorizontalNormalAdItemBinding::inflate)
    }

    /**
     * A binding of any other class matches no branch and is left unbound.
     */
    override fun convert(holder: BaseViewHolder<ViewBinding>, item: AdMultiItemEntity) {
        val binding = holder.binding
        when(binding) {
            is ItemListAdBinding ->  {
                val builder = Glide.with(context).load(item.data.img)
                builder.into(binding.imageView)
                binding.tvContent.text = item.data.title
                // The item's position is compared with itemCount - 1, so only the final row hides
                // its divider.
                binding.line.visibility =
                    if (getItemPosition(item) == itemCount - 1){
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
            is AdapterVerticalNormalAdItemBinding -> {
                // Both of these layouts load the image into bgIv with rounding value 12 passed to
                // ImageUtil. They bind no text.
                ImageUtil.loadImageWithRoundedCorners(binding.bgIv, item.data.img, 12)
            }
            is AdapterHorizontalNormalAdItemBinding -> {
                ImageUtil.loadImageWithRoundedCorners(binding.bgIv, item.data.img, 12)
            }

        }
    }
}
