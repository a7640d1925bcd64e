/*
 * Binds four chat row layouts, one for each item type, and draws each row from the bean and three
 * flags. The activity sets those flags through setEdit, setShare and setShareView. convert reads
 * the flags only while binding, so a caller that changes them must rebind the rows itself, as
 * refreshEditView does with notifyDataSetChanged. Every row type shows its selection checkbox only
 * in edit mode. Result-text rows also depend on their position, and music rows on the share flag.
 */
package com.tormeria.module.ai.appllm

import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.tormeria.commonui.viewHolder.BaseMultiAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.ai.R
import com.tormeria.module.ai.appllm.bean.AppLLMChatBean
import com.tormeria.module.ai.databinding.ItemAppLlmQueryImgBinding
import com.tormeria.module.ai.databinding.ItemAppLlmQueryTextBinding
import com.tormeria.module.ai.databinding.ItemAppLlmResultMusicBinding
import com.tormeria.module.ai.databinding.ItemAppLlmResultTextBinding

class AppLLMAdapter : BaseMultiAdapter<AppLLMChatBean>() {
    private var isEdit = false
    /**
     * When true, the last result-text row is drawn with no option bar and the plain background,
     * like every other row.
     */
    private var isShareView = false
    /**
     * When true, music rows get a fixed not-selectable checkbox instead of one that shows their
     * isSelect state.
     */
    private var selectShare = false

    init {
        // item types: 0 query text, 1 query image, 1000 result text, 1001 result music
        addViewBinding(0, ItemAppLlmQueryTextBinding::inflate)
        addViewBinding(1, ItemAppLlmQueryImgBinding::inflate)
        addViewBinding(1000, ItemAppLlmResultTextBinding::inflate)
        addViewBinding(1001, ItemAppLlmResultMusicBinding::inflate)
        addChildClickViewIds(R.id.iv_chat_gpt_copy)
    }

    fun setEdit(edit: Boolean) {
        isEdit = edit
    }

    fun setShare(selectShare: Boolean) {
        this.selectShare = selectShare
    }

    fun setShareView(isShareView: Boolean) {
        this.isShareView = isShareView
    }

    override fun convert(holder: BaseViewHolder<ViewBinding>, item: AppLLMChatBean) {
        // Compares against the current item count. With 5 rows, only the row at layoutPosition 4
        // counts as last, so any earlier row must be rebound after an append to update it.
        val isLast = itemCount - 1 == holder.layoutPosition
        val binding = holder.binding
        if (binding is ItemAppLlmQueryTextBinding) {
            binding.tvQuestion.text = item.text
            binding.ivQueryTextSelect.visibility = if (isEdit) View.VISIBLE else View.GONE
            binding.ivQueryTextSelect.setBackgroundResource(if (item.isSelect) com.tormeria.commonui.R.drawable.checkbox_pressed_new_ui else com.tormeria.commonui.R.drawable.checkbox_normal_new_ui)
        } else if (binding is ItemAppLlmQueryImgBinding) {
            // For image query rows, text holds the image source, which is handed straight to
            // Glide.
            Glide.with(binding.root).load(item.text).into(binding.itemChatUserImg)
            binding.ivQueryImgSelect.visibility = if (isEdit) View.VISIBLE else View.GONE
            binding.ivQueryImgSelect.setBackgroundResource(if (item.isSelect) com.tormeria.commonui.R.drawable.checkbox_pressed_new_ui else com.tormeria.commonui.R.drawable.checkbox_normal_new_ui)
        } else if (binding is ItemAppLlmResultTextBinding) {
            binding.etAnswer.setText(item.text)
            binding.ivResultTextSelect.visibility = if (isEdit) View.VISIBLE else View.GONE
            binding.ivResultTextSelect.setBackgroundResource(if (item.isSelect) com.tormeria.commonui.R.drawable.checkbox_pressed_new_ui else com.tormeria.commonui.R.drawable.checkbox_normal_new_ui)
            // The option bar, which holds the copy icon, and the top2 background go together, and
            // appear only on the last row outside the share view.
            binding.itemChatOptionCl.visibility = if (isLast && !isShareView) View.VISIBLE else View.GONE
            val resId = if (isLast && !isShareView) {
                com.tormeria.commonui.R.drawable.shape_f7f7f7_r12_top2
            } else {
                com.tormeria.commonui.R.drawable.shape_f7f7f7_r12
            }
            binding.etAnswer.background = ContextCompat.getDrawable(context, resId)
        } else if (binding is ItemAppLlmResultMusicBinding) {
            val playInfo = item.musicInfo
            binding.tvMusicName.text = playInfo.name
            binding.tvMusicSinger.text = playInfo.singer
            binding.ivNotSelect.visibility = if (isEdit) View.VISIBLE else View.GONE
            binding.ivPlay.setBackgroundResource(if (item.isPlay) R.drawable.ic_app_llm_stop else R.drawable.ic_app_llm_play)
            // In share selection the music checkbox ignores isSelect. This matches the activity,
            // which never lets a music row be selected for sharing.
            if (selectShare) {
                binding.ivNotSelect.setBackgroundResource(com.tormeria.commonui.R.drawable.checkbox_not_new_ui)
            } else {
                binding.ivNotSelect.setBackgroundResource(if (item.isSelect) com.tormeria.commonui.R.drawable.checkbox_pressed_new_ui else com.tormeria.commonui.R.drawable.checkbox_normal_new_ui)
            }
        }
    }
}
