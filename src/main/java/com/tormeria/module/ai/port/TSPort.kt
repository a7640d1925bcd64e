/*
 * Fetches the translation language list and translates text through RetrofitManager's apiWkAiSign
 * service, using DeviceChannel URLs and device headers. getLangList() keeps its first non-empty
 * result for the life of the instance. startTransfer() suspends and returns the translated text,
 * or "" on any exception. startTransferSync() subscribes to an observable and reports code 0 with
 * the response, or -1 with null.
 */
package com.tormeria.module.ai.port

import com.blankj.utilcode.util.ThrowableUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.BaseObserver
import com.tormeria.common.network.NetworkScheduler
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.network.entity.ai.TransferLang
import com.tormeria.commponent.module.ai.DeviceChannel

class TSPort {
    private val TAG = "TSPort"
    /**
     * An empty list means nothing is cached.
     */
    private var langList: List<AiLanguage> = listOf()

    suspend fun getLangList(): List<AiLanguage> {
        // A fetch that returns an empty list leaves the cache empty, so the next call asks the
        // server again.
        if (langList.isNotEmpty()) {
            LogUtils.i(TAG, "getLangList have cache: $langList")
            return langList
        }

        try {
            // Headers always come from projection id 25 here, whatever the caller, and the request
            // is sent with type "1".
            val langList = RetrofitManager.getInstance()
                .apiWkAiSign
                .transferLangList(
                    DeviceChannel.tsListUrl,
                    DeviceChannel
                        .getHeads(25)
                        .toMutableMap(),
                    type = "1"
                )

            this.langList = langList.data.toList()
            return this.langList
        } catch (e: Exception) {
            LogUtils.i(TAG, "getLangList onFail: ${ThrowableUtils.getFullStackTrace(e)}")
        }
        // Reached only after an exception, when the cache is still empty, so failure yields an
        // empty list.
        return this.langList
    }

    suspend fun startTransfer(fromLang: String, toLang: String, text: String, projectId: Int): String {
        try {
            val langRes = RetrofitManager.getInstance()
                .apiWkAiSign
                .transferLang(
                    DeviceChannel.tsUrl,
                    DeviceChannel.getHeads(projectId).toMutableMap(),
                    TransferLang.Request(
                        fromLanguageId = fromLang,
                        toLanguageId = toLang,
                        text = text
                    )
                )
            return langRes.data.transContent
        } catch (e: Exception) {
            LogUtils.i(TAG, "startTransfer onFail:  ${ThrowableUtils.getFullStackTrace(e)}")
        }
        // A caller gets "" after any exception, so an empty result can also mean the request
        // failed.
        return ""
    }

    fun startTransferSync(
        fromLang: String,
        toLang: String,
        text: String,
        projectId: Int,
        callback: (code: Int, trans: TransferLang.Response?) -> Unit
    ) {
        // Threading comes from NetworkScheduler.compose(), and the result arrives through
        // BaseObserver's onFail or onSuccess.
        RetrofitManager.getInstance()
            .apiWkAiSign
            .transferLangSync(
                DeviceChannel.tsUrl,
                DeviceChannel.getHeads(projectId).toMutableMap(),
                TransferLang.Request(
                    fromLanguageId = fromLang,
                    toLanguageId = toLang,
                    text = text
                )
            )
            .compose(NetworkScheduler.compose())
            .subscribe(object : BaseObserver<TransferLang.Response>() {
                override fun onFail(code: Int, msg: String) {
                    LogUtils.i(TAG, "getLangList onFail code:$code, msg: $msg")
                    callback.invoke(-1, null)
                }

                override fun onSuccess(data: TransferLang.Response?) {
                    LogUtils.i(TAG, "getLangList onSuccess")
                    // The code is 0 even when data is null, so callers must still check the
                    // response.
                    callback.invoke(0, data)
                }
            })
    }
}
