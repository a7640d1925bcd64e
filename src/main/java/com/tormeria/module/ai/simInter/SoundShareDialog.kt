/*
 * Shows a centered, full-width share dialog with a close control and two options: text sharing
 * calls onLeft and audio sharing calls onRight. The options do nothing until a callback has been
 * set with setCallBack, while close always just dismisses.
 */
package com.tormeria.module.ai.simInter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.ai.databinding.DialogSoundShareBinding

/**
 * 分享对话框
 **/
class SoundShareDialog(context: Context) : BaseDialog<DialogSoundShareBinding>(context,R.style.BaseDialog) {

    private var callBack: OnCommonShareDialogCallBack? = null

    interface OnCommonShareDialogCallBack {
        fun onLeft()
        fun onRight()
    }

    override fun initViews() {
        super.initViews()
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mBinding.tvShareTxt.setOnClickListener {
            // With no callback the tap is ignored and the dialog stays open; with one, the dialog
            // is dismissed first and the callback runs afterwards.
            callBack?.let {
                dismiss()
                it.onLeft()
            }
        }
        mBinding.tvShareAudio.setOnClickListener {
            callBack?.let {
                dismiss()
                it.onRight()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, and window!! throws if the dialog has no window. Width becomes the
        // display's pixel width, while height keeps its current layout value.
        window!!.let {
            it.setGravity(Gravity.CENTER)
            it.setWindowAnimations(0)
            val dm = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(dm)
            it.setLayout(dm.widthPixels, it.attributes.height)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun setCallBack(callBack: OnCommonShareDialogCallBack) {
        this.callBack = callBack
    }

}
