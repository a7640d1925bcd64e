/*
 * Serves the SDK question-and-answer API on top of the shared AiRobotHelper. Every entry point
 * rejects an empty tag, and askQuestion also rejects an empty question and cancels any running
 * work before it sends. Answer events from the helper reach the caller's AiQaCallback through an
 * adapter that reposts them to the main thread, while recording and TTS events are dropped.
 */
package com.tormeria.module.sdk.qa

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.ai.AiRobotCallback
import com.tormeria.module.ai.robot.AiRobotHelper
import com.tormeria.module.sdk.api.callback.AiQaCallback
import com.tormeria.module.sdk.api.service.AiQaService

@Route(path = "/sdk/ai/qa/api")
class AiQaServiceImpl : AiQaService {

    private val TAG = "AiQaServiceImpl"
    /**
     * The handler is bound to the main looper, so posted callbacks run on the main thread no
     * matter which thread the helper reports from.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun init(context: Context) {
        LogUtils.d(TAG, "AiQaService initialized")
    }

    override fun askQuestion(tag: String, question: String) {
        // TextUtils.isEmpty is true for null or empty strings only, so a non-empty blank string
        // such as a single space still passes.
        if (TextUtils.isEmpty(tag)) {
            LogUtils.e(TAG, "askQuestion: tag is empty")
            return
        }

        if (TextUtils.isEmpty(question)) {
            LogUtils.e(TAG, "askQuestion: question is empty")
            return
        }

        // The running work is stopped through onDestroy(false) before the new tag is set,
        // whichever tag started it.
        if (isWorking()) {
            LogUtils.w(TAG, "askQuestion: already working, will cancel previous question")
            AiRobotHelper.onDestroy(false)
        }

        LogUtils.d(TAG, "askQuestion: tag=$tag, question=$question")
        AiRobotHelper.setTag(tag)
        AiRobotHelper.sendQuestion(tag, question)
    }

    override fun cancelQuestion(tag: String) {
        if (TextUtils.isEmpty(tag)) {
            LogUtils.e(TAG, "cancelQuestion: tag is empty")
            return
        }

        LogUtils.d(TAG, "cancelQuestion: tag=$tag")
        // The tag is only checked for emptiness; the helper's current work is stopped whichever
        // tag asked the question.
        AiRobotHelper.onDestroy(false)
    }

    override fun registerCallback(tag: String, callback: AiQaCallback) {
        if (TextUtils.isEmpty(tag)) {
            LogUtils.e(TAG, "registerCallback: tag is empty")
            return
        }

        LogUtils.d(TAG, "registerCallback: tag=$tag")
        // Each call wraps the callback in a new adapter and hands it to the helper under the tag;
        // this class keeps no copy of it.
        val adapter = createCallbackAdapter(callback)
        AiRobotHelper.registerTranCallback(tag, adapter)
    }

    override fun unregisterCallback(tag: String) {
        if (TextUtils.isEmpty(tag)) {
            LogUtils.e(TAG, "unregisterCallback: tag is empty")
            return
        }

        LogUtils.d(TAG, "unregisterCallback: tag=$tag")
        AiRobotHelper.unregisterTranCallback(tag)
    }

    override fun isWorking(): Boolean {
        return AiRobotHelper.isWorking()
    }

    /**
     * Create an adapter that bridges AiRobotCallback to AiQaCallback
     */
    private fun createCallbackAdapter(callback: AiQaCallback): AiRobotCallback {
        // Each forwarded event is posted instead of called directly, so the callback runs later on
        // the main thread, in the order the helper raised the events.
        return object : AiRobotCallback {
            override fun onRecordStart() {
                // Not exposed in our callback, ignore
            }

            override fun onRecordCountDown(second: String) {
                // Not exposed in our callback, ignore
            }

            override fun onRecordSuccess(result: String) {
                // Not exposed in our callback, ignore
            }

            override fun onRecordFail(msg: String) {
                // Not exposed in our callback, ignore
            }

            override fun onRecordTimeout() {
                // Not exposed in our callback, ignore
            }

            override fun onRecordFinish() {
                // Not exposed in our callback, ignore
            }

            override fun onAnswerStart() {
                handler.post {
                    callback.onAnswerStart()
                }
            }

            override fun onAnswerFail(msg: String) {
                handler.post {
                    callback.onAnswerFail(msg)
                }
            }

            /**
             * Low energy has no callback of its own, so it is reported as an answer failure with a
             * fixed Chinese message.
             */
            override fun onEnergyLess() {
                handler.post {
                    callback.onAnswerFail("能量不足")
                }
            }

            override fun onAnswering(content: String) {
                handler.post {
                    callback.onAnswering(content)
                }
            }

            override fun onAnswerComplete(content: String, languageId: Int) {
                handler.post {
                    callback.onAnswerComplete(content, languageId)
                }
            }

            override fun onTtsPlay(position: Int) {
                // Not exposed in our callback, ignore
            }

            override fun onTtsPlayState(state: Int) {
                // Not exposed in our callback, ignore
            }
        }
    }
}
