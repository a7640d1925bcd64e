/*
 * Saved chat record whose equality and copy use only type, id and time, not chatList.
 */
package com.tormeria.module.glasses.bean

import java.util.UUID

/**
 * 问答列表
 */
data class GlassesChatFileBean(
    var type:Int,
    val id:String,
    val time:Long,
) {
    var chatList: MutableList<GlassesChatFile> = ArrayList()

    companion object {
        @JvmStatic
        fun generateId(): String = UUID.randomUUID().toString()
    }
}
