package com.tormeria.common.storage.memorandum

import java.io.Serializable

/**
 * 备忘录
 */
data class MemorandumModel(
    val path : String,
    val createTime: Long,
    var generateName:String) : Serializable{

    //录音时长
    var duration = 0
    //转换后的文内容
    var convertText = ""
}
