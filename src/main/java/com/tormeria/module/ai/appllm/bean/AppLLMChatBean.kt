/*
 * Chat list entries for an app-side language-model conversation. Each entry stores its payload as
 * a JSON string in data and a type code in itemType, which a multi-item adapter can switch on. The
 * companion factories give each entry a random UUID id and serialize a StringData or MusicData
 * into data. The text and musicInfo getters parse that JSON back on every read, so each should
 * match the class used when the entry was created.
 */
package com.tormeria.module.ai.appllm.bean

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.util.UUID

open class AppLLMChatBean(val id: String, var data: String, override val itemType: Int) : MultiItemEntity {

    /**
     * Parses data anew on each access, so changes made to the returned object are not written
     * back.
     */
    val musicInfo: MusicData
        get() = GsonUtils.getGson().fromJson(data, MusicData::class.java)

    val text: String
        get() = GsonUtils.getGson().fromJson(data, StringData::class.java).text

    /**
     * Kotlin's Transient marks the backing field transient, so Gson leaves these UI flags out when
     * the bean is serialized.
     */
    @Transient
    var isPlay = false

    @Transient
    var isSelect = false

    /**
     * Round-trips through StringData so data stays valid JSON after the edit.
     */
    fun updateText(text: String) {
        val data = GsonUtils.getGson().fromJson(this.data, StringData::class.java)
        data.text = text
        this.data = GsonUtils.getGson().toJson(data)
    }

    companion object {

        private fun generateId(): String = java.util.UUID.randomUUID().toString()

        /** 提问文本 */
        const val QUERY_TEXT = 0

        /** 提问图片 */
        const val QUERY_IMG = 1

        /** 结果文本 */
        const val RESULT_TEXT = 1000

        /** 结果音乐 */
        const val RESULT_MUSIC = 1001

        fun createQueryText(text: String): AppLLMChatBean = AppLLMChatBean(
            generateId(), GsonUtils.getGson().toJson(StringData(text)), QUERY_TEXT
        )

        fun createQueryImg(imgPath: String): AppLLMChatBean = AppLLMChatBean(
            generateId(), GsonUtils.getGson().toJson(StringData(imgPath)), QUERY_IMG
        )

        fun createResultText(text: String): AppLLMChatBean = AppLLMChatBean(
            generateId(), GsonUtils.getGson().toJson(StringData(text)), RESULT_TEXT
        )

        fun createResultMusic(name: String, singer: String, path: String): AppLLMChatBean =
            AppLLMChatBean(
                generateId(), GsonUtils.getGson().toJson(MusicData(name, singer, path)), RESULT_MUSIC
            )

    }

}
