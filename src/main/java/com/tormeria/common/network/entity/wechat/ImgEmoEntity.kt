/*
 * Describes one emoji; the vars in the body hold local selection and file state, which data-class
 * equals and copy ignore.
 */
package com.tormeria.common.network.entity.wechat

data class ImgEmoEntity(
    val id: Int,
    val name: String,
    val emojiUrl: String,
    val smallEmojiUrl: String,
    val category: Int,
    val isCustom: Boolean = false,

    ) {
    var select: Boolean = false

    //    本地Emoji“添加”按钮
    fun isAdd(): Boolean {
        // Only id 9999 counts as the add button, whatever the other fields hold.
        return this.id == 9999
    }

    var emojiSize: Long = 0
    var filePath: String = ""
    var emojiMd5: String = ""
    var smallFilePath: String = ""
}
