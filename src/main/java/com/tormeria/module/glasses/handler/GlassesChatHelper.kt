/*
 * Turns coded string events into changes on GlassesChatMgr.glassesChat and reports each through
 * GlassesChatMgr.uiCallback. Events touch only the last chatList entry: 0 streams answer text, 1
 * sets the question, 2 finishes, saves and plays, -1 rolls back. Nothing happens when no chat is
 * current.
 */
package com.tormeria.module.glasses.handler

import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.utils.NumberUtils
import com.tormeria.module.glasses.activity.GlassesChatActivity

class GlassesChatHelper : BaseCallback<String>() {

    override fun callback(code: Int, t: String) {
        when (code) {
            0 -> {
                handlerChatQuestion(t)
            }

            1 -> {
                handlerChatReplying(t)
            }

            2 -> {
                // The payload for this code is a language id parsed from the string.
                handlerChatComplete(NumberUtils.parseInt(t))
            }

            -1 -> {
                handlerChatFail()
            }
        }
    }

    private fun handlerChatFail() = run {
        GlassesChatMgr.glassesChat?.run {
            // A failure on a chat's first exchange discards the whole chat from the cache and from
            // memory; later failures drop only the last entry.
            if (this.isFirsting)
                GlassesCacheMgr.removeCache(this).also {
                    GlassesChatMgr.glassesChat = null
                }
            else
                chatList.removeAt(chatList.lastIndex)

            GlassesChatMgr.uiCallback?.callback(-1, -1)
        }
        Unit
    }

    private fun handlerChatComplete(languageId: Int) = run {
        GlassesChatMgr.glassesChat?.run {
            chatList.last().languageId = languageId
            chatList.last().isAnswerEnd = true
            // Saving comes before the release below, so the finished exchange stays cached even
            // when the current chat is cleared.
            GlassesCacheMgr.saveCache(GlassesChatMgr.glassesChat!!)
            GlassesChatMgr.startPlay(languageId, chatList.last().answer)
            GlassesChatMgr.uiCallback?.callback(4, 0)

            // Release the current chat when its screen is not open
            if (ActivityUtils.getActivityList()
                    .firstOrNull { it::class.java == GlassesChatActivity::class.java } == null
            ) {
                GlassesChatMgr.uploadUrl = ""
                GlassesChatMgr.glassesChat = null
            }
        }
        Unit
    }

    private fun handlerChatReplying(data: String) = run {
        GlassesChatMgr.glassesChat?.let {
            it.chatList?.let { chatList ->
                chatList.last()?.let {
                    // Each code 1 event replaces the question rather than appending to it.
                    it.question = data
                    GlassesChatMgr.uiCallback?.callback(2, 0)
                }
            }
        }

        Unit
    }

    private fun handlerChatQuestion(data: String) = run {
        GlassesChatMgr.glassesChat?.let {
            it.chatList?.let { chatList ->
                chatList.last()?.let {
                    // Fragments accumulate: an empty or null answer takes the first one and later
                    // ones are appended, so "Hel" then "lo" gives "Hello".
                    if (TextUtils.isEmpty(it.answer))
                        it.answer = data
                    else
                        it.answer += data

                    GlassesChatMgr.uiCallback?.callback(3, 0)
                }
            }
        }

        Unit
    }
}
