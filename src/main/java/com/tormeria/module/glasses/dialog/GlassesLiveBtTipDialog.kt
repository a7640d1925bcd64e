/*
 * Shows a tip dialog in which the close, cancel and confirm views all dismiss it, and only confirm
 * then runs sure.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.glasses.databinding.DialogGlassesLiveBtTipBinding

class GlassesLiveBtTipDialog(context: Context, val sure: () -> Unit) :
    BaseDialog<DialogGlassesLiveBtTipBinding>(context, R.style.BaseDialog) {


    override fun initViews() {
        super.initViews()
        mBinding.flClose.setOnClickListener { dismiss() }
        mBinding.tvSure.setOnClickListener {
            // Dismissal comes before the callback, so sure runs after the dialog is already
            // closing.
            dismiss()
            sure.invoke()
        }
        mBinding.tvCancel.setOnClickListener { dismiss() }
    }


}
