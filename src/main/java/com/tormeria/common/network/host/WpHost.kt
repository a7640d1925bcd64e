/*
 * Resolves the base URL of each backend service the app calls, one property per service. Every
 * public property is a Kotlin lazy value. On the first read it checks the EvnMgr and SdkModeConfig
 * flags, picks a literal URL and caches it for the life of the process, so changing a flag after
 * that read does not change the property. The test flag is checked before the region flag, so a
 * test build gets the test URL whatever its region, except where the mini-app flags come first.
 * The properties do not depend on each other and can be read in any order.
 */
package com.tormeria.common.network.host

import com.tormeria.common.sdk.SdkModeConfig

/**
 * A Kotlin object, so the cached URLs are shared across the process. Under the default
 * synchronized lazy mode, threads racing on a first read cause one evaluation and all get the same
 * string.
 */
object WpHost {

    private const val TEST_URL = "https://test.vendor-pro.example/apptest/"
    private const val tag = "WpHost"

    /**
     * Three-way pick that most hosts below repeat: the test flag, then the overseas flag, else
     * domestic. For example, isTest false and isOverseas true gives the vendor-global appapi root.
     */
    val mainHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "https://test.vendor-pro.example/apptest/"
            }

            SdkModeConfig.isOverseas() -> {
                "https://app.vendor-global.example/appapi/"
            }

            else -> {
                "https://app.vendor-cn.example/appapi/"
            }
        }
    }

    /**
     * Only two cases here, because region is not consulted, so an overseas production build also
     * gets the domestic tracking host.
     */
    val biHost by lazy {
        return@lazy if (EvnMgr.isTest()) {
            "https://beta.app.vendor-cn.example/appapitest/tracking/"
        } else {
            "https://tracking.vendor-cn.example/"
        }
    }

    /**
     * The test value is the same apptest root as mainHost, so in test builds these services
     * resolve to one base URL.
     */
    val healthHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "https://test.vendor-pro.example/apptest/"
            }

            SdkModeConfig.isOverseas() -> {
                "https://health-pro.vendor-global.example/"
            }

            else -> {
                "https://health-pro.vendor-cn.example/"
            }
        }
    }

    /**
     * Each of the three values ends with a sport/ segment, in test as well as in production.
     */
    val sportHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "https://test.vendor-pro.example/apptest/sport/"
            }

            SdkModeConfig.isOverseas() -> {
                "https://sport.vendor-global.example/sport/"
            }

            else -> {
                "https://sport.vendor-cn.example/sport/"
            }
        }
    }

    val operateHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "https://test.vendor-pro.example/apptest/"
            }

            SdkModeConfig.isOverseas() -> {
                "https://operate.vendor-global.example/"
            }

            else -> {
                "https://operate.vendor-cn.example/"
            }
        }
    }

    /**
     * The mini-app release flag is checked before the test flag, so a test build with that flag
     * set still gets a production super-app host chosen by region.
     */
    val miniAppSearchHost by lazy {
        return@lazy when {
            EvnMgr.isMiniAppRelease() -> {
                if (SdkModeConfig.isOverseas()) {
                    "https://super-app.vendor-global.example/"
                } else {
                    "https://super-app.vendor-cn.example/"
                }
            }

            // Mini-app test and plain test give the same host, so either flag alone selects it.
            EvnMgr.isMiniAppTest() -> {
                "https://test-ai-app.vendor-cn.example/"
            }
            EvnMgr.isTest() ->{
                "https://test-ai-app.vendor-cn.example/"
            }

            // Reached only when none of the three environment flags is set. For example, all false
            // and overseas true gives the vendor-global super-app host.
            SdkModeConfig.isOverseas() -> {
                "https://super-app.vendor-global.example/"
            }

            else -> {
                "https://super-app.vendor-cn.example/"
            }
        }
    }

    /**
     * Same production hosts as miniAppSearchHost but without the mini-app flags. A test build with
     * the mini-app release flag set therefore gets the test host here and a production host there.
     */
    val aiSearchHost by lazy {
        return@lazy when {
            EvnMgr.isTest() ->{
                "https://test-ai-app.vendor-cn.example/"
            }

            SdkModeConfig.isOverseas() -> {
                "https://super-app.vendor-global.example/"
            }

            else -> {
                "https://super-app.vendor-cn.example/"
            }
        }
    }

    val courseHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "https://test.vendor-pro.example/apptest/course/"
            }

            SdkModeConfig.isOverseas() -> {
                "https://course.vendor-global.example/"
            }

            else -> {
                "https://course.vendor-cn.example/"
            }
        }
    }

    val scheduleHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "https://test.vendor-pro.example/apptest/"
            }

            SdkModeConfig.isOverseas() -> {
                "https://schedule.vendor-global.example/"
            }

            else -> {
                "https://schedule.vendor-cn.example/"
            }
        }
    }

    /**
     * Region is not checked, so every production build gets the vendor-cn host.
     */
    val alipBindHost by lazy {
        return@lazy if (EvnMgr.isTest()) {
            "https://beta.app.vendor-cn.example/appapitest/zfbMac/"
        } else {
            "https://zfbmac.vendor-cn.example/"
        }
    }

    /**
     * Mixes an if expression with explicit returns, but every branch still ends the lambda with a
     * string. The test value is the bare domain, without the apptest/ segment most test hosts
     * carry.
     */
    val medalHost by lazy {
       return@lazy if (EvnMgr.isTest())
                "https://test.vendor-pro.example/"
            else if (SdkModeConfig.isOverseas()){
           return@lazy "https://medal.vendor-global.example/"
            }else
                return@lazy "https://medal.vendor-cn.example/"
    }

    val breathHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test.vendor-pro.example/apptest/"
         else if (SdkModeConfig.isOverseas())
            "https://music.vendor-global.example/"
         else
            "https://music.vendor-cn.example/"
    }

    /**
     * Production always uses the domestic mall host, because region is not checked.
     */
    val mallHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test.vendor-pro.example/apptest/"
        else
            "https://mall.vendor-cn.example/"
    }

    val scanLoginHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test.vendor-pro.example/apptest/"
        else if (SdkModeConfig.isOverseas())
            "https://health-monitor.vendor-global.example/"
        else
            "https://health-monitor.vendor-cn.example/"
    }

    val headlinesHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test.vendor-pro.example/apptest/"
        else if (SdkModeConfig.isOverseas())
            "https://health-news.vendor-global.example/"
        else
            "https://health-news.vendor-cn.example/"
    }

    /**
     * Shares its test and overseas values with clusterWeiLifeHost, but its domestic value is the
     * micro-life host, where clusterWeiLifeHost uses api-cluster.
     */
    val clusterHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-ai-app.vendor-cn.example/apptest/"
        else if (SdkModeConfig.isOverseas())
            "https://api-cluster.vendor-global.example/"
        else
            "https://micro-life.vendor-cn.example/"
    }

    val clusterWeiLifeHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-ai-app.vendor-cn.example/apptest/"
        else if (SdkModeConfig.isOverseas())
            "https://api-cluster.vendor-global.example/"
        else
            "https://api-cluster.vendor-cn.example/"
    }

    val microserviceHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-ai-app.vendor-cn.example/apptest/"
        else if (SdkModeConfig.isOverseas())
            "https://micro-life.vendor-global.example/"
        else
            "https://micro-life.vendor-cn.example/"
    }

    /**
     * Resolves to exactly the same strings as microserviceHost in all three cases.
     */
    val northStarHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-ai-app.vendor-cn.example/apptest/"
        else if (SdkModeConfig.isOverseas())
            "https://micro-life.vendor-global.example/"
        else
            "https://micro-life.vendor-cn.example/"
    }

    val aiHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-ai-app.vendor-cn.example/"
        else if (SdkModeConfig.isOverseas())
            "https://gateway.vendor-global.example/"
        else
            "https://gateway.vendor-cn.example/"
    }
    
    /**
     * Same hosts as aiHost but with the wss scheme, so the result is a WebSocket endpoint rather
     * than an HTTP one.
     */
    val aiASRHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "wss://test-ai-app.vendor-cn.example/"
        else if (SdkModeConfig.isOverseas())
            "wss://gateway.vendor-global.example/"
        else
            "wss://gateway.vendor-cn.example/"
    }
    
    /**
     * Gives the same three strings as aiHost.
     */
    val aiPayHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-ai-app.vendor-cn.example/"
        else if (SdkModeConfig.isOverseas())
            "https://gateway.vendor-global.example/"
        else
            "https://gateway.vendor-cn.example/"
    }
    /**
     * The overseas and domestic production branches return the same vendor-cn string, so region
     * has no effect outside test. The member/ path is part of the base in every case.
     */
    val aiVipHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-ai-app.vendor-cn.example/gateway/member/"
        else if (SdkModeConfig.isOverseas())
            "https://gateway.vendor-cn.example/gateway/member/"
        else
            "https://gateway.vendor-cn.example/gateway/member/"
    }
    /**
     * Same pattern as aiVipHost: the appPay/ path is in every value, and production is vendor-cn
     * in both regions.
     */
    val aiVipPayHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-ai-app.vendor-cn.example/gateway/appPay/"
        else if (SdkModeConfig.isOverseas())
            "https://gateway.vendor-cn.example/gateway/appPay/"
        else
            "https://gateway.vendor-cn.example/gateway/appPay/"
    }
    
    /**
     * Unlike the other ai-prefixed hosts, test uses the vendor-pro apptest root with homePage/.
     * Production is the vendor-cn operate host in both regions.
     */
    val aiVipDialog by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test.vendor-pro.example/apptest/homePage/"
        else if (SdkModeConfig.isOverseas())
            "https://operate.vendor-cn.example/homePage/"
        else
            "https://operate.vendor-cn.example/homePage/"
    }

    /**
     * Gives the same strings as himalayaHost in every case.
     */
    val wechatCallsHost by lazy {
        return@lazy when{
            EvnMgr.isTest() -> {
                "https://test-ai-app.vendor-cn.example/gateway/user/"
            }
            SdkModeConfig.isOverseas() -> {
                "https://gateway.vendor-global.example/gateway/user/"
            }
            else -> {
                "https://gateway.vendor-cn.example/gateway/user/"
            }
        }
    }

    val agentHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-tourism-agent.vendor-cn.example/apptest/"
        else if (SdkModeConfig.isOverseas())
            "https://tourism-agent.vendor-global.example/"
        else
            "https://tourism-agent.vendor-cn.example/"
    }

    /**
     * The only host whose test value also depends on region. Test plus overseas gives the en-test
     * host over plain http, while test in China gives the test-ai-app host.
     */
    val pushHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                // 测试环境
                if (SdkModeConfig.isOverseas()) {
                    // 外网环境
                    "http://en-test.vendor-global.example/"
                } else {
                    // 中国环境
                    "https://test-ai-app.vendor-cn.example/"
                }
            }
            SdkModeConfig.isOverseas() -> {
                // 海外生产环境
                "https://push-hk.vendor-global.example/"
            }
            else -> {
                // 中国生产环境
                "https://gateway.vendor-cn.example/gateway/"
            }
        }
    }

    /**
     * Gives the same three strings as mainHost.
     */
    val glassesHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "https://test.vendor-pro.example/apptest/"
            }
            SdkModeConfig.isOverseas() -> {
                "https://app.vendor-global.example/appapi/"
            }
            else -> {
                "https://app.vendor-cn.example/appapi/"
            }
        }
    }

    /**
     * The values end with microLife and no trailing slash, unlike most hosts here, so a path
     * joined onto this base is not separated by a slash unless the caller adds one.
     */
    val switchHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test-ai-app.vendor-cn.example/apptest/microLife"
        else if (SdkModeConfig.isOverseas())
            "https://micro-life.vendor-global.example/microLife"
        else
            "https://micro-life.vendor-cn.example/microLife"
    }

    /**
     * Outside test this is the vendor-global pre host even for a domestic build, because region is
     * not checked.
     */
    val overseasPaymentHost by lazy {
        return@lazy if (EvnMgr.isTest())
            "https://test.vendor-pro.example/"
        else
            "https://pre.vendor-global.example/"
    }

    val himalayaHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "https://test-ai-app.vendor-cn.example/gateway/user/"
            }
            SdkModeConfig.isOverseas() -> {
                "https://gateway.vendor-global.example/gateway/user/"
            }
            else -> {
                "https://gateway.vendor-cn.example/gateway/user/"
            }
        }
    }

    /**
     * Test points at a bare IP address and port over http instead of a domain name. Region is not
     * checked.
     */
    val wechatReply by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "http://203.0.113.20:4408/"
            }
            else -> {
                "http://wx-finder.vendor-odm.example/"
            }
        }
    }

    /**
     * No trailing slash in either value, and region is not checked, so overseas production also
     * gets the vendor-cn step-service path.
     */
    val stepsRankHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "http://203.0.113.10/step-service"
            }
            else -> {
                "https://app.vendor-cn.example/step-service"
            }
        }
    }

    /**
     * Both values use plain http, and region is not checked.
     */
    val cityCheckinHost by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "http://203.0.113.10/cityCheckin/"
            }
            else -> {
                "http://city-checkin.vendor-cn.example/cityCheckin/"
            }
        }
    }

    /**
     * Test uses the vendor-pro apptest root. Every production build gets the vendor-cn api-cluster
     * host, whatever its region.
     */
    val desktop by lazy {
        return@lazy when {
            EvnMgr.isTest() -> {
                "https://test.vendor-pro.example/apptest/"
            }
            else -> {
                "https://api-cluster.vendor-cn.example/"
            }
        }
    }
}
