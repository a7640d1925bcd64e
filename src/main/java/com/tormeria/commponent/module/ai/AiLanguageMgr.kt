/*
 * Picks the language id for an AI function: it asks the AI service for the supported languages,
 * suspending until the callback hands them over, then matches the device locale against each
 * entry's language code. It falls back to the default id when no list comes back or nothing
 * matches.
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
 * 获取语音语言
 */
object AiLanguageMgr {
    private const val TAG = "AiLanageMgr"

    private suspend fun getLanguageList(functionId: Int): List<AiLanguage> =
        suspendCoroutine { contin ->
            val aiSvc = ServiceManager.getAiService()
            if(aiSvc != null){
                aiSvc.requestSupportLan(functionId, object  : BaseCallback<List<AiLanguage>>(){

                    override fun callback(code: Int, data: List<AiLanguage>) {
                        contin.resume(data)
                    }

                })
            }else{
                // With no AI service the list is empty, so getLanguageId returns the default.
                contin.resume(emptyList())
            }

        }

    private const val DEF_LANGUAGE_CODE = 83

    suspend fun getLanguageId(functionId: Int, defLanguageId: Int = DEF_LANGUAGE_CODE): Int {
        val list = getLanguageList(functionId)
        if(CollectionUtils.isEmpty(list)){
            return defLanguageId
        }
        var systemCode = Locale.getDefault().language
        LogUtils.i(TAG, "getCurrentLanguage systemCode: $systemCode")
        LogUtils.i(TAG, "getCurrentLanguage list: $list")
        // Substring match: a system code "en" matches a languageCode "en-US"; the first match in
        // list order wins, and a null code is treated as empty.
        return list.firstOrNull {
            (it.languageCode ?: "").contains(systemCode)
        }?.languageId ?: defLanguageId
    }
}
