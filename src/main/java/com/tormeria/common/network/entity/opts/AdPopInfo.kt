package com.tormeria.common.network.entity.opts

/**
 * Every text field is nullable, so readers must handle null, while numeric fields are not.
 * jumpInfo keeps the JSON array as a raw string. The popCount constant 2147483647 equals
 * Int.MAX_VALUE, so it fits Int exactly.
 */
data class AdPopInfo(
    val id: Int,
    val advName: String?,
    val advPopupPositionId: Int,
    val advPopupPositionName: String?,
    val title: String?,
    val introduce: String?,
    //广告中的图片
    val img: String?,
    /**
     * 使用平台 :1-WEB，2-WAP,3-APP,4-PC,
     */
    val platform: Int,
    /**
     * 跳转方式 1: app内跳转  2: app外跳转
     */
    val jumpType: String?,
    /**
     * 跳转信息 app内:
     * [{"dataId":"1","dataName":"xxx","jumpSite":1}]
     * dataId: 内容id
     * dateName: 内容名称
     * jumpSite: 跳转哪个页面
     * 注: 若多条内容的情况,以逗号分隔,开发端需要自己实现哪些数据置顶展示的DEMO
     * app外:
     * [{"webUrl":"https://www.baidu.com/"}]
     * 注: 若多条内容的情况,以逗号分隔, 开发端DEMO中需要轮询展示数据
     * */
    val jumpInfo: String?,
    //链接地址
    val url: String?,
    //页面:1-发现首页,2-社群动态详情,3-创作者详情,4-个人中心首页,5-新手引导页
    val pageId: Int,
    //屏幕选择[1-单屏，2-多屏]
    val screenId: Int,
    //屏幕详情
    val screenName: String?,
    //扩展信息 json为原始数据源
    val extendInfo: String?,
    val countryCodeStr: String?,
    val productId: Int,
    //弹窗频率 1-高频次(每次打开APP)，  2-低频次(每天一次)
    val popFrequency: Int,
    //弹窗次数 1-每次打开APP之后进行弹窗 返回的数据为常数：2147483647     /    2-每天打开APP,首页进行弹窗，每天只弹一次
    val popCount: Int,
    val language: String?,
    val languageId: Int,
    /**
     * 生效版本
     */
    val applicableVersion: Int,
    /**
     * 失效版本
     */
    val obsoleteVersion: Int,
    val onlineTime: String?,
    val offlineTime: String?,
    val sort: Int,
)
