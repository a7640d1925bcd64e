/*
 * Implements the AI service that ARouter registers under "/ai/api". Language lookup, saving and
 * listing calls pass straight to AiLanguageMgr. Every text-to-speech call goes to one TTSQueue,
 * which each service instance builds from the factory's stream port. init sets up the LLM, robot
 * and Bluetooth assistant helpers and adds an AppLLMAnalyzer to the device service, so device data
 * can reach that analyzer only after init has run.
 */
package com.tormeria.module.ai

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.storage.CacheManager
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.api.AiService
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.order.AppLLMAnalyzer
import com.tormeria.module.ai.appllm.order.sendSearchStatus
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.robot.WearFitAiMgr
import com.tormeria.module.ai.trans.BluetoothAssistantHelper

@Route(path = "/ai/api")
class AiServiceImpl : AiService {
    /**
     * There is one queue per service instance, so startPlayTts, isTtsPlaying, stopPlayTts,
     * setIsOutPlay and setTtsPlayCallback all share its port and pending items.
     */
    private val ttsQueue = TTSQueue(AiPortFactory.createTTSStream())
    override fun getSourceAiLanguage(tag: String): AiLanguage =
        AiLanguageMgr.getSourceAiLanguage(tag)

    override fun getTransAiLanguage(tag: String): AiLanguage =
        AiLanguageMgr.getTransAiLanguage(tag)

    override fun getLanguageStr(mContext: Context, aiLanguage: AiLanguage): String =
        AiLanguageMgr.getLanguageStr(mContext, aiLanguage)

    override fun saveAiLanguage(
        tag: String, sourceLanguage: AiLanguage?, transLanguage: AiLanguage?
    ) {
        AiLanguageMgr.saveAiLanguage(tag, sourceLanguage, transLanguage)
    }

    override fun requestSupportLan(function: Int, callback: BaseCallback<List<AiLanguage>>) {
        // This passes the request to requestAsrLangList with the same function code, and the
        // language list comes back through the callback.
        AiLanguageMgr.requestAsrLangList(function, callback)
    }

    override fun init(context: Context?) {
        AppLLM.init()
        ServiceManager.getDeviceService().addAnalyzer(AppLLMAnalyzer())
        WearFitAiMgr.init()
        BluetoothAssistantHelper.init()
    }

    override fun startAsrLan(mac: String, function: Int, callback: BaseCallback<AiLanguage>) {
        AiLanguageMgr.startAsrLan(mac, function, callback)
    }

    override fun startPlayTts(languageId: String, text: String, function: Int) {
        ttsQueue.start(text, languageId, function)
    }

    override fun isTtsPlaying(): Boolean = ttsQueue.isPlaying()

    override fun stopPlayTts() {
        // This stops the current stream and also drops every pending request, so nothing queued
        // earlier plays afterwards.
        ttsQueue.destroy()
    }

    override fun sendAppLLMConfig(mac: String) {
        // The search flag is cached per device under a key that includes the MAC address, and it
        // defaults to true when nothing has been saved. sendSearchStatus then encodes it, and the
        // result is sent to the device.
        val status = CacheManager.getBoolean("appLlm_search_status_$mac", true)
        ServiceManager.getDeviceService().sendData(sendSearchStatus(status))
    }

    override fun setIsOutPlay(isOutPlay: Boolean) {
        ttsQueue.setIsOutPlay(isOutPlay)
    }

    override fun setTtsPlayCallback(callback: BaseCallback<String>) {
        ttsQueue.setCallBack(callback)
    }

}
