/*
 * Serializable audio file entry; audioRecordBean is declared in the body, so equals, hashCode and
 * copy ignore it.
 */
package com.tormeria.module.glasses.bean

import com.tormeria.module.ai.audioRecord.AudioRecordBean
import java.io.Serializable

data class AudioItemBean(
    val file:String,
    var name:String,
    val createTime:Long,
    val duration:Int,
    var isSelect:Boolean = false
) :Serializable{
    var audioRecordBean: AudioRecordBean? = null
}
