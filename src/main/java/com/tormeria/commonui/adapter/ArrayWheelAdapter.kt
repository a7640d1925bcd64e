package com.tormeria.commonui.adapter

import com.contrarywind.adapter.WheelAdapter

/**
 * WheelView items from a list, shown by their toString.
 */
class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {

    override fun getItemsCount(): Int = items.size

    /**
     * An index outside the list gives an empty string, so the wheel draws a blank row.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getItem(index: Int): T = if (index in items.indices) items[index] else "" as T

    override fun indexOf(o: T): Int = items.indexOf(o)
}
