/*
 * Fetches a download URL from the apiWake service for the system language code. It runs the
 * request through launchOnlyResult, whose success block puts the returned value into
 * downloadUrlResult for observers.
 */
package com.tormeria.module.ai.appllm

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LanguageUtils
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.network.RetrofitManager

class AppLLMShareViewModel : BaseViewModel() {

    val downloadUrlResult = MutableLiveData<String?>()

    fun downloadUrl() {
        launchOnlyResult(
            block = {
                RetrofitManager.getInstance().apiWake.downloadUrl(LanguageUtils.getSystemLanguage().language)
            },
            success = {
                downloadUrlResult.value = it
            }
        )
    }
}
