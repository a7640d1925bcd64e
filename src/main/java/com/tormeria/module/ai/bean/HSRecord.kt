/*
 * Describes a record of one of five types, with three upload flags and paths to its audio, WAV and
 * text files; isUpload starts false because all three flags begin false.
 */
package com.tormeria.module.ai.bean

import java.io.Serializable
import java.util.UUID

data class HSRecord(
    val id: String,
    val type: Int, // 使用 Int 类型来表示 5 种类型
    val createTime: Long
) : Serializable {
    var isAfterUp: Boolean = false
    var isAudioUp: Boolean = false
    var isBeforeUp: Boolean = false
    var customTitle:String=""
    var describe:String=""
    var audioPath:String=""
    var wavPath:String=""
    /**
     * Stays -1 until a duration is assigned.
     */
    var audioDuration:Long=-1
    var beforeTextPath: String = ""
    var afterTextPath: String = ""
    var beforeText:String = ""
    var afterText:String = ""

    // Evaluated once at construction time
    var isUpload :Boolean = isAudioUp && isBeforeUp && isAfterUp

    /**
     * Type codes 1 to 5 are the values for the type field.
     */
    companion object {
        const val TYPE_SI = 1
        const val TYPE_SCENE = 2
        const val TYPE_FT = 3

        const val TYPE_VIDEO = 4
        const val TYPE_MEETING = 5

        fun generateId(): String {
            return UUID.randomUUID().toString()
        }
    }
}
