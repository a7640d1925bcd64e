package com.tormeria.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Course data kept on the device. Provider resolved through ARouter at /course/api.
 */
interface CourseService : IProvider {

    fun getCourseDeviceData()

    fun requestCourseDeviceVersion()

    fun sendTrainPlanStatus(status: Int)
}
