/*
 * Groups exchanges under an id and a time, and only these two decide equality.
 */
package com.tormeria.module.glasses.bean

import java.util.UUID

/**
 * 问答
 */
data class GlassesChatBean(
    val id:String,
    val time:Long,
) {
    var chatList:MutableList<GlassesChat> = ArrayList()

    /**
     * Reads index 0, so chatList must not be empty.
     */
    val isFirsting: Boolean get() = !chatList[0].isAnswerEnd

    companion object {
        @JvmStatic
        fun generateId(): String = UUID.randomUUID().toString()
    }
}
