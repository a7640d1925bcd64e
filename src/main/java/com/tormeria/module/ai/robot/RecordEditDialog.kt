/*
 * Dialog for editing a record title of up to 20 characters. initViews fills the field with the
 * given title and keeps a live character counter. On confirm it passes the non-empty text to
 * callback and closes, while cancel just closes. onStart centres the window with no animation on a
 * transparent background.
 */
package com.tormeria.module.ai.robot

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.TextWatcherAdapter
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.commonui.utils.InputFilterUtils
import com.tormeria.module.ai.databinding.DialogRecordEditBinding

class RecordEditDialog(context: Context, val  title:String = "",private val  callback: ((title:String) -> Unit)? = null) : BaseDialog<DialogRecordEditBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        mBinding.tvContent.setText(title)
        // The counter never shows more than 20/20: a 25-character title shows 20/20, and a
        // 7-character one shows 7/20.
        mBinding.tvLimit.text = if(title.length > 20) "20/20" else "${title.length}/20"
        // The filters are set after setText, so they apply to later edits, and InputFilterUtils
        // caps the length at 20.
        mBinding.tvContent.filters = arrayOf<InputFilter>(InputFilterUtils.getInputFilterWithSpace(),InputFilterUtils.getInputFilterWithEmoji(),InputFilterUtils.getInputFilterWithMaxLength(20))
        mBinding.tvContent.addTextChangedListener(object : TextWatcherAdapter(){
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                mBinding.tvLimit.text = "${s.toString().length}/20"
            }
        })
        mBinding.btnLeft.setOnClickListener {
            dismiss()
        }
        mBinding.btnRight.setOnClickListener {
            // Blank input shows a toast and keeps the dialog open, so callback never receives an
            // empty string.
            if (TextUtils.isEmpty(mBinding.tvContent.text.toString())){
                ToastUtils.showShort(context.getString(R.string.tip9))
                return@setOnClickListener
            }
            callback?.invoke(mBinding.tvContent.text.toString())
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // window is non-null once the dialog has started.
        val dialogWindow = window!!
        dialogWindow.setGravity(Gravity.CENTER)
        dialogWindow.setWindowAnimations(0)

        /**
         * 获取屏幕的宽和高
         */
        val displayMetrics = DisplayMetrics()
        dialogWindow.windowManager.defaultDisplay.getMetrics(displayMetrics)
        dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
