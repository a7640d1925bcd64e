/*
 * Turns an audio file into text by running a synchronous ASR request on the IO dispatcher, after
 * reading the device source language id there as well. The outcome is reported through a callback
 * of success flag, recognized text and error message. Every outcome, including an empty-path
 * rejection and exceptions, is posted to the main looper.
 */
package com.tormeria.module.sdk.speech

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.ai.GlassesLanguageMgr
import com.tormeria.module.ai.port.ASRSinglePort
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.sdk.api.service.ISpeechToTextService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 语音转文字服务实现类
 * 将语音文件转换为文字
 */
@Route(path = "/sdk/speech/text/api")
class SpeechToTextServiceImpl : ISpeechToTextService {

    private val TAG = "SpeechToTextServiceImpl"
    /**
     * Coroutines launched here start on the main dispatcher; the language lookup and the ASR
     * request below are switched to IO.
     */
    private val scope = MainScope()
    private val handler = Handler(Looper.getMainLooper())
    
    // ASR 服务端的 projectId 参数
    private val PROJECT_ID = 45

    /**
     * Created once per service instance and reused by every speechToText call.
     */
    private val asrPort: ASRSinglePort = AiPortFactory.createAsrSingle()

    override fun init(context: Context?) {
        LogUtils.d(TAG, "SpeechToTextService initialized")
    }

    override fun speechToText(audioPath: String, callback: (Boolean, String?, String?) -> Unit) {
        // An empty path is rejected without starting a coroutine, but the callback is still
        // posted, so it runs after speechToText has returned.
        if (TextUtils.isEmpty(audioPath)) {
            LogUtils.e(TAG, "speechToText: audioPath is empty")
            handler.post {
                callback(false, "", "音频路径不能为空")
            }
            return
        }

        scope.launch {
            try {
                // 获取当前设备的源语言 ID
                val languageId = withContext(Dispatchers.IO) {
                    // 从设备获取当前设置的源语言 ID
                    GlassesLanguageMgr.getLanguageId()
                }
                
                LogUtils.d(TAG, "speechToText: languageId=$languageId, audioPath=$audioPath")
                
                // 使用同步接口进行语音识别
                val pair = withContext(Dispatchers.IO) { asrPort.startSync(languageId, audioPath, PROJECT_ID) }
                
                val code = pair.first
                val result = pair.second

                // 判断结果：code == 0 且 result 不为空表示成功
                if (code == 0 && !TextUtils.isEmpty(result)) {
                    LogUtils.d(TAG, "speechToText: ASR success, result=$result")
                    handler.post {
                        callback(true, result, null)
                    }
                } else {
                    val errorMsg = if (code != 0) "错误码 $code" else "结果为空"
                    LogUtils.e(TAG, "speechToText: ASR failed, code=$code, result=$result")
                    handler.post {
                        callback(false, "", "语音识别失败: $errorMsg")
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "speechToText: exception", e)
                handler.post {
                    callback(false, "", "语音识别异常: ${e.message}")
                }
            }
        }
    }
}
