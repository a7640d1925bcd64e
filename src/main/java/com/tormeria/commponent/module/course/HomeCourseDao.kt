/*
 * Lazily created singleton that reads and writes course section lists on disk through
 * SerializableUtil, with a separate file per type, named "home_course_list_" plus the type.
 */
package com.tormeria.commponent.module.course

import com.blankj.utilcode.util.Utils
import com.tormeria.common.network.entity.course.CourseMainSection
import com.tormeria.common.utils.SerializableUtil

class HomeCourseDao {
    companion object {
        @Volatile
        private var localData: HomeCourseDao? = null

        /**
         * The volatile field and the second null check inside synchronized ensure that only one
         * instance is created across threads.
         */
        fun getInstance() =
            localData ?: synchronized(this) {
                localData ?: HomeCourseDao().also { localData = it }
            }
    }

    private val fileName = "home_course_list"

    suspend fun getData(type: String): List<CourseMainSection>? {
        return SerializableUtil.readObjectForList(Utils.getApp(), "${fileName}_$type")
    }

    suspend fun insertData(type: String, data: List<CourseMainSection>): Boolean {
        return SerializableUtil.saveSerializable(Utils.getApp(), data, "${fileName}_$type")
    }
}
