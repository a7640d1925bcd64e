/*
 * Keeps the fragments in a list, in the order they were added; the pager reads the count and gets,
 * by position, the very instance that was added.
 */
package com.tormeria.commonui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 pages from the fragments added, in the order added.
 */
class ViewPager2Adapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val fragments = mutableListOf<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        // Only the new last position is reported, so pages already shown stay.
        notifyItemInserted(fragments.size - 1)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
