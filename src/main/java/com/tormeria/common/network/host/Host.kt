/*
 * Exposes each service host as a read-only property that lazily copies the matching WpHost value
 * on first access. Each delegate uses Kotlin's default synchronized lazy, so the value is read
 * once, cached for the process lifetime, and later changes in WpHost are not seen here. Properties
 * resolve independently; reading one never initializes another.
 */
package com.tormeria.common.network.host

/**
 * 域名常量类
 */

object Host {
    /**
     * 主域名
     */
    val mainHost by lazy { WpHost.mainHost }

    /**
     * fc-bi域名
     */
    val biHost by lazy { WpHost.biHost }

    /**
     * 健康分析域名
     */
    val healthHost by lazy { WpHost.healthHost }

    /**
     * 运动积分域名
     */
    val sportHost by lazy { WpHost.sportHost }

    /**
     * 运营域名
     */
    val operateHost by lazy { WpHost.operateHost }

    /**
     * 小程序域名
     */
    val MiniAppSearchHost by lazy { WpHost.miniAppSearchHost }

    /**
     * aiSearch域名
     */
    val aiSearchHost by lazy { WpHost.aiSearchHost }

    /**
     * course域名
     */
    val courseHost by lazy { WpHost.courseHost }

    /**
     * schedule域名
     */
    val scheduleHost by lazy { WpHost.scheduleHost }

    /**
     * alipBind域名
     */
    val alipBindHost by lazy { WpHost.alipBindHost }

    /**
     * medalHost域名
     */
    val medalHost by lazy { WpHost.medalHost }

    /**
     * breathHost域名
     */
    val breathHost by lazy { WpHost.breathHost }

    /**
     * mallHost域名
     */
    val mallHost by lazy { WpHost.mallHost }

    /**
     * 扫码登录域名
     */
    val scanLoginHost by lazy { WpHost.scanLoginHost }

    /**
     * 趣事项域名
     */
    val headlinesHost by lazy { WpHost.headlinesHost }

    /**
     * 云端galaxy域名
     */
    val clusterHost by lazy { WpHost.clusterHost }

    /**
     * 云端外籍生活域名
     */
    val clusterWeiLifeHost by lazy {
        // Runs only on the first read of clusterWeiLifeHost; concurrent first reads wait and then
        // share this single result.
        WpHost.clusterWeiLifeHost
    }

    val microserviceHost by lazy { WpHost.microserviceHost }

    val northStarHost by lazy { WpHost.northStarHost }

    /**
     * Each ai-prefixed host below has its own delegate, so reading aiHost leaves aiASRHost and the
     * rest unresolved until they are read.
     */
    val aiHost by lazy { WpHost.aiHost }

    val aiASRHost by lazy { WpHost.aiASRHost }

    val aiPayHost by lazy { WpHost.aiPayHost }

    val aiVipHost by lazy { WpHost.aiVipHost }

    val aiVipPayHost by lazy { WpHost.aiVipPayHost }

    // ai会员弹窗域名
    val aiVipDialog by lazy { WpHost.aiVipDialog }

    // 微信接听电话域名
    val wechatCallsHost by lazy { WpHost.wechatCallsHost }

    /**
     * Like the rest, fixed to whatever WpHost.agentHost returns at first read.
     */
    val agentHost by lazy { WpHost.agentHost }

    // 推送域名
    val pushHost by lazy { WpHost.pushHost }

    // 眼镜配置域名
    val glassesHost by lazy { WpHost.glassesHost }

    // 眼镜开关域名
    val switchHost by lazy { WpHost.switchHost }

    //海外外籍支付域名
    val overseasPaymentHost by lazy { WpHost.overseasPaymentHost }

    //喜马拉雅域名
    val himalayaHost by lazy { WpHost.himalayaHost }

    /**
     * 自定义拓展回复话术域名
     */
    val wechatReply by lazy { WpHost.wechatReply }

    /**
     * Resolved the same way as the hosts above, despite lacking the Host suffix.
     */
    val desktop by lazy { WpHost.desktop }

    /**
     * 城市-打卡域名
     */
    val cityCheckinHost by lazy { WpHost.cityCheckinHost }
}
