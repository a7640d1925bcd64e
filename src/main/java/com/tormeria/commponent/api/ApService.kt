package com.tormeria.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Points tasks (ids in module.ap.ApTaskIds). Provider resolved through ARouter at /ap/api.
 */
interface ApService : IProvider {

    fun completeTask(taskId: Int)
}
