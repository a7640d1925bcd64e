/*
 * Exposes the interface-driven simultaneous interpretation feature as an ARouter service. Session
 * control (start, language setting and switching, pause, stopping the recording, muting) is
 * delegated to the SimInterJacketHelp object, while language lookup, saving and list requests go
 * to the AI service from ServiceManager. Results of a running session come back through a
 * SoundPlayCallback built in createCallbackAdapter, which reposts every event onto the main looper
 * before calling the caller's SimInterCallback. Apart from the main-thread handler, the class
 * keeps no session state of its own.
 */
package com.tormeria.module.sdk.siminter

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.ai.simInter.SimInterJacketHelp
import com.tormeria.module.ai.simInter.SoundPlayCallback
import com.tormeria.module.sdk.api.callback.SimInterCallback
import com.tormeria.module.sdk.api.service.SimInterService

/**
 * 接口同传服务实现类
 * 提供接口同传版的 AI 同传串译功能
 */
@Route(path = "/sdk/ai/siminter/api")
class SimInterServiceImpl : SimInterService {

    private val TAG = "SimInterServiceImpl"
    /**
     * Bound to the main looper, so every event relayed by the adapter reaches SimInterCallback on
     * the main thread, whatever thread raised it. Posts are queued, so delivery happens only after
     * the raising call has returned.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun init(context: Context?) {
        LogUtils.d(TAG, "SimInterService initialized")
        SimInterJacketHelp.init()
    }

    override fun destroy() {
        LogUtils.d(TAG, "destroy")
        SimInterJacketHelp.destroy()
    }

    /**
     * Each call builds a fresh adapter around the given callback, and SimInterJacketHelp receives
     * only that adapter, never the caller's object.
     */
    override fun start(callback: SimInterCallback) {
        LogUtils.d(TAG, "start")
        // 将接口回调转换为内部的 SoundPlayCallback，并在主线程执行
        val adapterCallback = createCallbackAdapter(callback)
        SimInterJacketHelp.start(adapterCallback)
    }

    override fun setLanguageCode(from: AiLanguage, to: AiLanguage) {
        LogUtils.d(TAG, "setLanguageCode: from=${from.languageId}, to=${to.languageId}")
        SimInterJacketHelp.setLanguageCode(from, to)
    }

    /**
     * Unlike start, the Boolean callback is passed on unwrapped, so it runs on whichever thread
     * SimInterJacketHelp invokes it from instead of being posted to the main looper.
     */
    override fun switchLanguage(from: AiLanguage, to: AiLanguage, callback: (Boolean) -> Unit) {
        LogUtils.d(TAG, "switchLanguage: from=${from.languageId}, to=${to.languageId}")
        SimInterJacketHelp.switchLanguage(from, to, callback)
    }

    override fun isResume(): Boolean = SimInterJacketHelp.isResume()

    override fun isClickPause(): Boolean = SimInterJacketHelp.isClickPause()

    override fun setClickPause(isPause: Boolean) {
        LogUtils.d(TAG, "setClickPause: $isPause")
        SimInterJacketHelp.setClickPause(isPause)
    }

    override fun stopRecord() {
        LogUtils.d(TAG, "stopRecord")
        SimInterJacketHelp.stopRecord()
    }

    override fun setPlaySound(isMute: Boolean) {
        LogUtils.d(TAG, "setPlaySound: $isMute")
        SimInterJacketHelp.setPlaySound(isMute)
    }

    override fun pageEvent() {
        LogUtils.d(TAG, "pageEvent")
        SimInterJacketHelp.pageEvent()
    }

    /**
     * Source and translation languages are read separately by tag, while saveAiLanguage writes
     * both for a tag in one call; either read may yield null.
     */
    override fun getSourceAiLanguage(tag: String): AiLanguage? {
        return ServiceManager.getAiService().getSourceAiLanguage(tag)
    }

    override fun getTransAiLanguage(tag: String): AiLanguage? {
        return ServiceManager.getAiService().getTransAiLanguage(tag)
    }

    override fun saveAiLanguage(tag: String, sourceLanguage: AiLanguage, transLanguage: AiLanguage) {
        ServiceManager.getAiService().saveAiLanguage(tag, sourceLanguage, transLanguage)
    }

    override fun requestLangList(productId: Int, callback: BaseCallback<List<AiLanguage>>) {
        // The product id is only used to pick the function id, so the AI service never sees
        // productId itself.
        val functionId = getFunctionId(productId)
        LogUtils.d(TAG, "requestLangList: functionId=$functionId")
        ServiceManager.getAiService().requestSupportLan(functionId, callback)
    }

    /**
     * 根据 productId 获取 functionId
     */
    private fun getFunctionId(productId: Int): Int {
        // Known product ids map to fixed function ids and anything else falls back to 29. For
        // example, productId 14 gives 80003, while productId 3 or a negative id gives 29.
        return when (productId) {
            7 -> 16
            11 -> 57
            12 -> 39
            14 -> 80003
            15 -> 81003
            else -> 29
        }
    }

    /**
     * 创建回调适配器，将接口回调转换为内部的 SoundPlayCallback，并在主线程执行
     */
    private fun createCallbackAdapter(callback: SimInterCallback): SoundPlayCallback {
        // Every override only posts the matching call to the main-thread handler, passing its
        // arguments through unchanged, so events posted one after another reach the caller in that
        // order.
        return object : SoundPlayCallback {

            override fun onAsrResult(code: Int, result: String) {
                handler.post {
                    callback.onAsrResult(code, result)
                }
            }
            override fun onTransResult(code: Int, result: String) {
                handler.post {
                    callback.onTransResult(code, result)
                }
            }

            override fun onRecordState(code: Int) {
                handler.post {
                    callback.onRecordState(code)
                }
            }

            override fun onSoundStart() {
                handler.post {
                    callback.onSoundStart()
                }
            }

            override fun onSoundPause() {
                handler.post {
                    callback.onSoundPause()
                }
            }

            override fun onSoundResume() {
                handler.post {
                    callback.onSoundResume()
                }
            }

            override fun onSoundStop() {
                handler.post {
                    callback.onSoundStop()
                }
            }

            override fun onRecordTimeout() {
                handler.post {
                    callback.onRecordTimeout()
                }
            }

            /**
             * Decibel updates are posted as one message per value like every other event, so a
             * fast stream of levels queues an equal number of main-thread messages.
             */
            override fun onDecibel(db: Int) {
                handler.post {
                    callback.onDecibel(db)
                }
            }

            override fun onRefreshLanguage(sourceLan: AiLanguage, transLan: AiLanguage) {
                handler.post {
                    callback.onRefreshLanguage(sourceLan, transLan)
                }
            }
        }
    }
}
