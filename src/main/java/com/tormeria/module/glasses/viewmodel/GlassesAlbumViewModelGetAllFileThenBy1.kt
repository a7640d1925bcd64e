package com.tormeria.module.glasses.viewmodel

import java.io.File
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * 先按给定比较器排序，相同时再通过文件名称进行排序
 */
class GlassesAlbumViewModelGetAllFileThenBy1<T : File>(
    private val time: Comparator<T?>
) : Comparator<T?> {
    override fun compare(a: T?, b: T?): Int {
        val result = time.compare(a, b)
        if (result != 0) return result
        // On a tie, files fall back to ascending name order, which gives equal times a fixed
        // order.
        return compareValues(a!!.name, b!!.name)
    }
}
