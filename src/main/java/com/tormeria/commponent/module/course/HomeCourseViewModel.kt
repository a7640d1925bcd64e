/*
 * Runs the repository lookup inside launchGo and publishes the resulting list through
 * recommendListData for the fragment to observe.
 */
package com.tormeria.commponent.module.course

import androidx.lifecycle.MutableLiveData
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.network.entity.course.CourseMainSection

class HomeCourseViewModel : BaseViewModel() {

    /**
     * The repository singleton is created only when getRecommendList first needs it.
     */
    private val repository by lazy { HomeCourseRepository.getInstance(HomeCourseNetWork.getInstance(), HomeCourseDao.getInstance()) }

    val recommendListData = MutableLiveData<List<CourseMainSection>>()

    /**
     * 获取推荐数据
     */
    fun getRecommendList(type: String, refresh: Boolean) {
        launchGo({
            val list = repository.getData(type, refresh)
            recommendListData.value = list
        })
    }
}
