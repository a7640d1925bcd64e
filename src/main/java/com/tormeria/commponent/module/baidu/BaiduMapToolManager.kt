/*
 * Starts the Baidu map SDK at most once, plays queued TTS texts one at a time, and returns text
 * either unchanged or translated to English depending on the system language. startTtsPlay appends
 * to mMessageQueue and calls newPlayMedia. newPlayMedia plays only the head of the queue, and only
 * while nothing else is playing. Each playback callback removes the head and calls newPlayMedia
 * again, so the queue drains in FIFO order until it is empty.
 */
package com.tormeria.commponent.module.baidu

import android.text.TextUtils
import com.baidu.mapapi.ISDKInitializerListener
import com.baidu.mapapi.SDKInitializer
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.SystemUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.AppStabilityPointMgr
import com.tormeria.commponent.module.buryPoint.AppStabilityType
import java.util.LinkedList

/**
 * 百度map公用工具
 */
object BaiduMapToolManager {

    private const val TAG = "BaiduMapToolManager"


    const val searchHost = "https://api.map.baidu.com"
    const val uri = "/place_abroad/v1/search?"
    const val searchAk = "YOUR_BAIDU_SEARCH_AK"
    const val searchSk = "YOUR_BAIDU_SEARCH_SK"

    /**
     * Holds pending TTS texts; the head stays in the queue while it plays and is removed only by
     * newStopMediaPlayToNext.
     */
    private val mMessageQueue = LinkedList<String>()


    /**
     * 清空key
     */
    fun clearMapKey() {
        CacheManager.remove("device_gpt_sn")
        CacheManager.remove("baidu_map_key")
    }


    /**
     * Repeated calls do nothing once isInitialized reports true. The stability point opened before
     * initialize is closed in initializerFinish.
     */
    fun initBuiDuMapAndNav() {
        //百度地图
        if (!SDKInitializer.isInitialized()) {
            LogUtils.i(TAG, "sdk start init")
            // 此接口必须在 initialize 之前调用
            SDKInitializer.setAgreePrivacy(BaseApplication.getContext(), true)
            //百度地图初始化
            AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_BAIDU_MAP_INIT)
            SDKInitializer.initialize(BaseApplication.getContext(), object : ISDKInitializerListener {
                override fun initializerFinish() {
                    AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_BAIDU_MAP_INIT)
                }
            })
        }
    }

    /**
     * 停止播放并移除队首
     */
    internal fun newStopMediaPlayToNext() {
        val ttsService = ServiceManager.getTtsService()
        // Stops playback only when something is playing. The head is removed either way, and poll
        // on an empty queue just returns null.
        if (null != ttsService && ttsService.isTtsPaying()) {
            ttsService.stopPlay()
        }
        mMessageQueue.poll()
    }


    /**
     * 播放TTS
     */
    internal fun newPlayMedia(language: String) {
        if (mMessageQueue.isEmpty()) {
            LogUtils.d("BaiduMapToolManager", "play tts is empty")
            return
        }
        val ttsService = ServiceManager.getTtsService()
        // While a text is playing, the new text waits in the queue; the running playback's
        // callback will reach it.
        if (ttsService != null && ttsService.isTtsPaying()) {
            LogUtils.d("BaiduMapToolManager", "tts is playing = ${mMessageQueue.peek()}")
            return
        }
        val ttsResponse = mMessageQueue.peek()
        ttsResponse?.let {
            // If there is no TTS service, nothing plays and the text stays queued. Any callback
            // code, success or error, advances the queue.
            ttsService?.playTextSocket(it, language, "tag", object : BaseCallback<String>() {
                override fun callback(code: Int, message: String) {
                    //听完后或者出错后删除头部
                    newStopMediaPlayToNext()
                    newPlayMedia(language)
                }
            })
        }
    }


    /**
     * 加入TTS队列并播放
     */
    fun startTtsPlay(text: String, language: String) {
        mMessageQueue.add(text)
        LogUtils.d("BaiduMapToolManager", "add text = $text")
        newPlayMedia(language)
    }

    /**
     * For a Chinese locale the callback gets the content unchanged. Otherwise it gets the English
     * translation, or the original content when the translation reports -1. The code passed on is
     * 0 in every case. The callback is never called for empty content or when there is no
     * translate service.
     */
    fun getTransText(content: String, callback: BaseCallback<String>) {
        val language = SystemUtils.getLanguage()
        if (!TextUtils.isEmpty(content)) {
            if (language.language.contains("zh")){
                callback.callback(0, content)
                return
            }
            val translateService = ServiceManager.getTranslateService()
            translateService?.startTranslate(
                content,
                "en",
                object : BaseCallback<String>() {
                    override fun callback(code: Int, message: String) {
                        if (code == -1) {
                            callback.callback(0, content)
                        } else {
                            callback.callback(0, message)
                        }
                    }
                })
        }
    }

}
