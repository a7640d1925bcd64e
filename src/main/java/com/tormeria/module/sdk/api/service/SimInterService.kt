package com.tormeria.module.sdk.api.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.module.sdk.api.callback.SimInterCallback

/**
 * Languages are saved per tag; getSourceAiLanguage and getTransAiLanguage return null when nothing
 * is stored under that tag. setLanguageCode gives no result back, while switchLanguage reports
 * through its callback whether the switch succeeded.
 */
interface SimInterService : IProvider {

    /**
     * 启动翻译服务
     * @param callback 翻译相关回调
     */
    fun start(callback: SimInterCallback)

    // 暂停翻译
    fun pageEvent()

    // 停止录音
    fun stopRecord()

    // 销毁翻译
    fun destroy()

    // 设置是否静音
    fun setPlaySound(isMute: Boolean)

    /**
     * isClickPause() reports this paused state back.
     */
    fun setClickPause(isPause: Boolean)

    /**
     * 获取是否点击了暂停
     */
    fun isClickPause(): Boolean

     /**
     * 获取是否点击了播放
     */
     fun isResume(): Boolean


    /**
     * 保存AI翻译语言
     * @param tag 标签
     * @param sourceLanguage 原文语言
     * @param transLanguage 翻译后语言
     */
    fun saveAiLanguage(tag: String, sourceLanguage: AiLanguage, transLanguage: AiLanguage)

    /**
     * 从存储中获取原文语言
     * @param tag 标签
     * @return 原文语言的AiLanguage对象，若不存在则返回null
     */
    fun getSourceAiLanguage(tag: String): AiLanguage?

    /**
     * 从存储中获取翻译语言
     * @param tag 标签
     * @return 翻译语言的AiLanguage对象，若不存在则返回null
     */
    fun getTransAiLanguage(tag: String): AiLanguage?

    /**
     * 设置语言代码
     * @param from 原文语言的AiLanguage对象
     * @param to 翻译语言的AiLanguage对象
     */
    fun setLanguageCode(from: AiLanguage, to: AiLanguage)

    /**
     * 切换语言
     * @param from 原文语言的AiLanguage对象
     * @param to 翻译语言的AiLanguage对象
     * @param callback 切换结果回调 (参数: 是否切换成功)
     */
    fun switchLanguage(from: AiLanguage, to: AiLanguage, callback: ((switched: Boolean) -> Unit))

    /**
     * 请求语言列表
     * @param productId 产品ID
     * @param callback 请求回调
     */
    fun requestLangList(productId: Int, callback: BaseCallback<List<AiLanguage>>)

}
