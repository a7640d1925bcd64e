package com.tormeria.module.glasses.viewmodel

import java.io.File
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * 通过创建时间倒叙排序-新到旧
 */
class GlassesAlbumViewModelGetAllFileSortedByDescending1<T : File>(
    private val viewModel: GlassesAlbumViewModel
) : Comparator<T?> {
    override fun compare(a: T?, b: T?): Int {
        // The arguments are read swapped (b, then a), so later creation times sort first; null
        // elements throw.
        val timeA = viewModel.getFileCrateTime(b!!.name)
        val timeB = viewModel.getFileCrateTime(a!!.name)
        return compareValues(timeA, timeB)
    }
}
