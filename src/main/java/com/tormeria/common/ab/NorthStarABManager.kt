/*
 * Holds experiment settings from a remote AB service for the current user, keeps them in memory
 * and in CacheManager, and answers typed lookups by key. init loads the cached settings at once,
 * then starts an IO coroutine that requests fresh ones. On success that coroutine replaces
 * experimentConfigs, caches it with two feature flags, the experiment ids and the user id, and
 * posts tracking events for the assignment. Whatever the request's outcome, it then initializes
 * the home and tracking configs. Every getter runs a shared lookup in which a default from
 * NorthStartConfigs beats fetched values, then converts the result leniently, falling back to the
 * caller's default.
 */
package com.tormeria.common.ab

import android.util.Log
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.burypoint.NorthStarSceneIdExtendInfo
import com.tormeria.common.burypoint.utils.EventTrackingIPKotlinUtil
import com.tormeria.common.helper.HomeConfigHelper
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.video.ABPost
import com.tormeria.common.network.entity.video.UserInfo
import com.tormeria.common.network.logger.CommonNetworkLogger
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.DeviceIdUtils
import com.hjq.gson.factory.GsonFactory as GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * AB test configuration manager.
 * 
 * This object manages AB test configurations from the north star service,
 * including fetching, caching, and reporting metrics.
 */
object NorthStarABManager {
    private const val TAG = "NorthStarABManager"

    private const val CACHE_KEY_CURRENT_USER_ID = "currentUserIdOfNorthStar"
    /**
     * reqTime of the last successful response, or 0 before one arrives or when it is absent; sent
     * in the first tracking event.
     */
    private var requestTime = 0L
    /**
     * Set by init and written to the cache only after a successful fetch.
     */
    private var currentUserId = ""
    /**
     * Raw copy of parts of the latest response; the getters here read experimentConfigs, not this
     * map.
     */
    private val abTestConfig = ConcurrentHashMap<String, Any?>()
    /**
     * Scope that lives as long as the object, on the IO dispatcher; it runs both the fetch and the
     * follow-up report, and nothing here cancels it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private const val CACHE_KEY_EXPERIMENT_IDS = "experimentIdsOfNorthStar"
    private const val CACHE_KEY_EXPERIMENT_CONFIGS = "experimentConfigsOfNorthStar"
    /**
     * Filled only from a successful response; init does not load the cached id list into this
     * field.
     */
    private var experimentIds: List<String> = java.util.ArrayList()
    /**
     * The tree every lookup walks: empty at start, filled from the cache by init or
     * optABTestObjectOrMmkv, and replaced as a whole by a fetch.
     */
    private var experimentConfigs: JSONObject = JSONObject()
    

    /**
     * Reads the cached settings on the caller's thread so getters answer with last session's
     * values straight away, then hands off to the async fetch; init returns before any response.
     */
    fun init(userId: String) {
        currentUserId = userId
        val cachedUserId = CacheManager.getString(CACHE_KEY_CURRENT_USER_ID, "")
        // The cast is unchecked, so list elements are not verified as strings; a null or non-list
        // result gives an empty list.
        @Suppress("UNCHECKED_CAST")
        val cachedExperimentIds =
            (CacheManager.getData(CACHE_KEY_EXPERIMENT_IDS, java.util.ArrayList::class.java) as? MutableList<String>)
                ?: java.util.ArrayList<String>()
        
        // Initialize experimentConfigs from cache
        try {
            // An empty string gives an empty object, and corrupt cached text throws inside the
            // try, so it also ends as an empty object.
            val cachedConfigsString = CacheManager.getString(CACHE_KEY_EXPERIMENT_CONFIGS)
            experimentConfigs = if (cachedConfigsString.isNotEmpty()) {
                JSONObject(cachedConfigsString)
            } else {
                JSONObject()
            }
        } catch (e: Exception) {
            experimentConfigs = JSONObject()
        }
        
        val us = UserInfo(currentUserId)
        // Traffic id "super_app" is the same scene id the first tracking event reports.
        val ab = ABPost(
            trafficConfigId = "super_app",
            removeConfigsAtomicKey = true,
            user = us
        )
        fetchABTestConfig(ab, cachedUserId, cachedExperimentIds)
    }

    private fun fetchABTestConfig(source: ABPost, cachedUserId: String, cachedExperimentIds: List<String>) {
        coroutineScope.launch {
            try {
                val northStarLogs = RetrofitManager.getInstance().northStar
                val result = northStarLogs.getAB(source)
                // A null result or null data skips every update and cache write, leaving the
                // cached settings from init in use.
                if (result != null && result.data != null) {
                    abTestConfig["domains"] = result.data?.domains
                    abTestConfig["experimentIds"] = result.data?.experimentIds
                    abTestConfig["experimentConfigs"] = result.data?.experimentConfigs
                    // A response without experimentConfigs sets an empty object, and that empty
                    // "{}" is then cached over the previous settings.
                    experimentConfigs = result.data?.experimentConfigs ?: JSONObject()
                    requestTime = result.data?.reqTime ?: 0L
                    CacheManager.saveString(CACHE_KEY_EXPERIMENT_CONFIGS, experimentConfigs.toString())
                    experimentIds = result.data?.experimentIds ?: ArrayList()
                
                    LogUtils.i(TAG, "result is ${result.data}")
                    CommonNetworkLogger.getInstance().print("", "result = ${result.data}")
                
                    // For example {"superAppServiceConfig":{"enableTracking":true}} gives true; a
                    // missing inner object gives false.
                    val enableTracking = result.data?.experimentConfigs
                        ?.optJSONObject("superAppServiceConfig")?.optBoolean("enableTracking") ?: false
                    CacheManager.saveBoolean("superAppServiceConfig", enableTracking)
                    LogUtils.i(TAG, "enableTracking: $enableTracking")
                    CommonNetworkLogger.getInstance().print(
                        "NorthStarAB",
                        "NotCheckEnableFollow"
                    )
                    val enableRetryRequest = result.data?.experimentConfigs
                        ?.optJSONObject("superAppServiceOptimizeConfig")?.optBoolean("enableRetryRequest") ?: false
                    CacheManager.saveBoolean("enableRetryRequest", enableRetryRequest)
                    abTestConfig["enableRetryRequest"] = enableRetryRequest
                    LogUtils.i(TAG, "enableRetryRequest: $enableRetryRequest")

                    // Must follow the assignments of requestTime and experimentIds above, since
                    // the report reads both fields.
                    reportConfigFetched()
                    CacheManager.saveString(CACHE_KEY_CURRENT_USER_ID, currentUserId)
                    CacheManager.saveData(
                        CACHE_KEY_EXPERIMENT_IDS,
                        experimentIds
                    )
                }
            } catch (e: Exception) {
                // Network or parsing errors are logged and swallowed; fields assigned before the
                // throw keep their new values.
                LogUtils.e(TAG, "getAB error = ${e.message}")
            }
            // Sits outside the try, so home and tracking configs are initialized after success, a
            // null result or an error alike.
            withContext(Dispatchers.IO) {
                HomeConfigHelper.initHomeConfig()
                // Initialize ab config for buried point reporting
                BuryPointManager.initAbBuryConfig()
            }
        }
    }
    
    /**
     * Get AB test string value
     */
    @JvmStatic
    fun getABTestValue(key: String, defaultValue: String = ""): String {
        // Non-string values are turned into text, so a number 3 gives "3"; only a missing value
        // gives the default.
        return toString(optABTestObject(key)) ?: defaultValue
    }
    
    /**
     * Get AB test boolean value
     */
    @JvmStatic
    fun getABTestBoolean(key: String, defaultValue: Boolean = false): Boolean {
        // Accepts a Boolean or the text "true"/"false" in any case; 1 or "1" gives the default.
        return toBoolean(optABTestObject(key)) ?: defaultValue
    }
    
    /**
     * Get AB test integer value
     */
    @JvmStatic
    fun getABTestInt(key: String, defaultValue: Int = 0): Int {
        // Text is parsed as a double and truncated, so "2.9" and 2.9 both give 2; "abc" gives the
        // default.
        return toInteger(optABTestObject(key)) ?: defaultValue
    }
    
    /**
     * Get AB test long value
     */
    @JvmStatic
    fun getABTestLong(key: String, defaultValue: Long = 0): Long {
        // Same rules as the Int getter, so "12.5" gives 12 and non-numeric text gives the default.
        return toLong(optABTestObject(key)) ?: defaultValue
    }
    
    /**
     * Get AB test float value
     */
    @JvmStatic
    fun getABTestFloat(key: String, defaultValue: Float = 0f): Float {
        // Converted through a double, then narrowed to Float.
        return toDouble(optABTestObject(key))?.toFloat() ?: defaultValue
    }
    
    /**
     * Get AB test double value
     */
    @JvmStatic
    fun getABTestDouble(key: String, defaultValue: Double = 0.0): Double {
        return toDouble(optABTestObject(key)) ?: defaultValue
    }
    
    /**
     * Get AB test JSONArray value
     */
    @JvmStatic
    fun getABTestJSONArray(key: String, defaultValue: JSONArray = JSONArray()): JSONArray {
        // A stored JSONArray is returned as that same instance; text holding array JSON is parsed
        // into a new one, and malformed text gives the default.
        val value = optABTestObject(key)
        return when (value) {
            is JSONArray -> value
            is String -> try {
                JSONArray(value)
            } catch (e: Exception) {
                defaultValue
            }
            else -> defaultValue
        }
    }
    
    /**
     * Get AB test JSONObject value
     */
    @JvmStatic
    fun getABTestJSONObject(key: String, defaultValue: JSONObject = JSONObject()): JSONObject {
        // Same rule as the array getter: the stored JSONObject is returned as is, JSON text is
        // parsed, and anything else gives the default.
        val value = optABTestObject(key)
        return when (value) {
            is JSONObject -> value
            is String -> try {
                JSONObject(value)
            } catch (e: Exception) {
                defaultValue
            }
            else -> defaultValue
        }
    }
    
    /**
     * Get AB test boolean value for unified domain.
     * Loads the cached experiment configs first when none are loaded yet.
     */
    @JvmStatic
    fun getABTestForUnifiedDomain(key: String, defaultValue: Boolean = false): Boolean {
        // Unlike the other getters, this one can answer before init or after a fetch left the
        // settings empty, because its lookup loads the cache first.
        return toBoolean(optABTestObjectOrMmkv(key)) ?: defaultValue
    }
    
    /**
     * Get AB test object; a default configuration for the key takes precedence
     * 
     * @param key The key to look up in AB test config; '/' separates a path into nested objects
     * @return The default config value if present, else the AB test config value, or null
     */
    private fun optABTestObject(key: String): Any? {
        // A default config for the key takes precedence
        val defaultConfigValue = NorthStartConfigs.getDefaultConfig(key)
        // The default wins even when a fetched value exists, and each such lookup is logged.
        if (defaultConfigValue != null) {
            LogUtils.i(TAG, "Using default config for key: $key, value: $defaultConfigValue")
            return defaultConfigValue
        }

        // Follow the path through nested objects of experimentConfigs
        if (key.contains('/')) {
            // Walks one segment per level, so "a/b/c" on {"a":{"b":{"c":5}}} gives 5; if "b" held
            // a number the next step gives null. The one-level nested search below is not used for
            // paths.
            val keyPath = key.split('/')
            var currentJson: Any? = experimentConfigs
            for (i in keyPath.indices) {
                if (currentJson == null) {
                    break
                }
                currentJson = if (currentJson is JSONObject) currentJson.opt(keyPath[i]!!) else null
            }
            return currentJson
        } else {
            // Try to get the key directly from experimentConfigs
            val result = experimentConfigs.opt(key)
            // A missing key gives null here, so the search continues into nested objects.
            if (result != null) {
                return result
            }
            
            // If not found, search one level down in each nested object
            @Suppress("UNCHECKED_CAST")
            val keys = experimentConfigs.keys() as Iterator<String>
            // Searches only one level down, and the first nested object in key order that holds
            // the key wins: with {"x":{"k":1},"y":{"k":2}} the answer depends on iteration order.
            while (keys.hasNext()) {
                val nestedKey = keys.next()
                // The key comes from keys(), so this lookup finds an entry.
                val value = experimentConfigs.get(nestedKey)
                if (value is JSONObject) {
                    val nestedResult = value.opt(key)
                    if (nestedResult != null) {
                        return nestedResult
                    }
                }
            }
            
            return null
        }
    }

    /**
     * Like optABTestObject, but first loads the cached experiment configs when none are loaded
     */
    private fun optABTestObjectOrMmkv(key: String): Any? {
        // Load the cached configs when none are loaded
        if (experimentConfigs.length() <= 0) {
            // Runs only while the tree is empty; after a fetch cached "{}", reloading gives an
            // empty tree again.
            experimentConfigs = try {
                val cachedConfigsString = CacheManager.getString(CACHE_KEY_EXPERIMENT_CONFIGS)
                if (cachedConfigsString.isNotEmpty()) {
                    LogUtils.i(TAG, "optABTestObjectOrMmkv config")
                    JSONObject(cachedConfigsString)
                } else {
                    JSONObject()
                }
            } catch (e: Exception) {
                JSONObject()
            }
        }
        // A default config for the key takes precedence
        val defaultConfigValue = NorthStartConfigs.getDefaultConfig(key)
        // From here the lookup follows the same rules as optABTestObject: the default first, then
        // the path walk or the top-level and one-level search.
        if (defaultConfigValue != null) {
            LogUtils.i(TAG, "Using default config for key: $key, value: $defaultConfigValue")
            return defaultConfigValue
        }
        if (key.contains('/')) {
            val keyPath = key.split('/')
            var currentJson: Any? = experimentConfigs
            for (i in keyPath.indices) {
                if (currentJson == null) {
                    break
                }
                currentJson = if (currentJson is JSONObject) {
                    currentJson.opt(keyPath[i]!!)
                } else {
                    null
                }
            }
            return currentJson
        } else {
            // Try to get the key directly from experimentConfigs
            val result = experimentConfigs.opt(key)
            if (result != null) {
                return result
            }
            
            // If not found, search one level down in each nested object
            @Suppress("UNCHECKED_CAST")
            val keys = experimentConfigs.keys() as Iterator<String>
            while (keys.hasNext()) {
                val nestedKey = keys.next()
                val value = experimentConfigs.get(nestedKey)
                if (value is JSONObject) {
                    val nestedResult = value.opt(key)
                    if (nestedResult != null) {
                        return nestedResult
                    }
                }
            }
            
            return null
        }
    }
    
    /**
     * Report configuration fetched event
     */
    private fun reportConfigFetched() {
        // The first event carries the main experiment ids under scene "super_app"; the events
        // after it come from a second request.
        android.util.Log.d(TAG, "AB test config fetched successfully. Reporting bury point start")

        val buryPointV2 = NorthStarSceneIdExtendInfo(
            experimentIds,
            "super_app",
            requestTime,
            BuryPointManager.getLaunchId(),
            BuryPointManager.getSessionId()
        )
        // The payload is the Gson JSON of the info object, stamped with the current launch,
        // session and source page.
        BuryPointManager.postEvent(
            "abTest",
            "UserClustering",
            "",
            BuryPointManager.getSourcePageId(),
            System.currentTimeMillis(),
            GsonProvider.getGson().toJson(buryPointV2)
        )

        // Launched separately and not awaited, so the fetch coroutine moves on to the config
        // initialization without waiting for these events.
        coroutineScope.launch {
            try {
                val params: MutableMap<String, Any> = mutableMapOf()
                params["deviceId"] =
                    DeviceIdUtils.getUUID(BaseApplication.getContext())
                params[""] = EventTrackingIPKotlinUtil.getIP()
                params["source"] = "list"
                val apiVideo = RetrofitManager.getInstance().apiVideo
                val expIdsToCess = apiVideo.getExpIdsToCess(params)
                        // Each returned entry becomes its own event; a null or empty list posts
                        // nothing.
                        if (expIdsToCess?.data != null && expIdsToCess.data!!.isNotEmpty()) {
                            for (datum in expIdsToCess.data!!) {
                                // A null or empty expIds list becomes an empty list, and a null or
                                // empty sceneId becomes "".
                                val realExpIds = if (datum.expIds != null && datum.expIds!!.isNotEmpty()) {
                                    datum.expIds
                                } else {
                                    emptyList()
                                }
                                val realSceneId = if (datum.sceneId != null && datum.sceneId!!.isNotEmpty()) {
                                    datum.sceneId
                                } else {
                                    ""
                                }
                                
                                val expIdsToCess = NorthStarSceneIdExtendInfo(
                                    realExpIds,
                                    realSceneId,
                                    datum.requestTime ?: 0L,
                                    BuryPointManager.getLaunchId(),
                                    BuryPointManager.getSessionId()
                                )
                                BuryPointManager.postEvent(
                                    "abTest",
                                    "UserClustering",
                                    "",
                                    BuryPointManager.getSourcePageId(),
                                    System.currentTimeMillis(),
                                    GsonProvider.getGson().toJson(expIdsToCess)
                                )
                            }
                        }
                Log.d("NorthStarABManager", "AB test config fetched successfully. Reporting bury point end")
            } catch (e: Exception) {
                // Errors are only logged; the first event has already been posted by then.
                LogUtils.e(TAG, "getExpIdsToCess error = ${e.message}")
            }
        }
    }
    
    /**
     * Returns null for anything other than a Boolean or the text "true"/"false", so the caller's
     * default applies.
     */
    private fun toBoolean(value: Any?): Boolean? {
        return when (value) {
            is Boolean -> value
            is String -> when {
                "true".equals(value, ignoreCase = true) -> true
                "false".equals(value, ignoreCase = true) -> false
                else -> null
            }
            else -> null
        }
    }
    
    private fun toInteger(value: Any?): Int? {
        return when (value) {
            is Int -> value
            is Number -> value.toInt()
            is String -> try {
                value.toDouble().toInt()
            } catch (e: NumberFormatException) {
                null
            }
            else -> null
        }
    }
    
    /**
     * Same rules as toInteger, applied to Long.
     */
    private fun toLong(value: Any?): Long? {
        return when (value) {
            is Long -> value
            is Number -> value.toLong()
            is String -> try {
                value.toDouble().toLong()
            } catch (e: NumberFormatException) {
                null
            }
            else -> null
        }
    }
    
    /**
     * Any Number is widened to Double; text that does not parse gives null.
     */
    private fun toDouble(value: Any?): Double? {
        return when (value) {
            is Double -> value
            is Number -> value.toDouble()
            is String -> try {
                value.toDouble()
            } catch (e: NumberFormatException) {
                null
            }
            else -> null
        }
    }
    
    /**
     * Only null gives null; JSON objects and numbers give their text form.
     */
    private fun toString(value: Any?): String? {
        return when (value) {
            is String -> value
            null -> null
            else -> value.toString()
        }
    }
}
