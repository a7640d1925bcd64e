/*
 * Renders a chat list in which each GlassesChat row may show a user image, a question, and an
 * answer with loading placeholders for text that has not arrived yet. Copy, play and refresh are
 * child click targets inside an options bar. That bar appears only on the last row once its answer
 * has ended, and isHideBtn suppresses it. refreshLastText updates the last answer in place without
 * a rebind and reports its line count.
 */
package com.tormeria.module.glasses.adapter

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.tormeria.common.base.BaseCallback
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.GlassesChat
import com.tormeria.module.glasses.databinding.ItemGlassesChatBinding
import com.tormeria.module.glasses.handler.GlassesChatMgr
import java.io.File

class GlassesChatAdapter : BaseAdapter<GlassesChat, ItemGlassesChatBinding>(ItemGlassesChatBinding::inflate) {


    /**
     * Applies to every row, but only takes effect on rows bound after it changes.
     */
    private var isHideBtn = false
    /**
     * If the last row's view is not currently bound, this returns without invoking the callback.
     * The line count is read inside post so it is measured after layout, and is passed with 0 as
     * the first argument.
     */
    fun refreshLastText(callback: BaseCallback<Int>) {
        val tvAnswer = getViewByPosition(data.lastIndex, R.id.et_answer) as? TextView ?: return
        tvAnswer.text = data.last().answer
        tvAnswer.post {
            callback.callback(0, tvAnswer.lineCount)
        }
    }

    init {
        addChildClickViewIds(R.id.iv_chat_gpt_copy)
        addChildClickViewIds(R.id.iv_chat_gpt_play)
        addChildClickViewIds(R.id.iv_chat_gpt_refresh)
    }

    fun setIsHideBtn(boolean: Boolean){
        isHideBtn = boolean
    }

    override fun convert(viewHolder: BaseViewHolder<ItemGlassesChatBinding>, item: GlassesChat) {
        val binding = viewHolder.binding
        
        // Holders are recycled, so every section is hidden first and then only the needed ones are
        // shown.
        binding.itemChatImgLayout.visibility = View.GONE
        binding.itemChatQtLayout.visibility = View.GONE
        binding.clAnswerLayout.visibility = View.GONE

        // The question layout hidden here is shown again below whenever the item has a question.
        if (item.imgPath.isNotEmpty()) {
            binding.itemChatImgLayout.visibility = View.VISIBLE
            binding.itemChatQtLayout.visibility = View.GONE
            Glide.with(context).load(Uri.fromFile(File(item.imgPath))).into(binding.itemChatUserImg)
        }

        if (item.question.isNotEmpty()) {
            binding.itemChatQtLayout.visibility = View.VISIBLE
            binding.tvQuestion.visibility = View.VISIBLE
            binding.clQuestionLoading.visibility = View.GONE
            binding.tvQuestion.text = item.question
            binding.clAnswerLayout.visibility = View.VISIBLE

            // A null or empty answer shows the answer loading view in place of text.
            if (TextUtils.isEmpty(item.answer)) {
                binding.clAnswerText.visibility = View.GONE
                binding.clAnswerLoading.visibility = View.VISIBLE
            } else {
                binding.clAnswerText.visibility = View.VISIBLE
                binding.clAnswerLoading.visibility = View.GONE
                binding.etAnswer.setText(item.answer)
                
                // With 5 items, only layout position 4 with isAnswerEnd true shows the options
                // bar.
                val showOption = item.answer.isNotEmpty() && (itemCount - 1 == viewHolder.layoutPosition && item.isAnswerEnd)
                binding.itemChatOptionCl.visibility = if (showOption) View.VISIBLE else View.GONE
                
                // The answer gets a top-only rounded shape when the options bar sits under it.
                binding.etAnswer.background = if (showOption)
                    ContextCompat.getDrawable(context, com.tormeria.commonui.R.drawable.shape_f7f7f7_r12_top)
                else
                    ContextCompat.getDrawable(context, com.tormeria.commonui.R.drawable.shape_f7f7f7_r12)
                // The play icon follows GlassesChatMgr's playing state at bind time, so a change
                // needs a rebind to show.
                binding.ivChatGptPlay.setBackgroundResource(
                    if (GlassesChatMgr.isPlaying()) R.drawable.ic_g_chat_play else R.drawable.ic_g_chat_play_stop
                )
                // Applied last so it overrides the options bar and background chosen above.
                if (isHideBtn) {
                    binding.itemChatOptionCl.visibility = View.GONE
                    binding.etAnswer.background = ContextCompat.getDrawable(context, com.tormeria.commonui.R.drawable.shape_f7f7f7_r12)
                }
            }
        } else {
            // Without a question the question area shows its loading view and the answer area
            // stays hidden.
            binding.itemChatQtLayout.visibility = View.VISIBLE
            binding.tvQuestion.visibility = View.GONE
            binding.clQuestionLoading.visibility = View.VISIBLE
        }
    }
}
