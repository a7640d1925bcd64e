/*
 * Holds one course or section entry from a network response: display fields, counters and image
 * strings, each with a default for absent values. The type field is exposed as itemType so a
 * multi-item list adapter can choose a layout per entry. Serializable lets it be passed as a
 * Serializable extra.
 */
package com.tormeria.common.network.entity.course

import androidx.annotation.IntRange

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class CourseMainSection constructor(
    @IntRange(from = 0, to = 1)
    val type: Int = 1,
    val sectionName: String = "",
    val id: Int = 0,
    val name: String = "",
    val outsideImg: String = "",
    val grade: Int = 1,
    val kcal: Int = 0,
    val min: Int = 0,
    val showEffect: Int = 1,
    val commentNum: Int = 0,
    val likeNum: Int = 0,
    val shareNum: Int = 0,
    val num: Int = 0,
    val courseType: Int = 0,
    val isVip: Int = 0,
    val isFree: Int = 0,
    val isNew: Int = 0,
    val interiorImg: String = "",
    val recommendImg: String = "",
    val shareImg: String = "",
    val planImg: String = "",
    val hitImg: String = "",
    val suggestImg: String = "",
    val sourceType: Int = 0

) : MultiItemEntity, Serializable {

    // Set locally; not part of equals, hashCode or copy
    var isRunCourse = 0

    /**
     * Read from type on every access, so it follows the constructor value; with no type given it
     * is 1.
     */
    override val itemType: Int get() {
        return type
    }
}
