package com.tormeria.common.temp

/**
 * 最近的视频行为（推荐接口 reserved.LastN 上报）：按类别各保留最近 MAX_SIZE 条
 */
object VideoActionData {
    private const val MAX_SIZE = 10

    /** 互动类行为，记入 "lastAction" */
    val lastActionList = listOf("like", "unlike", "collect", "unCollect", "share", "comment", "follow", "dislike")

    /** 观看类行为，记入 "lastView" */
    val lastViewList = listOf("playStart", "playOver", "detailPageShow")

    /** 类别 -> 最近行为（新的在前） */
    val data: MutableMap<String, MutableList<VideoActionBean>> = LinkedHashMap()

    @Synchronized
    fun updateData(bean: VideoActionBean, key: String = "lastAction") {
        val list = data.getOrPut(key) { ArrayList() }
        // 同一条内容同一行为再次出现记为重复
        bean.isReplay = list.any { it.itemId == bean.itemId && it.action == bean.action }
        list.add(0, bean)
        while (list.size > MAX_SIZE) {
            list.removeAt(list.size - 1)
        }
    }
}
