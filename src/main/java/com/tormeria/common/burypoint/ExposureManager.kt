/*
 * Reports which RecyclerView items are fully on screen, by adapter position, and checks view
 * visibility for exposure tracking. exposure() checks the list itself, takes a first visible
 * position from the layout manager, scans the attached children from there and passes the fully
 * visible ones to the callback. Staggered grids use the smallest first and the largest last
 * position over all spans. No state is kept between calls.
 */
package com.tormeria.common.burypoint

import android.graphics.Rect
import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tormeria.common.log.LogUtils

object ExposureManager {

    private val TAG = ExposureManager::class.java.simpleName

    /**
     * 缓冲曝光逻辑
     */
    fun exposure(
        recyclerView: RecyclerView,
        onRealVisibleListener: OnRealVisibleListener
    ) {
        // Returns before any callback if the list is hidden or fully off screen.
        if (!isVisible(recyclerView)) {
            //recyclerView不可见时可拦截
            return
        }
        // Stays [0, 0] for any other layout manager, so scanning starts at position 0.
        var range = IntArray(2)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            range = findRangeLinear(layoutManager)
        } else if (layoutManager is GridLayoutManager) {
            range = findRangeGrid(layoutManager)
        } else if (layoutManager is StaggeredGridLayoutManager) {
            range = findRangeStaggeredGrid(layoutManager)
        }
        val listItem = ArrayList<Int>()
        // Scans childCount positions from the first visible one; e.g. first 3 with 5 children
        // checks positions 3 to 7. Throws if no layout manager is set.
        val findLastVisibleItemPosition = layoutManager!!.childCount.plus(range[0])
        for (i in range[0] until findLastVisibleItemPosition) {
            val child = layoutManager.findViewByPosition(i)
            // Views that are null or partly clipped are not counted.
            if (isVisible(child, true)) {
                if (!listItem.contains(i)) {
                    LogUtils.d(TAG, "exposure->  isVisible i=$i")
                    listItem.add(i)
                }
            }
        }
        // The list is cleared right after this returns, so a listener that keeps it must copy it.
        onRealVisibleListener.onRealVisible(listItem)
        listItem.clear()
    }

    /**
     * View已显示且有可见区域
     */
    private fun isVisible(v: View?): Boolean {
        // True when the view and its ancestors are visible and part of it is on screen.
        return v != null && v.isShown && v.getLocalVisibleRect(Rect())
    }

    /**
     * LinearLayoutManager 可见item位置
     * @param layoutManager
     * @return
     */
    private fun findRangeLinear(layoutManager: LinearLayoutManager): IntArray {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        return intArrayOf(firstVisibleItem, lastVisibleItem)
    }

    /**
     * GridLayoutManager 可见item位置
     * @param layoutManager
     * @return
     */
    private fun findRangeGrid(layoutManager: GridLayoutManager): IntArray {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        return intArrayOf(firstVisibleItem, lastVisibleItem)
    }

    /**
     * StaggeredGridLayoutManager 可见item位置
     * @param layoutManager
     * @return
     */
    private fun findRangeStaggeredGrid(layoutManager: StaggeredGridLayoutManager): IntArray {
        val startPositions = IntArray(layoutManager.spanCount)
        val endPositions = IntArray(layoutManager.spanCount)
        layoutManager.findFirstVisibleItemPositions(startPositions)
        layoutManager.findLastVisibleItemPositions(endPositions)
        return findRange(startPositions, endPositions)
    }

    /**
     * Takes the smallest first and the largest last position over the spans; e.g. starts [2, 3]
     * and ends [6, 5] give [2, 6].
     */
    private fun findRange(startPositions: IntArray, endPositions: IntArray): IntArray {
        var min = startPositions[0]
        var max = endPositions[0]
        for (value in startPositions) {
            if (min > value) {
                min = value
            }
        }
        for (value in endPositions) {
            if (max < value) {
                max = value
            }
        }
        return intArrayOf(min, max)
    }

    /**
     * 曝光监听回调
     */
    interface OnRealVisibleListener {
        fun onRealVisible(children: List<Int>)
    }

    /**
     * 判断View在ScrollView中是否可见
     */
    fun isViewVisibleInScrollView(view: View, scrollView: ScrollView): Boolean {
        val scrollBounds = Rect()
        scrollBounds.set(0, 0, scrollView.width, scrollView.height)

        val viewLocation = IntArray(2)
        view.getLocationOnScreen(viewLocation)
        val viewRect = Rect(viewLocation[0], viewLocation[1], viewLocation[0] + view.width, viewLocation[1] + view.height)

        // 转换到ScrollView坐标系
        val scrollViewLocation = IntArray(2)
        scrollView.getLocationOnScreen(scrollViewLocation)
        // Makes the view's screen rect relative to the ScrollView; e.g. a view at screen y 650
        // under a ScrollView at y 100 becomes 550, outside a 500-high viewport.
        viewRect.offset(-scrollViewLocation[0], -scrollViewLocation[1])

        // 判断View是否在ScrollView可视区域内
        return viewRect.intersect(scrollBounds)
    }

    /**
     * item在指定控件展示区域范围内
     * */
    fun isVisible(v: View?, isWhole: Boolean): Boolean {
        if (v == null) {
            return false
        }
        val rect = Rect()
        val isVisibleLocal = v.getLocalVisibleRect(rect) //true表示view可见  //false表示view完全不可见
        if (isWhole) {
            val width = v.right - v.left
            val height = v.bottom - v.top
            // The visible rect is (0, 0, width, height) only when the view is not clipped; e.g. a
            // 200x100 view cut 30 px at the bottom has bottom 70 and fails.
            if (rect.left != 0 || rect.top != 0 || rect.right != width || rect.bottom != height) {
                return false
            }
        }
        return isVisibleLocal
    }
}
