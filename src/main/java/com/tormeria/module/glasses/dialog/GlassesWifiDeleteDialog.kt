/*
 * Shows a confirmation dialog centred on the screen and spanning its width. Close and cancel just
 * dismiss it, while confirm runs the sure callback and then dismisses.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.glasses.databinding.DialogWifiDeleteBinding

class GlassesWifiDeleteDialog(
    context: Context,
    val sure: () -> Unit
) : BaseDialog<DialogWifiDeleteBinding>(context, R.style.BaseDialog) {


    override fun initViews() {
        super.initViews()
        mBinding.flClose.setOnClickListener { dismiss() }
        mBinding.tvCancel.setOnClickListener { dismiss() }
        mBinding.tvSure.setOnClickListener {
            // The callback runs before dismiss, so the dialog is still showing while sure
            // executes, unlike GlassesLiveBtTipDialog.
            sure.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        val window: Window = window!!
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(0)
        val dm = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(dm)
        val lp = window.attributes
        // Width comes from the display metrics, and height stays whatever the window attributes
        // already hold.
        window.setLayout(dm.widthPixels, lp.height)
        window.setBackgroundDrawable(ColorDrawable(0))
    }
}
