/*
 * Requests a download URL for the device's system language and publishes it in downloadUrlResult;
 * launchOnlyResult runs the request block and passes its result to the second lambda.
 */
package com.tormeria.module.glasses.viewmodel

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.LanguageUtils
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.network.RetrofitManager

class ChatFileShareViewModel : BaseViewModel() {
    val downloadUrlResult = MutableLiveData<String>()
    fun downloadUrl() {
        launchOnlyResult({
            var apiWake = RetrofitManager.instance.apiWake
            val language = LanguageUtils.getSystemLanguage().language
            apiWake.downloadUrl(language)
        }, {
            downloadUrlResult.value=it
        })
    }
}
