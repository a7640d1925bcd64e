/*
 * Keeps server-sent feature switches and tab settings as JSON strings in CacheManager and answers
 * lookups from that cache. fetchSwitchConfig runs on an IO coroutine. It stores the switch list,
 * posts true on EventMgr.switchFunction, then fetches and caches the tab settings. The lookup
 * methods parse the cached JSON on each call and match entries by buttonTabId. When nothing
 * matches or parsing fails, they fall back to a default SwitchResultEntity. fetchBuryPointConfig
 * separately caches the buryPoint switch and pushes its status to BuryPointManager.
 */
package com.tormeria.common.functionSwitch

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.common.EventMgr
import com.tormeria.common.ab.NorthStarABManager
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.functionSwitch.SwitchRequestEntity
import com.tormeria.common.network.entity.functionSwitch.SwitchResultEntity
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao
import com.tormeria.common.tabconfig.XtabConfigBeanItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.hjq.gson.factory.GsonFactory as GsonProvider

/**
 * * 模块开关配置
 */
object FunctionSwitchManager {



    private const val TAG = "FunctionSwitchManager"
    /**
     * Holds the switch list written by fetchSwitchConfig; an empty string means no switches are
     * known.
     */
    private const val CACHE_KEY_FUNCTION_SWITCH = "cacheKeyFunctionSwitch"

    const val KEY_BENEFITS = "benefits"
    const val KEY_MIDDLE = "middle"
    const val KEY_HOME = "home"
    const val KEY_GAME = "game"
    const val KEY_MINE = "mine"
    const val KEY_DEVICE = "device"
    /**
     * Used as both the request key and the matched buttonTabId in fetchBuryPointConfig.
     */
    const val KEY_BURY_POINT = "buryPoint"



    /**
     * 剧场、小说、视频三个 Tab 配置,目前只有小说 Tab
     */
    private const val  CACHE_KEY_TAB_CONFIG_SWITCH = "cacheKeyTabConfigSwitch"

    const val KEY_VIDEO = "video"
    /**
     * Matched as a buttonTabId and also against XtabConfigBeanItem.pageUrl in
     * getSwitchStatusByButtonId.
     */
    const val KEY_NOVEL = "novel"
    const val KEY_PLAYLET = "playlet"

    /**
     * Both fetch methods launch here and return at once, so their results reach callers only
     * through the cache, the event and BuryPointManager.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * 获取服务端下发的-Tab配置
     */
    private suspend fun fetchTabConfig() {
        // Exceptions from this call are not caught here; they reach the catch in
        // fetchSwitchConfig. A failed response keeps the previously cached tab settings.
        val response = RetrofitManager.instance.miniAppService.getUserTabConfig(UserDao.getUser().uid.toString())
        if(response.isSuccess){
            val json = GsonProvider.gson().toJson(response.data?.data)
            CacheManager.saveString(CACHE_KEY_TAB_CONFIG_SWITCH,json)
            LogUtils.d(TAG," fetchTabConfig $json")
        }

    }

    /**
     * 功能模块开关
     * @param functionSwitch
     */
    @Suppress("ControlFlowWithEmptyBody")
    fun fetchSwitchConfig(functionSwitch: SwitchRequestEntity) {
        coroutineScope.launch {
            try {
                val result = RetrofitManager.instance.functionSwitch.getFunctionSwitch(functionSwitch)
                // A null or empty result overwrites the cache with an empty string, so lookups
                // stop returning switches from an earlier fetch.
                if (result != null && result.data.isNotEmpty()) {
                    CacheManager.saveString(CACHE_KEY_FUNCTION_SWITCH, Gson().toJson((result.data)))
                } else {
                    CacheManager.saveString(CACHE_KEY_FUNCTION_SWITCH, "")
                }
                // The event is posted after the switch cache is written, but before the tab
                // settings are fetched. Listeners may therefore still see the old tab settings. If
                // the request throws, no event is posted.
                EventMgr.switchFunction.post(true)
                fetchTabConfig()
            } catch (e: Exception) {
                LogUtils.e(TAG, "getSwitch error = " + e.message)
            }

        }
    }

    /**
     * 查看-每个功能-模块开关
     * @param buttonTabId
     * @return
     */
    fun getSwitchByButtonId(buttonTabId: String): SwitchResultEntity {
        // The cached string is parsed again on every call, and nothing is kept in memory.
        val switchConfig = CacheManager.getString(CACHE_KEY_FUNCTION_SWITCH, "")
        if (switchConfig.isNotEmpty()) {
            try {
                val type = object : TypeToken<List<SwitchResultEntity>>() {}.type
                val list = Gson().fromJson<List<SwitchResultEntity>>(switchConfig, type)
                // An empty id or list skips the search. If entries share an id, the first one
                // wins.
                if (buttonTabId.isNotEmpty() && list.isNotEmpty()) {
                    for (bean in list) {
                        if (bean.buttonTabId.isNotEmpty() && buttonTabId == bean.buttonTabId) {
                            return bean
                        }
                    }
                }
            } catch (e: Exception) {
                // Malformed cached JSON gives the default entity instead of throwing.
                return SwitchResultEntity()
            }
        }

        return SwitchResultEntity()
    }


    /**
     * 查看-每个功能-模块 - 返回对应Config配置
     * @param buttonTabId
     * @return
     */
    fun getSwitchConfigByButtonId(buttonTabId: String): String {
        try {
            val entity = getSwitchByButtonId(buttonTabId)
            //方法说明： 返回状态优先判断为true
            return if (entity.status) {
                // A null buttonTabConfig becomes an empty string.
                entity.buttonTabConfig?:""
            } else {
                entity.buttonTabConfig?:""
            }
        } catch (e: Exception) {
            return ""
        }

    }




    /**
     * 查看-每个功能-模块 - 返回对应Config配置
     * @param buttonTabId
     * @return
     */
    fun getSwitchConfigByButtonId(
        list: List<SwitchResultEntity>,
        buttonTabId: String
    ): SwitchResultEntity {
        try {
            // Uses the same matching rule as getSwitchByButtonId, but over a list the caller
            // supplies, without touching the cache.
            if (buttonTabId.isNotEmpty() && list.isNotEmpty()) {
                for (bean in list) {
                    if (bean.buttonTabId.isNotEmpty() && buttonTabId == bean.buttonTabId) {
                        return bean
                    }
                }
            }
        } catch (e: Exception) {
            return SwitchResultEntity()
        }
        return SwitchResultEntity()
    }


    /**
     * 获取服务端下发的对应 Tab 配置
     * 在A/B 分流 XXX 的条件下
     * note: 返回值非空判断，需要注意
     * @return
     */
    fun getTabConfig(): List<XtabConfigBeanItem>? {
        // The A/B flag defaults to false. When it is off, the method returns null without reading
        // the cache.
        val mShowNovelTab = NorthStarABManager.getABTestBoolean("superAppFirstPageConfig/NovelTab",false)
        if(!mShowNovelTab){
            return null
        }

        try {
            val json = CacheManager.getString(CACHE_KEY_TAB_CONFIG_SWITCH,"")
            if(json.isEmpty()){
                return null
            }
            val data = GsonProvider.gson().fromJson<MutableList<XtabConfigBeanItem>>(json,object :TypeToken<List<XtabConfigBeanItem>>(){}.type)
            //这里需要注意，存在箅子数据为空的情况
            data.removeIf {
                it == null
            }
            LogUtils.e(TAG," getTabConfig total: ${data.size} ")
            // Any count other than five, such as four or six, gives null.
            return if(data.size == 5){
                data
            }else{
                null
            }

        } catch (e:Exception){
            LogUtils.e(TAG," getTabConfig ${e.message} ")
            return null
        }
    }

    fun  getSwitchStatusByButtonId(buttonTabId:String,xTabConfigBeans: List<XtabConfigBeanItem>?): Boolean{
        val entity = getSwitchByButtonId(buttonTabId)
        //小说tab如果要显示那么本地电子书和小说次元的开关都必须是开的状态
        if(KEY_NOVEL == buttonTabId) {
            if(entity.status && xTabConfigBeans!=null){
                for (xtabConfigBean in xTabConfigBeans) {
                    if (FunctionSwitchManager.KEY_NOVEL == xtabConfigBean.pageUrl) {
                        return true
                    }
                }
            }
            return false
        }

        // Every other id returns the matched switch status, or the default entity's status when
        // nothing matches.
        return entity.status
    }

    /**
     * 获取服务端下发的BuryPoint配置
     * 状态，true为开启，false为关闭
     * @return
     */
    fun fetchBuryPointConfig(){
        coroutineScope.launch {
            try {
                val requestEntity = SwitchRequestEntity(KEY_BURY_POINT,"66.66.66")
                val entity = RetrofitManager.instance.functionSwitch.getFunctionSwitch(requestEntity)

                if(entity != null && entity.data.isNotEmpty()){
                    // Each matching entry writes both values, so with duplicates the last one
                    // wins.
                    for (bean in entity.data) {
                        if(bean.buttonTabId.isNotEmpty() && KEY_BURY_POINT == bean.buttonTabId){
                           CacheManager.saveBoolean("cacheKeyBuryPointConfigSwitch", bean.status)
                           BuryPointManager.isUserDbBuryPoint = bean.status
                        }
                    }

                }else{
                    // An empty response caches false but leaves BuryPointManager.isUserDbBuryPoint
                    // unchanged. An exception leaves both unchanged.
                    CacheManager.saveBoolean("cacheKeyBuryPointConfigSwitch", false)
                }

            }catch (e:Exception){
                LogUtils.e(TAG,"fetchBuryPointConfig error = ${e.message}")
            }
        }


    }
}
