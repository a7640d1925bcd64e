/*
 * Binds chat entries to list rows, where each entry can carry an audio file, a question and an
 * answer. convert starts every row with its three sections hidden, then shows only the ones the
 * item and the two mode flags call for. The flags are read only inside convert, so a change takes
 * effect when rows are next bound. refreshLastText works apart from binding: it writes the last
 * entry's answer straight into the visible answer view and reports that view's line count once
 * layout has run.
 */
package com.tormeria.module.glasses.adapter

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.TimeUtils
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.GlassesChatFile
import com.tormeria.module.glasses.databinding.ItemGlassesChatFileBinding

class GlassesChatFileAdapter : BaseAdapter<GlassesChatFile, ItemGlassesChatFileBinding>(ItemGlassesChatFileBinding::inflate) {

    /**
     * When true, answered rows never show the option bar and always get the fully rounded
     * background, overriding the last-row rule in convert.
     */
    private var isHideBtn = false

    /**
     * When true, every row shows only its answer text, with no question, audio, loading state or
     * options.
     */
    private var isShare = false

    init {
        // Registers the copy, play and refresh icons as child click ids of each row.
        addChildClickViewIds(R.id.iv_chat_gpt_copy)
        addChildClickViewIds(R.id.iv_chat_gpt_play)
        addChildClickViewIds(R.id.iv_chat_gpt_refresh)
    }

    fun refreshLastText(callback: BaseCallback<Int>) {
        // If no TextView is found at the last position, the method returns and the callback is
        // never called.
        val et = getViewByPosition(data.lastIndex, R.id.et_answer) as? TextView ?: return
        // Sets the text on the bound view directly, so the row itself is not rebound.
        et.text = data.last().answer
        val rect = Rect()
        et.getGlobalVisibleRect(rect)
        // This value only feeds the log line below.
        val isPartiallyVisible = rect.bottom < et.height
        LogUtils.i("refreshLastText", "refreshLastText isPartiallyVisible $isPartiallyVisible")
        // Posting waits until the view has been laid out with the new text, so lineCount counts
        // the wrapped lines of that text; the callback gets 0 and then the count.
        et.post {
            callback.callback(0, et.lineCount)
        }
    }

    fun setIsHideBtn(hide: Boolean) {
        isHideBtn = hide
    }

    fun setIsShare(b: Boolean) {
        isShare = b
    }

    override fun convert(
        holder: BaseViewHolder<ItemGlassesChatFileBinding>,
        item: GlassesChatFile
    ) {
        val binding = holder.binding
        // Recycled holders keep their old visibility, so all sections are hidden first and each
        // branch below shows only what it needs.
        binding.itemChatQtLayout.visibility = View.GONE
        binding.itemChatFileQtLayout.visibility = View.GONE
        binding.clAnswerLayout.visibility = View.GONE

        // Share mode returns before the audio and question handling, so those sections stay
        // hidden.
        if (isShare) {
            binding.clAnswerLayout.visibility = View.VISIBLE
            binding.clAnswerText.visibility = View.VISIBLE
            binding.clAnswerLoading.visibility = View.GONE
            binding.etAnswer.setText(item.answer)
            binding.itemChatOptionCl.visibility = View.GONE
            binding.etAnswer.background = ContextCompat.getDrawable(
                context, com.tormeria.commonui.R.drawable.shape_f7f7f7_r12
            )
            return
        }
        // The audio section does not depend on the question, so one row can show both.
        if (null != item.audio) {
            binding.itemChatFileQtLayout.visibility = View.VISIBLE
            binding.tvFileName.text = item.audio!!.name
            binding.tvFileTime.text = TimeUtils.formatMinutesToTime(item.audio!!.duration)
        }
        if (item.question.isNotEmpty()) {
            binding.itemChatQtLayout.visibility = View.VISIBLE
            binding.tvQuestion.visibility = View.VISIBLE
            binding.clQuestionLoading.visibility = View.GONE
            binding.tvQuestion.text = item.question
            binding.clAnswerLayout.visibility = View.VISIBLE
            // A question with no answer yet shows the answer loading view and returns before the
            // option bar and background are set.
            if (TextUtils.isEmpty(item.answer)) {
                binding.clAnswerText.visibility = View.GONE
                binding.clAnswerLoading.visibility = View.VISIBLE
                return
            }
            binding.clAnswerText.visibility = View.VISIBLE
            binding.clAnswerLoading.visibility = View.GONE
            binding.etAnswer.setText(item.answer)
            // The bar shows only on the last row and only after the answer has ended: with 5
            // items, position 4 with isAnswerEnd true shows it, while position 3 does not.
            val showAnswerBtn =
                (item.answer.isNotEmpty() && itemCount - 1 == holder.layoutPosition && item.isAnswerEnd)
            binding.itemChatOptionCl.visibility = if (showAnswerBtn) View.VISIBLE else View.GONE
            // The _top variant is used only while the option bar is shown.
            val drawableRes: Int =
                if (showAnswerBtn) com.tormeria.commonui.R.drawable.shape_f7f7f7_r12_top else com.tormeria.commonui.R.drawable.shape_f7f7f7_r12
            binding.etAnswer.background = ContextCompat.getDrawable(context, drawableRes)
            // The play icon stays hidden on every answered row.
            binding.ivChatGptPlay.visibility = View.GONE
            // Runs after the bar and background are set, so it overrides them.
            if (isHideBtn) {
                binding.itemChatOptionCl.visibility = View.GONE
                binding.etAnswer.background = ContextCompat.getDrawable(
                    context, com.tormeria.commonui.R.drawable.shape_f7f7f7_r12
                )
            }

        } else {
            binding.itemChatQtLayout.visibility = View.VISIBLE
            binding.tvQuestion.visibility = View.GONE
            binding.clQuestionLoading.visibility = View.VISIBLE
        }


    }


}
