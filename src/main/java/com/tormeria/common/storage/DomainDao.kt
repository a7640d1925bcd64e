/*
 * Keeps a domain and request configuration fetched from the server, gated by an A/B flag, in two
 * copies: domainData in memory and the raw JSON in CacheManager. Readers take the memory copy
 * first and otherwise parse the stored JSON; getDomainBean and domainUrl ignore the flag.
 * fetchDomainConfig first loads the stored copy into memory, then asks the server on an IO
 * coroutine and, on success, replaces both copies; an empty config clears both.
 */
package com.tormeria.common.storage

import com.tormeria.common.ab.NorthStarABManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.domain.AndroidBundleMonitor
import com.tormeria.common.network.entity.domain.DomainBean
import com.tormeria.common.network.entity.domain.DomainConfig
import com.tormeria.common.network.entity.functionSwitch.SwitchRequestEntity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * 域名配置DAO
 * 管理域名配置和请求超时配置
 */
object DomainDao {

    private const val TAG = "DomainDao"
    private const val KEY_DOMAIN_CONFIG = "domain_config_and_timeout"
    private const val CHANNEL = "api_replace"
    private const val VERSION = "99.99.99"

    /**
     * Stays null until fetchDomainConfig runs with the flag on and finds a config; while null,
     * each read parses the stored JSON again.
     */
    private var domainData: DomainConfig? = null

    /**
     * 是否启用域名优化功能
     */
    private val abTest: Boolean
        get() = NorthStarABManager.getABTestForUnifiedDomain(
            "superAppServiceOptimizeConfig/timeConsuming",
            false
        )

    /**
     * 获取域名配置
     */
    private val domainConfig: DomainConfig?
        get() = CacheManager.getData(KEY_DOMAIN_CONFIG, DomainConfig::class.java)

    /**
     * 删除域名配置
     */
    internal fun removeDomainConfig() {
        CacheManager.remove(KEY_DOMAIN_CONFIG)
    }

    /**
     * 从缓存获取域名配置（优先使用内存缓存）
     */
    private fun getDomainConfigFromCache(): DomainConfig? {
        domainData?.let {
            return it
        }
        return domainConfig
    }

    /**
     * 拉取域名配置
     */
    fun fetchDomainConfig() {
        LogUtils.i(TAG, "start fetchDomainConfig")
        // The flag is read on every access; when it is off, nothing is loaded or fetched and
        // domainData keeps its value.
        if (!abTest) {
            LogUtils.i(TAG, "start fetchDomainConfig, domainChannel is false")
            return
        }

        domainData = domainConfig
        // The call returns before the request finishes; nothing awaits or cancels this job.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = RetrofitManager.getInstance().apiOther.getDomainConfig(
                    SwitchRequestEntity(CHANNEL, VERSION)
                )

                val data = result.data
                if (data.isEmpty()) {
                    LogUtils.i(TAG, "data isEmpty")
                    return@launch
                }

                // Only the first entry of the response is used.
                val buttonTabConfig = data[0].buttonTabConfig
                if (buttonTabConfig == null) {
                    LogUtils.i(TAG, "buttonTabConfig is null")
                    return@launch
                }

                // An empty config clears both copies, while a null one, handled above, keeps them
                // as they were.
                if (buttonTabConfig.isEmpty()) {
                    LogUtils.i(TAG, "buttonTabConfig is empty")
                    domainData = null
                    removeDomainConfig()
                    return@launch
                }

                LogUtils.i(TAG, "fetchDomainConfig: $buttonTabConfig")

                val domainConfig = Gson().fromJson(buttonTabConfig, DomainConfig::class.java)
                // A null parse result leaves both copies unchanged; the raw text is stored, so
                // later reads from disk parse the same string.
                domainConfig?.let {
                    domainData = it
                    CacheManager.saveString(KEY_DOMAIN_CONFIG, buttonTabConfig)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "fetchDomainConfig error = ${e.message}")
            }
        }
    }

    /**
     * 获取Bundle监控配置
     */
    fun getBundleConfig(): AndroidBundleMonitor? {
        return getDomainConfigFromCache()?.androidBundleMonitor
    }

    /**
     * 获取域名Bean
     *
     * @param url 请求地址
     * @return 域名配置
     */
    fun getDomainBean(url: String): DomainBean? {
        // The key must match exactly; domainUrl passes the encoded path.
        return getDomainConfigFromCache()?.requestConfig?.get(url)
    }

    /**
     * The url with scheme, host and port swapped as DomainInterceptor swaps them, for clients the
     * interceptor doesn't reach (the OSS SDK); unchanged when the config names no such path.
     */
    fun domainUrl(url: String): String {
        val httpUrl = url.toHttpUrlOrNull() ?: return url
        val target = getDomainBean(httpUrl.encodedPath)?.url?.takeIf { it.isNotEmpty() }?.toHttpUrlOrNull() ?: return url
        return httpUrl.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build().toString()
    }

    /**
     * 获取最大请求并发数
     */
    fun getMaxRequestsPerHost(): Int {
        LogUtils.i(TAG, "start getMaxRequestsPerHost")
        if (!abTest) {
            LogUtils.i(TAG, "getMaxRequestsPerHost, domainChannel is false")
            return -1
        }

        // -1 comes back both when the flag is off and when no config is cached.
        return getDomainConfigFromCache()?.maxConcurrencyAndroid ?: -1
    }
}
