/*
 * Chooses and remembers the languages used for AI speech features. Each tag's source and target
 * languages are stored in CacheManager under "langSource_" and "langTrans_" keys, with fixed
 * defaults when nothing is saved. Supported recognition languages for each function id come from
 * getAsrLangList, which keeps non-empty results in asrLangMap for the life of the process.
 * requestAsrLangList and startAsrLan run that fetch on the IO dispatcher and call back on the main
 * dispatcher; startAsrLan also picks one language from the device setting or the app locale.
 */
package com.tormeria.module.ai

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceSettingDao
import com.tormeria.common.utils.SystemUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.LanguageUtils
import com.tormeria.commponent.module.ai.DeviceChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

object AiLanguageMgr {

    private const val TAG = "AiLanguageMgr"
    /**
     * Language lists fetched so far, keyed by function id. Only non-empty lists are stored, and
     * the map is written from IO-dispatcher coroutines.
     */
    private val asrLangMap = ConcurrentHashMap<Int, MutableList<AiLanguage>>()

    /**
     * A non-empty name from LanguageUtils for the code wins; a null code is looked up as "".
     * Otherwise the Chinese name is used when the app language contains "zh", else the English
     * name.
     */
    fun getLanguageStr(mContext: Context, aiLanguage: AiLanguage): String {
        val appLanguage = SystemUtils.getLanguage().language
        val languageStr = LanguageUtils.getLanguageStr(mContext, aiLanguage.languageCode ?: "")
        if (!TextUtils.isEmpty(languageStr)) {
            return languageStr
        }
        return if (appLanguage.contains("zh")) {
            aiLanguage.languageZhName
        } else {
            aiLanguage.languageEnName
        }
    }

    /**
     * 获取之前保存的原文语言
     */
    fun getSourceAiLanguage(tag: String): AiLanguage {
        // Reads the key that saveAiLanguage writes. With nothing saved, the default has id 175,
        // code "zh" and the zh string resource as both names.
        var sourceLanguage = CacheManager.getData("langSource_" + tag, AiLanguage::class.java)
        if (sourceLanguage == null) {
            sourceLanguage = AiLanguage().apply {
                val context = BaseApplication.getContext()
                languageId = 175
                val name = context.getString(R.string.language_zh)
                languageEnName = name
                languageZhName = name
                languageCode = "zh"
            }
        }
        return sourceLanguage
    }

    /**
     * 获取之前保存的译文语言
     */
    fun getTransAiLanguage(tag: String): AiLanguage {
        // Same as the source side but with the "langTrans_" prefix. The default has id 83, code
        // "en" and the en string resource as both names.
        var transLanguage = CacheManager.getData("langTrans_" + tag, AiLanguage::class.java)
        if (transLanguage == null) {
            transLanguage = AiLanguage().apply {
                val context = BaseApplication.getContext()
                languageId = 83
                val name = context.getString(R.string.language_en)
                languageEnName = name
                languageZhName = name
                languageCode = "en"
            }
        }
        return transLanguage
    }

    /**
     * A null argument leaves that side's saved value untouched, so either side can be updated
     * alone.
     */
    fun saveAiLanguage(tag: String, sourceLanguage: AiLanguage?, transLanguage: AiLanguage?) {
        if (sourceLanguage != null) {
            CacheManager.saveData("langSource_" + tag, sourceLanguage)
        }
        if (transLanguage != null) {
            CacheManager.saveData("langTrans_" + tag, transLanguage)
        }
    }

    /**
     * 获取支持的语言
     */
    fun requestAsrLangList(functionId: Int, callback: BaseCallback<List<AiLanguage>>) {
        // The callback always gets code 0, even when the fetch failed and the list is empty.
        GlobalScope.launch(Dispatchers.IO) {
            val mLanguageList = getAsrLangList(functionId)
            LogUtils.d(TAG, "mAsrLanguageList = ${mLanguageList.size} ; $functionId")
            withContext(Dispatchers.Main) {
                callback.callback(0, mLanguageList)
            }
        }
    }

    /**
     * 获取可以录制的语言
     */
    fun startAsrLan(
        mac: String,
        function: Int,
        callback: BaseCallback<AiLanguage>
    ) {
        GlobalScope.launch(Dispatchers.IO) {
            val deviceModel = DeviceDao.getDevice(mac)
            val mLanguageList = getAsrLangList(function)
            LogUtils.d(TAG, "mLanguageList = ${mLanguageList.size}")
            if (mLanguageList.isEmpty()) {
                withContext(Dispatchers.Main) {
                    callback.callback(0, null)
                }
            } else {
                // The device-setting path needs a non-empty mac and a stored device whose
                // productId is 0, 6 or 2; every other case uses the app language.
                val isAI = deviceModel != null && (deviceModel.productId == 0 || 6 == deviceModel.productId || 2 == deviceModel.productId)
                if (!TextUtils.isEmpty(mac) && deviceModel != null && isAI) {
                    // The setting is read for the mac argument.
                    val deviceLanguage = DeviceSettingDao.getDeviceSettingModel(mac).language
                    LogUtils.d(TAG, "deviceLanguage = $deviceLanguage")
                    withContext(Dispatchers.Main) {
                        // The setting goes through mapKey, so setting "1" looks for id 83. A
                        // setting that isn't a key gives null as the id, and when nothing matches
                        // the callback gets null.
                        val record: AiLanguage? =
                            mLanguageList.find { it.languageId == mapKey[deviceLanguage] }
                        val lan: AiLanguage? = record
                        callback.callback(0, lan)
                    }
                } else {
                    val appLanguage = SystemUtils.getLanguage().language
                    LogUtils.d(TAG, "appLanguage = $appLanguage")
                    withContext(Dispatchers.Main) {
                        // 根据当前系统语言设置目标语言
                        var aiLanguage = mLanguageList.firstOrNull { appLanguage.contains(it.languageCode ?: "") }
                        if (null == aiLanguage) {
                            aiLanguage = mLanguageList.firstOrNull { it.languageId == 175 }
                            if (null == aiLanguage) {
                                aiLanguage = mLanguageList.firstOrNull { it.languageId == 83 }
                            }
                        }
                        callback.callback(0, aiLanguage)
                    }
                }
            }
        }
    }

    /**
     * Turns the device setting value read in startAsrLan into a languageId; values absent here
     * find no language.
     */
    private val mapKey = mapOf(
        "0" to 175,
        "1" to 83,
        "2" to 127,
        "3" to 93,
        "4" to 153,
        "5" to 155,
        "6" to 128,
        "8" to 68,
        "9" to 134,
        "10" to 167,
        "11" to 40,
        "12" to 168,
        "13" to 115,
        "15" to 124,
        "24" to 172
    )

    /**
     * A cached non-empty list is returned as is. Otherwise the list is fetched with headers for
     * this function id and cached when data is non-null. A failed request is only logged and
     * returns an empty list. Empty results aren't cached, so the next call requests again.
     */
    private suspend fun getAsrLangList(functionId: Int): MutableList<AiLanguage> {
        val langList = asrLangMap[functionId] ?: ArrayList()
        if (langList.isNotEmpty()) {
            LogUtils.i(TAG, "getAsrLangList have cache: " + langList.size)
            return langList
        }
        try {
            val heads = DeviceChannel.getHeads(functionId).toMutableMap()
            val tsAsrListUrl = DeviceChannel.getTsAsrListUrl(1, 50, 175)
            val transferAsrLangList = RetrofitManager.getInstance().apiWkAiSign
                .transferAsrLangList(tsAsrListUrl, heads)
            val asrAudioRecord = transferAsrLangList.data
            if (asrAudioRecord != null) {
                langList.addAll(asrAudioRecord)
                asrLangMap[functionId] = langList
            }
        } catch (e: Exception) {
            LogUtils.i(TAG, "getAsrLangList onFail: " + ThrowableUtils.getFullStackTrace(e))
        }
        return langList
    }
}
