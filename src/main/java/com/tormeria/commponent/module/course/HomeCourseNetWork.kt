/*
 * Makes the course network call through one shared instance, which is created lazily with
 * double-checked locking. getData forwards the type to the CourseService obtained from
 * RetrofitManager.
 */
package com.tormeria.commponent.module.course

import com.tormeria.common.network.BaseResult
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.api.CourseService
import com.tormeria.common.network.entity.course.CourseMainSection

class HomeCourseNetWork {

    companion object {

        @Volatile
        private var netWork: HomeCourseNetWork? = null

        fun getInstance(): HomeCourseNetWork {
            // The second null check inside synchronized stops two threads from each creating an
            // instance.
            return netWork ?: synchronized(this) {
                netWork ?: HomeCourseNetWork().apply {
                    netWork = this
                }
            }
        }
    }

    /**
     * The service is fetched on first use, not when the object is built.
     */
    private val mService: CourseService by lazy {
        RetrofitManager.getInstance().apiWakeTrain
    }

    suspend fun getData(type: String): BaseResult<List<CourseMainSection>> {
        return mService.getRecommendListByType(type)
    }
}
