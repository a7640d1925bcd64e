/*
 * Renders the chat list. Each ChatEntity gets a question bubble, a recording indicator and an
 * answer bubble. The answer bubble shows either a loading animation or the text with copy, reset
 * and voice buttons. refreshLastText updates a streaming answer by writing into the last row's
 * TextView without a rebind, and a "play" payload changes only the voice icon.
 */
package com.tormeria.module.ai.robot

import android.text.TextUtils
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.ai.R
import com.tormeria.module.ai.databinding.AdapterChatItemBinding

class ChatContentAdapter : BaseAdapter<ChatEntity, AdapterChatItemBinding>(
    AdapterChatItemBinding::inflate
) {
    private val TAG = "ChatAdapter"

    init {
        addChildClickViewIds(R.id.item_hs_chat_copy)
        addChildClickViewIds(R.id.item_hs_chat_reset)
        addChildClickViewIds(R.id.item_hs_chat_voice)
    }

    /**
     * This works only on a row that is laid out. If the lookup returns anything other than a
     * TextView, including null, nothing changes until the next full bind.
     */
    fun refreshLastText() {
        val viewByPosition = getViewByPosition(data.size - 1, R.id.item_hs_chat_gpt_content)
        if (viewByPosition is TextView) {
            val chatEntity = data.last()
            viewByPosition.text = chatEntity.answer
        }
    }

    override fun convert(holder: BaseViewHolder<AdapterChatItemBinding>, item: ChatEntity) {

        holder.binding.itemHsChatUserContent.text = item.question

        // The question row is hidden only when the question is empty and nothing is recording.
        // During recording it stays visible even when the question is empty.
        val isShowUserInfo = !(TextUtils.isEmpty(item.question) && !item.isRecording)
        holder.binding.itemHsChatQtLayout.visibility = if (isShowUserInfo) VISIBLE else GONE
        // INVISIBLE rather than GONE keeps the spacer's room in the layout when the question is
        // hidden.
        holder.binding.spaceView.visibility = if (isShowUserInfo) VISIBLE else INVISIBLE

        //语音录制
        holder.binding.itemQsChatLoading.visibility = if (item.isRecording) VISIBLE else GONE


        // The answer area is hidden while recording, and also when an answer was cancelled before
        // any text arrived.
        if ((TextUtils.isEmpty(item.answer) && item.isCancelAnswer) || item.isRecording) {
            holder.binding.itemHsChatAnLayout.visibility = GONE
        } else {
            holder.binding.itemHsChatAnLayout.visibility = VISIBLE
            // While an answer is still empty, the loading animation plays; it is paused once text
            // arrives.
            if (TextUtils.isEmpty(item.answer)) {
                holder.binding.itemHsChatLoading.visibility = VISIBLE
                holder.binding.itemHsChatGptContentLayout.visibility = GONE
                holder.binding.itemHsChatLoading.playAnimation()
            } else {
                holder.binding.itemHsChatLoading.visibility = GONE
                holder.binding.itemHsChatGptContentLayout.visibility = VISIBLE
                holder.binding.itemHsChatLoading.pauseAnimation()
                holder.binding.itemHsChatGptContent.text = item.answer
                holder.binding.itemHsChatReset.visibility = INVISIBLE
                // A failed answer shows only its text, with the spacer and every action button
                // removed.
                if (item.isFail) {
                    holder.binding.spaceView.visibility = GONE
                    holder.binding.itemHsChatReset.visibility = GONE
                    holder.binding.itemHsChatCopy.visibility = GONE
                    holder.binding.itemHsChatVoice.visibility = GONE
                } else {
                    // Reset and voice show only on the last row, and only once it is complete.
                    // With 4 items, position 3 shows them and position 2 does not, so when a row
                    // is added the previous last row must be rebound to drop them.
                    val showReset = item.isComplete && data.size - 1 == holder.layoutPosition
                    holder.binding.itemHsChatReset.visibility = if (showReset) VISIBLE else GONE
                    holder.binding.itemHsChatCopy.visibility = if (item.isComplete) VISIBLE else GONE
                    holder.binding.itemHsChatVoice.visibility = if (showReset) VISIBLE else GONE
                    if (item.isPlaying) {
                        holder.binding.itemHsChatVoice.setImageResource(R.drawable.ic_chat_voice_play)
                    } else {
                        holder.binding.itemHsChatVoice.setImageResource(R.drawable.ic_chat_voice_play_mute)
                    }
                }
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder<AdapterChatItemBinding>,
        item: ChatEntity,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        // Only the first payload is read, and it must be a String or the cast throws. Payloads
        // other than "play" change nothing here.
        if (payloads.isNotEmpty()) {
            when (payloads[0] as String) {
                "play" -> {
                    if (item.isPlaying) {
                        holder.binding.itemHsChatVoice.setImageResource(R.drawable.ic_chat_voice_play)
                    } else {
                        holder.binding.itemHsChatVoice.setImageResource(R.drawable.ic_chat_voice_play_mute)
                    }
                }
            }
        }
    }
}
