package com.tormeria.commonui.viewHolder

import androidx.viewbinding.ViewBinding

/**
 * BRVAH holder that keeps the item's ViewBinding; its item view is the binding's root.
 */
open class BaseViewHolder<VB : ViewBinding>(@JvmField val binding: VB) :
    com.chad.library.adapter.base.viewholder.BaseViewHolder(binding.root)
