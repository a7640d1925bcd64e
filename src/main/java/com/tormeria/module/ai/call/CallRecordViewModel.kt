/*
 * Holds LiveData for the language list and for file-to-text results used by the call record
 * screens. requestLangList shows the shared loading dialog, asks the AI service and posts the
 * list. audioFileToText submits a file on the IO dispatcher with a fixed project id. Results reach
 * fileToTextLiveData only after setMeetCallback has installed the port callback, so it must run
 * before submitting.
 */
package com.tormeria.module.ai.call

import androidx.lifecycle.MutableLiveData
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.BigFileAsrPort

class CallRecordViewModel : BaseViewModel() {

    val languageListLiveData = MutableLiveData<MutableList<AiLanguage>>()
    /**
     * First value is a status: -1 for code 1, 0 with the text for code 5, 100012 for that code;
     * any other code posts nothing.
     */
    val fileToTextLiveData = MutableLiveData<Pair<Int, String?>>()
    private val f2tPort: BigFileAsrPort = AiPortFactory.createBigFileAsr()

    fun audioFileToText(filePath: String, languageId: Int) {
        launchIO {
            f2tPort.submitFile(60004, filePath, languageId)
        }
    }

    fun requestLangList(projectId: Int) {
        defUI.showDialog.call()
        ServiceManager.getAiService().requestSupportLan(projectId, object : BaseCallback<List<AiLanguage>>() {
            // The code is not checked, so the list is posted and the dialog dismissed whatever
            // code comes back.
            override fun callback(code: Int, list: List<AiLanguage>) {
                languageListLiveData.postValue(list.toMutableList())
                defUI.dismissDialog.call()
            }
        })
    }

    fun setMeetCallback() {
        f2tPort.callback = (object : BaseCallback<String>() {
            override fun callback(code: Int, result: String?) {
                LogUtils.i(TAG, "fileToTextCallback code $code ")
                when (code) {
                    1 -> {
                        fileToTextLiveData.postValue(Pair(-1, null))
                    }

                    5 -> {
                        fileToTextLiveData.postValue(Pair(0, result))
                    }

                    100012 -> {
                        fileToTextLiveData.postValue(Pair(code, null))
                    }
                }
            }
        })
    }
}
