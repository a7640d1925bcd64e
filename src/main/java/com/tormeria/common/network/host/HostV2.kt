/*
 * Provides the backend host strings for the app, each computed lazily on first read and then
 * cached for the life of the process. Hosts with a channel variant check whether
 * ChannelConfig.currentChannel equals "lenovo" and then take the value from LenovoHost, otherwise
 * from WpHost. All other hosts always come from WpHost, whatever the channel. Because each value
 * is fixed on first access, the channel must already be set before any host here is first read.
 */
package com.tormeria.common.network.host

import com.tormeria.common.common.config.ChannelConfig

object HostV2 {

    /**
     * The channel is compared once, on first access; later changes to currentChannel do not change
     * the cached host.
     */
    val mainHost: String by lazy {
        if (ChannelConfig.currentChannel == "lenovo") {
            LenovoHost.mainHost
        } else {
            WpHost.mainHost
        }
    }

    /**
     * This host has no channel variant, so the Lenovo channel gets the WpHost value too.
     */
    val biHost: String by lazy {
        WpHost.biHost
    }

    val healthHost: String by lazy {
        if (ChannelConfig.currentChannel == "lenovo") {
            LenovoHost.healthHost
        } else {
            WpHost.healthHost
        }
    }

    val sportHost: String by lazy {
        if (ChannelConfig.currentChannel == "lenovo") {
            LenovoHost.sportHost
        } else {
            WpHost.sportHost
        }
    }

    val operateHost: String by lazy {
        WpHost.operateHost
    }

    val miniAppSearchHost: String by lazy {
        WpHost.miniAppSearchHost
    }

    val aiSearchHost: String by lazy {
        WpHost.aiSearchHost
    }

    val courseHost: String by lazy {
        WpHost.courseHost
    }

    val scheduleHost: String by lazy {
        WpHost.scheduleHost
    }

    val alipBindHost: String by lazy {
        WpHost.alipBindHost
    }

    val medalHost: String by lazy {
        WpHost.medalHost
    }

    val breathHost: String by lazy {
        if (ChannelConfig.currentChannel == "lenovo") {
            LenovoHost.breathHost
        } else {
            WpHost.breathHost
        }
    }

    val mallHost: String by lazy {
        WpHost.mallHost
    }

    val scanLoginHost: String by lazy {
        WpHost.scanLoginHost
    }

    val headlinesHost: String by lazy {
        WpHost.headlinesHost
    }

    /**
     * clusterWeiLifeHost below has no Lenovo variant, even though clusterHost has one.
     */
    val clusterHost: String by lazy {
        if (ChannelConfig.currentChannel == "lenovo") {
            LenovoHost.clusterHost
        } else {
            WpHost.clusterHost
        }
    }

    val clusterWeiLifeHost: String by lazy {
        WpHost.clusterWeiLifeHost
    }

    val microserviceHost: String by lazy {
        WpHost.microserviceHost
    }

    val northStarHost: String by lazy {
        WpHost.northStarHost
    }

    val aiHost: String by lazy {
        WpHost.aiHost
    }

    val aiASRHost: String by lazy {
        WpHost.aiASRHost
    }

    val aiPayHost: String by lazy {
        WpHost.aiPayHost
    }

    val aiVipHost: String by lazy {
        WpHost.aiVipHost
    }

    val aiVipPayHost: String by lazy {
        WpHost.aiVipPayHost
    }

    val aiVipDialog: String by lazy {
        WpHost.aiVipDialog
    }


    /**
     * Same channel rule as mainHost: "lenovo" gets LenovoHost.wechatCallsHost, any other channel
     * gets WpHost's.
     */
    val wechatCallsHost: String by lazy {
        if (ChannelConfig.currentChannel == "lenovo") {
            LenovoHost.wechatCallsHost
        } else {
            WpHost.wechatCallsHost
        }
    }

    val agentHost: String by lazy {
        WpHost.agentHost
    }

    val pushHost: String by lazy {
        WpHost.pushHost
    }

    val glassesHost: String by lazy {
        WpHost.glassesHost
    }

    val switchHost: String by lazy {
        WpHost.switchHost
    }

    val overseasPaymentHost: String by lazy {
        WpHost.overseasPaymentHost
    }


    val himalayaHost: String by lazy {
        WpHost.himalayaHost
    }

    /**
     * Like most hosts after clusterHost, this one has no channel check and always comes from
     * WpHost.
     */
    val wechatReply: String by lazy {
        WpHost.wechatReply
    }
}
