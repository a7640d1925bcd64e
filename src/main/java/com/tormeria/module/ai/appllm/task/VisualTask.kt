/*
 * Answers a visual question from the app LLM by having the device capture an image and sending it
 * to AppLLM together with the question. execute registers a stream listener, stops the LLM, asks
 * the device for the image and arms a 20 s timeout. A stream-end event with code 2 cancels the
 * timeout and uploads the received file. A fail event or the timeout only unregisters the
 * listener. isComplete is the shared flag that interrupt and taskComplete read.
 */
package com.tormeria.module.ai.appllm.task

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import com.blankj.utilcode.util.FileIOUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.bean.AppLLMChatBean
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import com.tormeria.module.ai.port.AiPortFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 视觉技能
 */
class VisualTask(payload: JSONObject) : AppLLMTask(payload) {
    private val port = AiPortFactory.createZeroVision()
    /**
     * Set by execute and sent with the image bytes in uploadImg.
     */
    private var question = ""
    private var createTime = 0L
    /**
     * Cleared when a capture starts; set back to true by a stream failure or by the timeout.
     */
    var isComplete = true
    /**
     * The only thing posted to this handler is orderTimeout, so clearing all its messages cancels
     * the timeout.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_RECEIVE_STREAM_END) {
                // Only a stream end with code 2 counts as a delivered image; data is then cast to
                // the file path.
                if (code == 2) {
                    // The timeout is cancelled before unregistering, so orderTimeout cannot fire
                    // after the image has arrived.
                    handler.removeCallbacksAndMessages(null)
                    unregister()
                    val path = data as String
                    uploadImg(path)
                }
            } else if (type == EventType.TYPE_RECEIVE_STREAM_FAIL) {
                LogUtils.i(TAG, "execute receive fail")
                handler.removeCallbacksAndMessages(null)
                unregister()
                isComplete = true
            }
        }
    }


    private fun startQuery(question: String, url: String) {
        val sb = StringBuffer()
        port.question(question, url, object : BaseCallback<String>() {
            override fun callback(code: Int, t: String) {
                when (code) {
                    0 -> {
                        sb.append(t)
                    }

                    -1 -> {
                        //失败
                        isComplete = true
                    }

                    2 -> {
                        val result = sb.toString()
                        LogUtils.i(TAG, "VisualTask result: $result")
                        val obj = JSONObject()
                        obj.put("result", result)
                        AppLLM.sendCtrl(buildTTS(result, obj.toString()))
                        isComplete = true
                    }
                }
            }
        })
    }

    /**
     * Runs 20 s after execute if no stream event has arrived, and unregisters the listener so a
     * late image is ignored.
     */
    private val orderTimeout = Runnable {
        LogUtils.i(TAG, "VisualTask orderTimeout")
        isComplete = true
        unregister()
    }

    private fun unregister() {
        ServiceManager.getDeviceService().unregisterListener(callback)
    }

    private fun uploadImg(imgPath: String) {
        LogUtils.i(TAG, "uploadImg start")
        // The cache entry is saved on the calling thread; the file is read and sent on the IO
        // dispatcher afterwards.
        AppLLM.saveCache(AppLLMChatBean.createQueryImg(imgPath))
        GlobalScope.launch(Dispatchers.IO) {
            val imgData = FileIOUtils.readFile2BytesByChannel(imgPath)
            AppLLM.snedImgData(question, imgData)
            LogUtils.i(TAG, "uploadImg end")
        }
    }

    override suspend fun execute() {
        val args = JSONObject(payload.optString("arguments"))
        LogUtils.i(TAG, "execute VisualTask: $args")
        question = args.optString("question")
        // An empty question skips the capture and leaves isComplete and createTime unchanged.
        if (TextUtils.isEmpty(question)) {
            return
        }
        createTime = SystemClock.elapsedRealtime()
        isComplete = false
        // The listener is registered before the capture request, so an early stream event is not
        // missed.
        ServiceManager.getDeviceService().registerListener(
            callback,
            EventType.TYPE_RECEIVE_STREAM_END,
            EventType.TYPE_RECEIVE_STREAM_FAIL
        )
        AppLLM.sendCtrl(buildStop())
        ServiceManager.getDeviceService().sendData(sendDevCtrl(1,1))
        handler.postDelayed(orderTimeout, 20000)
    }

    override fun interrupt(): Boolean {
        LogUtils.i(TAG, "VisualTask interrupt")
        // While a capture is pending, this returns false and leaves both the listener and the port
        // untouched.
        if (!isComplete) return false
        unregister()
        port.stop()
        return true
    }

    override fun taskComplete(): Boolean {
        val dTime = SystemClock.elapsedRealtime() - createTime
        // True once isComplete is set, or after more than 30 s. For example, execute at 1000 ms
        // and a check at 32000 ms gives 31000 > 30000.
        return isComplete || dTime > 30 * 1000
    }
}
