/*
 * Builds the addresses and request headers for a set of AI services, and fetches, caches and
 * delivers a model configuration for each device and language. Most endpoints add a fixed path to
 * a gateway base built from Host.aiHost. A few endpoints take query parameters, and the socket
 * addresses depend on an SDK override, the environment or a glasses flag. getAppLLMConfig runs in
 * a background coroutine and calls the config endpoint with getHeads plus a device code. It then
 * reads a prompt document from the returned endpoint, merges both into an AppLLMConfig2, stores it
 * as JSON and passes either the cached or the new value to the callback.
 */
package com.tormeria.commponent.module.ai

import android.text.TextUtils
import com.google.gson.Gson
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.ai.AppLLMConfig
import com.tormeria.common.network.entity.ai.AppLLMConfig2
import com.tormeria.common.network.host.EvnMgr
import com.tormeria.common.network.host.Host
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

object DeviceChannel {
    private const val TAG = "DeviceChannel"
    /**
     * Prefix of the cache key. The full key is prefix + code + "_" + languageId, so code "A1" and
     * language "3" give "appllm_config_cache_key_A1_3". getConfigCache and getAppLLMConfig must
     * build it the same way.
     */
    private const val cacheKey = "appllm_config_cache_key_"

    /**
     * Returns the stored config only when one exists and is under 12 hours old. Because the test
     * is >=, an entry exactly 43,200,000 ms old counts as expired. Stored text that is not valid
     * JSON makes Gson throw, and inside getAppLLMConfig that ends in its catch block.
     */
    private fun getConfigCache(languageId: String, code: String): AppLLMConfig2? {
        val value = CacheManager.getString(cacheKey + code + "_" + languageId)
        if (TextUtils.isEmpty(value)) {
            return null
        }
        val config = Gson().fromJson<AppLLMConfig2>(value, AppLLMConfig2::class.java)
        //最长保存半天
        if (System.currentTimeMillis() - config.createTime >= 1000 * 60 * 60 * 12) {
            return null
        }
        return config
    }

    /**
     * Base of most endpoint getters below. It is a getter, so every access reads Host.aiHost again
     * instead of keeping an earlier value.
     */
    private val url: String
        get() {
            return Host.aiHost + "gateway/machine/v2"
        }

    /**
     * The base without the "/v2" segment. getAppLLMConfig builds its config request on it.
     */
    val url2: String
        get() {
            return Host.aiHost + "gateway/machine"
        }

    val wakeLLMUrl: String
        get() {
            // A non-empty SDK override always wins. Without one, the test environment selects the
            // preview path on the same host.
            if (!TextUtils.isEmpty(SdkModeConfig.customWakeLLMUrl)) {
                return SdkModeConfig.customWakeLLMUrl
            }
            return if (EvnMgr.isTest()) {
                "wss://ai-cloud-bk.4paradigm.com/preview/ac-adapter/chat/ws"
            } else {
                "wss://ai-cloud-bk.4paradigm.com/ac-adapter/chat/ws"
            }
        }

    /**
     * Returns one of two fixed socket addresses. The glasses variant differs in both host and
     * port.
     */
    fun getAppLlmDefAiDomain(isGlasses: Boolean = false): String {
        if (isGlasses) {
            return "wss://agent-zh-dm.agent.example:9441/ws"
        } else {
            return "wss://agent-zh.agent.example:9440/ws"
        }
    }

    /**
     * The callback runs on an IO dispatcher thread, not the caller's thread. A failed config
     * response yields null, even when a fresh cache entry exists, because the cache is only read
     * after a successful response. A thrown exception yields null unless the cache was delivered.
     */
    fun getAppLLMConfig(languageId: String, code: String, run: (AppLLMConfig2?) -> Unit) {
        // GlobalScope means the request is not tied to any caller lifecycle and keeps running
        // after the caller goes away.
        GlobalScope.launch(Dispatchers.IO) {
            // Set to false only once a cached value has been delivered. From then on it suppresses
            // both the network delivery and the null sent on error.
            var needNet = true
            try {
                val url: String = this@DeviceChannel.url2 + "/functionCall/SysMcpToolsInOneUrl/getAiConfigData?languageId=$languageId"
                // getHeads(1) sends Rule-Content-Type "1". On this copy, Device-Code is replaced
                // by the requested code instead of the last stored device's code.
                val heads: MutableMap<String, String> = getHeads(1).toMutableMap()
                heads["Device-Code"] = code
                val api = RetrofitManager.getInstance().apiOther
                val response = api.getAppLLMConfig(url, heads )
                if (!response.isSuccess) {
                    LogUtils.e(TAG, "getAppLLMConfig fail: " + response.msg)
                    run.invoke(null)
                    return@launch
                }

                // 有未过期的缓存时先返回缓存，网络结果只用于刷新缓存
                val cache = getConfigCache(languageId, code)
                // A cached entry with an empty url is treated as absent, and the network result is
                // delivered instead.
                if (cache != null && !TextUtils.isEmpty(cache.url)) {
                    LogUtils.i(TAG, "getAppLLMConfig return cache")
                    run.invoke(cache)
                    needNet = false
                }

                // An unexpected data type throws ClassCastException here, which the catch below
                // handles.
                val appConfig = response.data as AppLLMConfig
                // appConfig.url must hold a JSON object. A missing "domain" key gives an empty
                // string, while text that is not valid JSON throws.
                val domain = JSONObject(appConfig.url).optString("domain")

                // Joined with "&", so prompt_endpoint is expected to carry a query already:
                // ".../prompt?id=5" becomes ".../prompt?id=5&modelType=2&deviceCode=A1".
                val promptUrl = appConfig.prompt_endpoint + "&modelType=2&deviceCode=" + code
                val prompt: JSONObject = RetrofitManager.getInstance().apiOther.getAppLLMConfigJson(promptUrl) as JSONObject
                val systemPrompt = prompt.optString("system_prompt")
                // Each array is turned back into JSON text for storage. A missing key gives an
                // empty string.
                var tools = prompt.optJSONArray("tools")?.toString() ?: ""
                var mcps = prompt.optJSONArray("mcp_server_config")?.toString() ?: ""
                var offlineTools = prompt.optJSONArray("offline_tools")?.toString() ?: ""
                val asrLanguageCode = appConfig.asrLanguageCode
                val ttsLanguageCode = appConfig.ttsVoiceCode
                // Fresh timestamp, so the 12-hour limit in getConfigCache starts from this fetch.
                val createTime = System.currentTimeMillis()
                val asr = prompt.optString("asr_chinese_convert") ?: ""
                val tts = prompt.optString("tts_chinese_convert") ?: ""
                val config = AppLLMConfig2(
                    systemPrompt, tools, mcps, offlineTools,
                    asrLanguageCode, ttsLanguageCode, domain, createTime,
                    asr, tts
                )
                // The cache is rewritten even after the old entry was delivered, so a later call
                // within 12 hours receives these newer values.
                CacheManager.saveString(cacheKey + code + "_" + languageId, Gson().toJson(config))

                if (needNet) {
                    LogUtils.i(TAG, "getAppLLMConfig return network")
                    run.invoke(config)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "getAppLLMConfig error: ", e)
                // If the cached value already went out, the failure is only logged.
                if (needNet) {
                    run.invoke(null)
                }
            }
        }
    }

    /**
     * 一键翻译文件
     */
    val oneClickTransUrl: String
        get() {
            return url + "/aiatoms/v1/oneClickTranslationFile"
        }

    /**
     * 图片翻译
     */
    val imageTransUrl: String
        get() {
            return url + "/function/imageTranslate"
        }

    /**
     * 翻译
     */
    val tsUrl: String
        get() {
            return url + "/aiatoms/v1/getTransLate"
        }
    val tsStreamUrl: String
        get() {
            return url + "/function/transLateStream"
        }

    /**
     * 文档OCR
     */
    val ocrUrl: String
        get() {
            return url + "/ocr/ocrDocumentFile"
        }

    /**
     * 音频转换接口
     */
    fun postAudioUrl(): String {
        return url + "/aiatoms/v1/speechBigFileToText"
    }

    /**
     * 语音转文字
     */
    val audioResult: String
        get() {
            return url + "/aiatoms/v1/getSpeechBigFileToText"
        }

    /**
     * 大文件语音识别 - 提交任务接口
     */
    fun postBigFileAsrUrl(): String {
        return url + "/function/bigFileSpeechRecognition"
    }

    /**
     * 查询任务结果接口
     */
    val bigFileAsrResult: String
        get() {
            return url + "/function/getBigFileSpeechRecognitionResult"
        }

    /**
     * 会议总结
     */
    val meetingSummaryUrl: String
        get() {
            return url + "/function/summary"
        }

    /**
     * 文件总结
     */
    val summaryToWordUrl: String
        get() {
            return url + "/aiatoms/v1/summaryToWordFile"
        }

    /**
     * 文字生成文字
     */
    val textGenerationTextStream: String
        get() {
            return url + "/gpt/textGenerationText"
        }

    /**
     * 文生图
     */
    fun textGenerationImage(): String {
        return url + "/gpt/textGenerationImage"
    }

    /**
     * AI 风格
     */
    fun aiStyleList(): String {
        return "$url/gpt/aiStyleList"
    }

    /**
     * 上传图片
     */
    val imgUploadUrl: String
        get() {
            return url + "/aiChargeClient/imageUploads"
        }

    /**
     * 文字转语音
     */
    val tTSUrl: String
        get() {
            return url + "/ms/tts/v1/getTextToSpeech"
        }

    /**
     * 文字转语音-流
     */
    val tTSStreamUrl: String
        get() {
            return url + "/function/ttsStreamChunk"
        }

    val tTSFile: String
        get() {
            return url + "/function/ttsStreamSseFile"
        }

    /**
     * ASR LLM TTS
     */
    fun getAsrLlmTts(sessionId: String, languageId: Int, isDialogue: Int, isTextFlag: Int, inputText: String): String {
        // The sessionId parameter is left out when empty. inputText is appended without encoding,
        // so sessionId "", languageId 1 and text "hi" end in
        // "...asrLlmTtsStream?languageId=1&ttsFlag=false&...&isTextFlag=0&inputText=hi" (with
        // isTextFlag 0).
        val sb = StringBuffer()
        sb.append(url + "/function/asrLlmTtsStream?")
        if (!TextUtils.isEmpty(sessionId)) {
            sb.append("sessionId=$sessionId&")
        }
        sb.append("languageId=$languageId&")
            .append("ttsFlag=false&")
            .append("retuenSentenceFlag=true&")
            .append("inputAudioType=1&")
            .append("outputAudioType=1&")
            .append("ttsFormat=1&")
            .append("isDialogue=$isDialogue&")
            .append("isTextFlag=$isTextFlag&")
            .append("inputText=$inputText")

        return sb.toString()
    }

    /**
     * 语音识别
     */
    fun getSpeechRecognitionUrl(sourceLanId: String, transLanId: String, isTrans: Boolean, isTts: Boolean, isMutualTrans: Boolean): String {
        // Booleans are written as "true" or "false", for example
        // fromLanguageId=1&toLanguageId=2&transFlag=true.
        return url + "/function/speechRecognition?fromLanguageId=" + sourceLanId + "&toLanguageId=" + transLanId + "&transFlag=" + isTrans + "&ttsFlag=" + isTts + "&mutualTranslationFlag=" + isMutualTrans
    }

    /**
     * With the defaults, a source id "1" yields "languageId=1&audioType=1&startEndFlag=true".
     */
    fun getSpeechRecognitionUrl2(sourceLanId: String, audioType: Int = 1, startEndFlag: Boolean = true): String {
        return url + "/function/singleSpeechRecognition?languageId=" + sourceLanId + "&audioType=" + audioType + "&startEndFlag=" + startEndFlag
    }

    /**
     * 通用意图识别
     */
    val iRUrl: String
        get() {
            return url + "/function/getIntentionIdentify"
        }

    /**
     * 会议-AI 语音识别 URL
     */
    fun getAsrURL(meetingNo: String, versionNo: String): String {
        // Uses Host.aiASRHost instead of the gateway base. The same applies to getRealTimeURL
        // below.
        return Host.aiASRHost + "machine/websocket/speechIdentify?meetingNo=" + meetingNo + "&versionNo=" + versionNo
    }

    /**
     * 会议_AI 同声翻译 URL
     */
    fun getRealTimeURL(meetingNo: String, versionNo: String, sign: String): String {
        return Host.aiASRHost + "machine/websocket/realTimeCommunication?meetingNo=" + meetingNo + "&versionNo=" + versionNo + "&sign=" + sign
    }

    /**
     * 产品ID
     */
    val productId: String
        get() {

            // The value is read from DeviceDao on every access. With no stored device the header
            // value is "0".
            val device = DeviceDao.getLastDevice()

            return if (device != null) {
                device.productId.toString()
            } else {
                "0"
            }
        }

    /**
     * 渠道ID
     */
    val channelId: String
        get() {

            val device = DeviceDao.getLastDevice()
            // Returns "9" only for product ids 7 and 15. Any other product, or no stored device,
            // gives "0".
            return if (device != null && (device.productId == 7 || device.productId == 15)) {
                "9"
            } else {
                "0"
            }
        }

    /**
     * 生成请求Heads
     * @param projectId 规则类型
     */
    fun getHeads(projectId: Int): Map<String, String> {
        // The serial number is looked up in the cache under a key built from the last device's MAC
        // address.
        val sn = CacheManager.getString("device_sn_" + DeviceDao.getLastDeviceMac())
        val lastDevice = DeviceDao.getLastDevice()
        val deviceCode = lastDevice?.code
        // Each call reads the last device again through channelId, productId and the code lookup,
        // so the headers follow whatever device DeviceDao stored last. Model-Type and Client-Type
        // are always "2".
        return mapOf(
            "Channel-Id" to channelId,
            "Product-Id" to productId,
            "Model-Type" to "2",
            "Client-Type" to "2",
            "Rule-Content-Type" to projectId.toString(),
            "Sn-Code" to (sn),
            "Device-Code" to (DeviceDao.getLastDevice()?.code ?: "")
        )
    }

    /**
     * TTT
     */
    val tTTUrl: String
        get() {
            return url + "/function/getStreamCompletions"
        }

    /**
     * 翻译字典
     */
    val tsListUrl: String
        get() {
            return url + "/ms/translate/v1/getTransLateDict"
        }

    /**
     * ASR languages of the translate dictionary, one page, names in the given language.
     */
    fun getTsAsrListUrl(pageNum: Int, pageSize: Int, languageId: Int): String {
        // Paging and the display language go into the query, for example
        // pageNum=1&pageSize=20&languageId=1.
        return url + "/ms/translate/v1/getAsrLanguageList?pageNum=$pageNum&pageSize=$pageSize&languageId=$languageId"
    }

    fun getAsrSingleUrl(languageId: Int): String {
        // Uses the "/bj/stt" path under the gateway base instead of the "/function" or "/aiatoms"
        // groups.
        return url + "/bj/stt/v1/getSpeechToText?languageId=$languageId"
    }

    /**
     * AI
     */
    val aiUrlQuery: String
        get() {
            // The only endpoint whose host is fixed by environment here instead of coming from
            // Host.aiHost.
            val aiHost = if (EvnMgr.isTest()) "https://test-portal.service.example/test" else "https://portal.service.example"
            return "$aiHost/microLife/button-tab-config/getConfigByChannelAndVersion"
        }

    /**
     * 文生音乐列表
     */
    val ttmListUrl: String
        get() {
            return url + "/ms/ttm/v1/getMusicPiazza"
        }

    /**
     * 按ID获取文生音乐
     */
    val ttmByIdUrl: String
        get() {
            // The one endpoint under the "/sound" path. The other music endpoints use "/ms" or
            // "/aiatoms".
            return url + "/sound/ttm/v1/getTextToMusicById"
        }

    /**
     * 随机获取歌词
     */
    val randomLyricUrl: String
        get() {
            return url + "/ms/ttm/v1/getMusicRandomLyric"
        }

    /**
     * 文生音乐
     */
    val ttmUrl: String
        get() {
            return url + "/aiatoms/v1/getTextToMusic"
        }

    /**
     * 保存文生音乐结果
     */
    val saveTtmUrl: String
        get() {
            return url + "/ms/ttm/v1/inertMusicResult"
        }

    /**
     * 图生文和文生文
     */
    val imageAndTextUrl: String
        get() {
            return url + "/function/imageAndTextGenerationTextStream"
        }

    /**
     * 眼镜对话接口
     */
    val glassChatCase: String
        get() {
            // Like the other getters, this one gives only the address. The request body and method
            // are set by the caller.
            return url + "/function/initDialogueText"
        }
}
