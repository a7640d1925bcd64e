/*
 * Binds each chat entry (an optional image, a question and an answer) into one row of a guide chat
 * list, in one of three modes. In share mode only the parts whose select flag is set are shown,
 * and the option bar is hidden. In edit mode three checkboxes write straight into the item's
 * select flags. Otherwise loading placeholders show until the question or answer text arrives. The
 * last row gets the copy, play and refresh option bar once its answer has ended, and
 * refreshLastText pushes new answer text into that row without a full rebind.
 */
package com.tormeria.module.glasses.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.tormeria.common.base.BaseCallback
import com.tormeria.commonui.viewHolder.BaseAdapter
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.bean.GlassesGuideChat
import com.tormeria.module.glasses.databinding.ItemGlassesGuideBinding
import com.tormeria.module.glasses.handler.GlassesGuideMgr

class GlassesGuideAdapter :
    BaseAdapter<GlassesGuideChat, ItemGlassesGuideBinding>(ItemGlassesGuideBinding::inflate) {

    /**
     * Registers the copy, play and refresh icons as child click targets and the image, question
     * and answer areas as child long-click targets.
     */
    init {
        addChildClickViewIds(R.id.iv_chat_gpt_copy)
        addChildClickViewIds(R.id.iv_chat_gpt_play)
        addChildClickViewIds(R.id.iv_chat_gpt_refresh)
        addChildLongClickViewIds(R.id.item_chat_user_img)
        addChildLongClickViewIds(R.id.tv_question)
        addChildLongClickViewIds(R.id.cl_answer_layout)
    }

    /**
     *  刷新最后一条数据
     */
    fun refreshLastText(callback: BaseCallback<Int>) {
        // Looks up the answer view of the last item. If that row is not currently bound, the
        // lookup gives null and the method returns without calling the callback, so callers cannot
        // count on the callback firing.
        val baseViewHolder = getViewByPosition(
            data.lastIndex, R.id.et_answer
        )
        ((baseViewHolder ?: return) as? TextView)?.let {
            it.text = data.last().answer
            // The line count is read inside post so that it reflects layout with the new text; the
            // callback receives 0 and that line count.
            it.post {
                callback.callback(0, it.lineCount)
            }
        }
    }

    /**
     * isEdit shows the checkboxes and keeps the option bar off. isShare switches convert to the
     * share branch. isHideBtn forces the option bar off and the rounded background back on.
     */
    private var isEdit = false
    private var isShare = false
    private var isHideBtn = false
    fun setEdit(isEdit: Boolean) {
        this.isEdit = isEdit
        notifyDataSetChanged()
    }


    /**
     * Unlike setEdit, this does not call notifyDataSetChanged, so rows already bound keep their
     * layout until they are rebound.
     */
    fun setIsShare(isShare: Boolean) {
        this.isShare = isShare
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun convert(
        viewHolder: BaseViewHolder<ItemGlassesGuideBinding>,
        item: GlassesGuideChat,
    ) {
        viewHolder.binding.apply {
            // Share mode hides every section first and then reveals only those whose select flag
            // is true, so a row with no flags set renders empty. It returns early and skips the
            // checkbox and loading logic.
            if (isShare) {
                itemChatImgLayout.visibility = View.GONE
                clQuestionLoading.visibility = View.GONE
                clAnswerLoading.visibility = View.GONE
                itemChatQtLayout.visibility = View.GONE
                clAnswerLayout.visibility = View.GONE

                if (item.imgPathSelect) {
                    itemChatImgLayout.visibility = View.VISIBLE
                    Glide.with(context).load(item.imgPath).into(itemChatUserImg)
                }

                if (item.questionSelect) {
                    itemChatQtLayout.visibility = View.VISIBLE
                    tvQuestion.visibility = View.VISIBLE
                    tvQuestion.text = item.question
                }

                if (item.answerSelect) {
                    clAnswerLayout.visibility = View.VISIBLE
                    clAnswerText.visibility = View.VISIBLE
                    etAnswer.text = item.answer
                }

                itemChatOptionCl.visibility = View.GONE
                // Uses the fully rounded background because the option bar is always hidden in
                // this branch.
                etAnswer.background = ContextCompat.getDrawable(
                    context, com.tormeria.commonui.R.drawable.shape_f7f7f7_r12
                )

                return
            }

            // Views are recycled, so each bind hides the sections first; each is shown again below
            // only when the item has that content.
            itemChatImgLayout.visibility = View.GONE
            itemChatQtLayout.visibility = View.GONE
            clAnswerLayout.visibility = View.GONE

            cbImg.visibility = if (isEdit) View.VISIBLE else View.GONE
            cbContent.visibility = if (isEdit) View.VISIBLE else View.GONE
            cbAnswer.visibility = if (isEdit) View.VISIBLE else View.GONE
            // The listeners are replaced before isChecked is set, so those assignments fire this
            // item's listener with the value it already holds, rather than a listener left over
            // from the row's previous item.
            if (isEdit) {
                cbImg.setOnCheckedChangeListener { _, isChecked ->
                    item.imgPathSelect = isChecked
                }
                cbContent.setOnCheckedChangeListener { _, isChecked ->
                    item.questionSelect = isChecked
                }
                cbAnswer.setOnCheckedChangeListener { _, isChecked ->
                    item.answerSelect = isChecked
                }
                cbImg.isChecked = item.imgPathSelect
                cbContent.isChecked = item.questionSelect
                cbAnswer.isChecked = item.answerSelect
            } else {
                // The boxes are cleared while the old listeners are still attached. A box that was
                // checked therefore fires its listener with false and resets the select flag of
                // the item it was last bound to. The listeners are removed only afterwards.
                cbImg.isChecked = false
                cbContent.isChecked = false
                cbAnswer.isChecked = false
                // 取消监听
                cbImg.setOnCheckedChangeListener(null)
                cbContent.setOnCheckedChangeListener(null)
                cbAnswer.setOnCheckedChangeListener(null)
            }

            // The question layout is hidden here, but a non-empty question below shows it again,
            // so an image and a question can appear together.
            if (!TextUtils.isEmpty(item.imgPath)) {
                itemChatImgLayout.visibility = View.VISIBLE
                itemChatQtLayout.visibility = View.GONE
                Glide.with(context).load(item.imgPath).into(itemChatUserImg)
            }

            if (!TextUtils.isEmpty(item.question)) {
                itemChatQtLayout.visibility = View.VISIBLE
                tvQuestion.visibility = View.VISIBLE
                clQuestionLoading.visibility = View.GONE
                tvQuestion.text = item.question

                clAnswerLayout.visibility = View.VISIBLE
                // If the answer is empty, the spinner shows while isAnswerEnd is false; once it
                // ends with no text, the answer area stays blank.
                if (TextUtils.isEmpty(item.answer)) {
                    clAnswerText.visibility = View.GONE
                    clAnswerLoading.visibility = if (!item.isAnswerEnd) View.VISIBLE else View.GONE
                } else {
                    clAnswerText.visibility = View.VISIBLE
                    clAnswerLoading.visibility = View.GONE

                    etAnswer.text = item.answer
                    // isLast holds only for the final position with a finished answer. For
                    // example, with 5 items only layoutPosition 4 qualifies, and only after
                    // isAnswerEnd becomes true.
                    val isLast = item.answer.isNotEmpty() && itemCount - 1 == viewHolder.layoutPosition && item.isAnswerEnd

                    itemChatOptionCl.visibility = if (isLast && !isEdit) View.VISIBLE else View.GONE
                    // On the last row the top-rounded background lets the answer bubble join the
                    // option bar shown beneath it.
                    etAnswer.background = ContextCompat.getDrawable(
                        context,
                        if (isLast) com.tormeria.commonui.R.drawable.shape_f7f7f7_r12_top else com.tormeria.commonui.R.drawable.shape_f7f7f7_r12
                    )

                    // The play icon follows GlassesGuideMgr.isPlaying() at bind time, so it
                    // changes only when the row is rebound.
                    ivChatGptPlay.setBackgroundResource(
                        if (GlassesGuideMgr.isPlaying()) R.drawable.ic_g_chat_play else R.drawable.ic_g_chat_play_stop
                    )

                    // isHideBtn overrides the last-row styling set above.
                    if (isHideBtn) {
                        itemChatOptionCl.visibility = View.GONE
                        etAnswer.background = ContextCompat.getDrawable(
                            context, com.tormeria.commonui.R.drawable.shape_f7f7f7_r12
                        )
                    }
                }
            } else {
                // With no question text yet, the question area shows a loading placeholder until
                // isAnswerEnd is true, and the answer area stays hidden.
                itemChatQtLayout.visibility = View.VISIBLE
                tvQuestion.visibility = View.GONE
                clQuestionLoading.visibility = if (!item.isAnswerEnd) View.VISIBLE else View.GONE
            }
        }

    }

}
