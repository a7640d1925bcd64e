/*
 * Holds the base URLs for the app's remote services in one singleton, and most of them pick
 * between a test and a production address. Most properties call EvnMgr.isTest() inside a lazy
 * block, so the environment is read only on the first access of each property and the result is
 * cached for the rest of the process. Changing the environment after a host has been read does not
 * change that host. A few hosts are fixed or built from TEST_URL whatever the environment, and
 * aiHost follows the build's DEBUG flag instead.
 */
package com.tormeria.common.network.host

import com.tormeria.common.BuildConfig

object LenovoHost {
    /**
     * Shared prefix: several hosts append a path segment to it and several test branches return it
     * bare, so editing it moves all of them at once.
     */
    private const val TEST_URL = "https://partner-api.example/"

    /**
     * Built from TEST_URL with no environment check, like healthHost, sportHost, breathHost and
     * clusterHost, so it resolves the same in every environment.
     */
    val mainHost: String by lazy { TEST_URL + "base/" }

    val alipBindHost: String by lazy {
        if (EvnMgr.isTest()) {
            "https://beta.vendor.example/appapitest/zfbMac/"
        } else {
            "https://zfbmac.vendor.example/"
        }
    }

    val biHost: String by lazy {
        if (EvnMgr.isTest()) {
            "https://beta.vendor.example/appapitest/tracking/"
        } else {
            "https://tracking.vendor.example/"
        }
    }

    val healthHost: String by lazy { TEST_URL + "health/" }

    val sportHost: String by lazy { TEST_URL + "sport/" }

    val operateHost: String by lazy {
        if (EvnMgr.isTest()) TEST_URL else "https://operate.vendor.example/"
    }

    val miniAppSearchHost: String by lazy {
        // Branches are checked top to bottom and the first true one wins. The mini-app release
        // flag gives production even when isTest() is true, and the mini-app test flag gives the
        // test host even in production. For example, with both mini-app flags false and isTest()
        // true, the third branch returns the test host.
        when {
            EvnMgr.isMiniAppRelease() -> {
                "https://super-app.vendor.example/"
            }
            EvnMgr.isMiniAppTest() -> {
                "https://test-ai.vendor.example/"
            }
            EvnMgr.isTest() -> {
                "https://test-ai.vendor.example/"
            }
            else -> {
                "https://super-app.vendor.example/"
            }
        }
    }

    val aiSearchHost: String by lazy {
        if (EvnMgr.isTest()) "https://test-ai.vendor.example/"
        else "https://super-app.vendor.example/"
    }

    val courseHost: String by lazy {
        if (EvnMgr.isTest()) TEST_URL + "course/" else "https://course.vendor.example/"
    }

    val scheduleHost: String by lazy {
        if (EvnMgr.isTest()) TEST_URL else "https://schedule.vendor.example/"
    }

    val medalHost: String by lazy {
        if (EvnMgr.isTest()) TEST_URL else "https://medal.vendor.example/"
    }

    val breathHost: String by lazy { TEST_URL + "music/" }

    val mallHost: String by lazy {
        if (EvnMgr.isTest()) TEST_URL else "https://mall.vendor.example/"
    }

    val scanLoginHost: String by lazy {
        if (EvnMgr.isTest()) TEST_URL else "https://health-monitor.vendor.example/"
    }

    val headlinesHost: String by lazy {
        if (EvnMgr.isTest()) TEST_URL else "https://health-news.vendor.example/"
    }

    val clusterHost: String by lazy {
        TEST_URL
    }

    val clusterWeiLifeHost: String by lazy {
        if (EvnMgr.isTest()) "https://test-ai.vendor.example/apptest/" else "https://api-cluster.vendor.example/"
    }

    // 微服务
    val microserviceHost: String by lazy { "https://micro-life.vendor.example/" }

    /**
     * Decided by BuildConfig.DEBUG, which is fixed at compile time, not by EvnMgr. A debug build
     * therefore uses the test gateway even when EvnMgr reports production, and this host can
     * differ from aiPayHost.
     */
    val aiHost: String by lazy {
        if (BuildConfig.DEBUG) {
            "https://test-ai.vendor.example/"
        } else {
            "https://gateway.vendor.example/"
        }
    }

    val aiPayHost: String by lazy {
        if (EvnMgr.isTest()) "https://test-ai.vendor.example/" else "https://gateway.vendor.example/"
    }

    val aiASRHost: String by lazy {
        // Uses WebSocket schemes, plain ws for test and wss for production, so the value suits a
        // WebSocket client rather than an HTTP request.
        if (EvnMgr.isTest()) "ws://test-ai.vendor.example/" else "wss://gateway.vendor.example/"
    }

    val aiVipHost: String by lazy {
        if (EvnMgr.isTest()) "https://test-ai.vendor.example/gateway/member/" else "https://gateway.vendor.example/gateway/member/"
    }

    val aiVipPayHost: String by lazy {
        if (EvnMgr.isTest()) "https://test-ai.vendor.example/gateway/wearfitPay/" else "https://gateway.vendor.example/gateway/wearfitPay/"
    }

    val aiVipDialog: String by lazy {
        if (EvnMgr.isTest()) "https://test.vendor-pro.example/apptest/homePage/" else "https://operate.vendor.example/homePage/"
    }

    // 百度Aigc平台域名
    const val BAIDU_AIGC_BASE_URL = "https://afd.bj.baidubce.com/"

    val wechatCallsHost: String by lazy {
        if (EvnMgr.isTest()) "https://test-ai.vendor.example/gateway/user/" else "https://partner-api.example/user/"
    }

    val agentHost: String by lazy {
        if (EvnMgr.isTest()) "https://test-tourism-agent.vendor.example/apptest/" else "https://tourism-agent.vendor.example/"
    }

    /**
     * Production adds a gateway/ segment that the test branch lacks, so the same relative path
     * resolves under different prefixes depending on the environment.
     */
    val pushHost: String by lazy { if (EvnMgr.isTest()) "https://test-ai.vendor.example/" else "https://gateway.vendor.example/gateway/" }

    val glassesHost: String by lazy {
        if (EvnMgr.isTest()) {
            "https://test.vendor-pro.example/apptest/"
        } else {
            // A const val is inlined at compile time, so referring to WEATHER_DATA_URL before its
            // declaration further down still yields its value.
            WEATHER_DATA_URL
        }
    }

    private const val tag = "LenovoHost"

    const val WEATHER_DATA_URL = "https://app.vendor.example/appapi/"

    /**
     * Neither branch ends in a slash, unlike most hosts here, so a path appended to it needs its
     * own leading slash.
     */
    val switchHost: String by lazy { if (EvnMgr.isTest()) "https://test-ai.vendor.example/apptest/microLife" else "https://micro-life.vendor.example/microLife" }

    val northStarHost: String by lazy { "https://micro-life.vendor.example/" }

    val overseasPaymentHost: String by lazy { if (EvnMgr.isTest()) "https://test.vendor-pro.example/" else "https://pre.vendor-global.example/" }

    val himalayaHost: String by lazy { if (EvnMgr.isTest()) "https://test-ai.vendor.example/gateway/user/" else "https://gateway.vendor.example/gateway/user/" }

    val wechatReply: String by lazy { if (EvnMgr.isTest()) "http://203.0.113.10:4408/" else "http://wx-finder.vendor-odm.example/" }
}
