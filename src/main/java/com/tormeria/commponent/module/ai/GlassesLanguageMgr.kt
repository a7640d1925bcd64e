/*
 * Picks the language id for AI requests by fetching the supported language list through the AI
 * service and matching it against the device locale's language. getLanguageList turns the callback
 * request into a suspend call. getLanguageId awaits that list and falls back to the default id
 * when the list is empty or nothing matches.
 */
package com.tormeria.commponent.module.ai

import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.commponent.ServiceManager
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 获取当前应该的语言； code；
 *
 * code 是表示语言的code；
 */
object GlassesLanguageMgr {

    private val TAG = "GlassesLanguageMgr"

    // 没有匹配语言时使用的默认语言 id
    private val DEF_LANGUAGE_CODE = 83

    /**
     * Suspends until requestSupportLan answers, then resumes with the list as given; the
     * callback's code argument is not checked.
     */
    private suspend fun getLanguageList(): List<AiLanguage> {
        return suspendCoroutine { continuation ->
            ServiceManager.getAiService().requestSupportLan(
                45,
                object : BaseCallback<List<AiLanguage>>() {
                    override fun callback(code: Int, t: List<AiLanguage>) {
                        continuation.resume(t)
                    }
                })
        }
    }

    /**
     * 如果存在匹配的语言 返回的匹配的语言
     * 如果不存在，直接返回默认的语言
     *
     * 获取眼镜当前支持的语言，并与系统语言匹配；
     */
    suspend fun getLanguageId(): Int {
        val list = getLanguageList()

        if (CollectionUtils.isEmpty(list)) {
            return DEF_LANGUAGE_CODE
        }

        val language = Locale.getDefault().language

        LogUtils.i(TAG, "getCurrentLanguage systemCode: $language")
        LogUtils.i(TAG, "getCurrentLanguage list: $list")

        // Substring match on languageCode, e.g. system "en" matches a code "en-US"; the first
        // match in list order wins, and a null code is treated as empty.
        val aiLanguage = list.firstOrNull {
            (it.languageCode ?: "").contains(language)
        }

        return aiLanguage?.languageId ?: DEF_LANGUAGE_CODE
    }

}
