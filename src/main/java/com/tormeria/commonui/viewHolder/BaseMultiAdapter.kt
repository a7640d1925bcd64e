/*
 * Multi-type BaseMultiItemQuickAdapter whose view holders come from ViewBinding inflate functions,
 * registered per item type through addViewBinding before items are shown.
 */
package com.tormeria.commonui.viewHolder

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlin.LazyThreadSafetyMode

abstract class BaseMultiAdapter<T : MultiItemEntity>(
    data: MutableList<T>? = null
) : BaseMultiItemQuickAdapter<T, BaseViewHolder<ViewBinding>>(data) {

    /**
     * Created lazily with no locking, so it should be filled from one thread.
     */
    val bindings: SparseArray<((LayoutInflater, ViewGroup, Boolean) -> ViewBinding)> by lazy(LazyThreadSafetyMode.NONE) { SparseArray() }

    /**
     * Must be called for every item type before the list shows an item of that type; a second call
     * for the same type replaces the earlier function.
     */
    fun addViewBinding(type: Int, inflate: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding) {
        bindings.put(type, inflate)
    }


    /**
     * Looks up the inflater for viewType and throws IllegalArgumentException if that type was
     * never registered.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ViewBinding> =
            BaseViewHolder(
                    bindings[viewType]?.invoke(LayoutInflater.from(parent.context), parent, false)
                            ?: throw IllegalArgumentException("ViewType: $viewType found ViewBinding，please use addViewBinding() first!")
            )
}
