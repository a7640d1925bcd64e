package com.tormeria.common.burypoint

/**
 * area and sceneId hold numeric codes as strings, as listed beside each field.
 */
class VideoShareExtendInfo(
    val itemId: String,//视频id
    val area: String,//分享位置:1-TAB 菜单,2-分享按钮
    val traceId: String,//透传参数
    val sceneId: String,//场景 id：1-从首页热点，2-AI 解读结果，3-搜索结果
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId)
