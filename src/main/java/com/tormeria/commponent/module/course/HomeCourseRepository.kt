/*
 * A process-wide singleton that loads recommended course sections by type by combining the network
 * source and HomeCourseDao through the base class's cacheNetCall.
 */
package com.tormeria.commponent.module.course

import com.tormeria.common.base.BaseModel
import com.tormeria.common.network.entity.course.CourseMainSection

class HomeCourseRepository private constructor(
        private val netWork: HomeCourseNetWork,
        private val localData: HomeCourseDao
) :
        BaseModel() {

    companion object {

        @Volatile
        private var INSTANCE: HomeCourseRepository? = null

        fun getInstance(netWork: HomeCourseNetWork, localData: HomeCourseDao): HomeCourseRepository {
            // The arguments matter only on the first call; later calls return the existing
            // instance and ignore them.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: HomeCourseRepository(netWork, localData).apply {
                    INSTANCE = this
                }
            }
        }
    }

    //获取推荐数据
    suspend fun getData(type: String, refresh: Boolean): List<CourseMainSection>? {
        // isUseCache returns true only when refresh is false and the value it receives has at
        // least one item, so refresh=true or an empty or null value never counts as a cache hit.
        return cacheNetCall(
                remoto = { netWork.getData(type) },
                local = { localData.getData(type) },
                save = {
                    localData.insertData(type, it)
                },
                isUseCache = {
                    !refresh && !it.isNullOrEmpty()
                }
        )
    }
}
