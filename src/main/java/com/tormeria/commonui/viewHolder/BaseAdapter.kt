/*
 * Base for single-type BaseQuickAdapter lists that build every view holder from a ViewBinding
 * inflate function rather than from a layout id.
 */
package com.tormeria.commonui.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaseAdapter<T, VB : ViewBinding> @JvmOverloads constructor(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    data: MutableList<T>? = null
) : BaseQuickAdapter<T, BaseViewHolder<VB>>(0, data)  {


    /**
     * Inflates without attaching, because RecyclerView attaches the item view itself once the
     * holder is returned.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB> =
        BaseViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))


    open fun onItemMove(from: Int, to: Int) {}
}
