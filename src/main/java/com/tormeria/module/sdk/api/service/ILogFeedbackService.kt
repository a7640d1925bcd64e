package com.tormeria.module.sdk.api.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.network.BaseResult

/**
 * This is a suspend function, so call it from a coroutine; both arguments default to null.
 */
interface ILogFeedbackService : IProvider {
    /**
     * 上传日志和反馈信息
     * @param content 反馈内容
     * @param imagePaths 图片路径列表
     * @return 上传结果
     */
    suspend fun uploadLogAndFeedback(content: String? = null, imagePaths: List<String>? = null): BaseResult<String>
}
