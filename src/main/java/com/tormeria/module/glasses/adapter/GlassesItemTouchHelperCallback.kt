/*
 * Enables long-press drag reordering on a list backed by BaseAdapter. Each step of a drag passes
 * the two adapter positions to the adapter's onItemMove. Swipe flags are 0 and swiping is
 * disabled, so onSwiped has nothing to do.
 */
package com.tormeria.module.glasses.adapter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.tormeria.commonui.viewHolder.BaseAdapter

/**
 * 拖拽排序：长按拖动条目，位置交换交给适配器的 onItemMove；不支持滑动删除
 */
class GlassesItemTouchHelperCallback(private val adapter: BaseAdapter<*, *>) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // 网格可上下左右拖动，列表只能上下拖动
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        // The second argument is the swipe direction set; 0 allows no swipe.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // bindingAdapterPosition is the position within this adapter. Returning true tells
        // ItemTouchHelper the move was applied, so the drag continues from the new slot.
        adapter.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false
}
