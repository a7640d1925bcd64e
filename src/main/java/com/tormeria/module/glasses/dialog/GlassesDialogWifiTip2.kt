/*
 * Tip dialog that reports nothing back: its close view and its confirm view both just dismiss it.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.glasses.databinding.DialogGlassesWifiTip2Binding

class GlassesDialogWifiTip2(context: Context) :
    BaseDialog<DialogGlassesWifiTip2Binding>(context, R.style.BaseDialog) {
    override fun initViews() {
        super.initViews()
        mBinding.flClose.setOnClickListener {
            dismiss()
        }
        mBinding.tvSure.setOnClickListener {
            dismiss()
        }
    }
}
