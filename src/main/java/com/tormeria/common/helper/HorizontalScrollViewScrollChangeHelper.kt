/*
 * Reports children of horizontal scrollers that have just become visible. On every scroll-changed
 * event in the view tree, a listener collects the indices now visible, calls back only for those
 * missing from the previous pass, and then replaces the previous set. The sets and the last pager
 * position are fields of this single object, so registering several data groups, or several tab
 * layouts, makes them share one previous-pass state. viewPagerScrollListener applies the same idea
 * to a single page position and needs no listener.
 */
package com.tormeria.common.helper

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.tabs.TabLayout
import java.util.HashSet

object HorizontalScrollViewScrollChangeHelper {
    private val tag = "HorizontalScrollViewScrollChangeHelper"
    private val lastShowTab = HashSet<Int>()
    private val currentShowTab = HashSet<Int>()
    private var lastSubassemblySet = HashSet<Int>()
    private val currentSubassemblySet = HashSet<Int>()
    private var lastViewPagerPosition = -1

    /**
     * The hit rect is passed as the output of getLocalVisibleRect, which overwrites it. The result
     * is true when any part of the view is visible, even a single pixel.
     */
    private fun isViewVisible(scrollView: HorizontalScrollView, view: View): Boolean {
        val scrollBounds = Rect()
        scrollView.getHitRect(scrollBounds)
        return view.getLocalVisibleRect(scrollBounds)
    }

    fun dataGroupScrollListener(rvData: HorizontalScrollView, llData: LinearLayoutCompat, callback: (position: Int) -> Unit) {
        rvData.viewTreeObserver.addOnScrollChangedListener {
            // Cleared and rebuilt on each pass, so it holds only the indices visible in this pass.
            currentSubassemblySet.clear()
            for (i in 0 until llData.childCount) {
                val view = llData.getChildAt(i)
                if (isViewVisible(rvData, view)) {
                    currentSubassemblySet.add(i)
                    // For example, if the previous pass saw {0,1,2} and scrolling right now shows
                    // {1,2,3}, only 3 is reported. Scrolling back to {0,1,2} reports 0 again.
                    if (!lastSubassemblySet.contains(i)) {
                        callback(i)
                    }
                }
            }
            lastSubassemblySet.clear()
            lastSubassemblySet.addAll(currentSubassemblySet)
        }
    }


    fun tabScrollListener(tabLayout: TabLayout, callback: (position: Int) -> Unit) {
        tabLayout.viewTreeObserver.addOnScrollChangedListener {
            val scrollX = tabLayout.scrollX
            val tabLayoutWidth = tabLayout.width
            // The first child is read as the container of the tab views. If it is not a ViewGroup,
            // the pass ends early and lastShowTab is left unchanged.
            val layout = tabLayout.getChildAt(0) as? ViewGroup ?: return@addOnScrollChangedListener
            currentShowTab.clear()

            for (i in 0 until layout.childCount) {
                val itemView = layout.getChildAt(i) ?: continue
                val left = itemView.left
                val right = itemView.right
                // Only fully visible tabs count here. With scrollX 100 and width 400, a tab
                // spanning 90..200 is excluded, while one spanning 100..500 is included.
                if (left >= scrollX && right <= scrollX + tabLayoutWidth) {
                    currentShowTab.add(i)
                    if (!lastShowTab.contains(i)) {
                        callback(i)
                    }
                }
            }

            lastShowTab.clear()
            lastShowTab.addAll(currentShowTab)
        }
    }

    fun viewPagerScrollListener(position: Int, callback: (position: Int) -> Unit) {
        // The callback fires whenever the position changes. Because the field starts at -1, the
        // first call fires for any position other than -1.
        if (lastViewPagerPosition != position) {
            callback(position)
        }
        lastViewPagerPosition = position
    }
}
