/*
 * Tip dialog whose close view only dismisses it. Its confirm view dismisses it and then runs sure,
 * so sure fires only on confirm.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.glasses.databinding.DialogGlassesWifiTip1Binding

class GlassesDialogWifiTip1(context: Context, val sure: () -> Unit) :
    BaseDialog<DialogGlassesWifiTip1Binding>(context, R.style.BaseDialog) {
    override fun initViews() {
        super.initViews()
        mBinding.flClose.setOnClickListener {
            dismiss()
        }
        mBinding.tvSure.setOnClickListener {
            dismiss()
            sure.invoke()
        }
    }
}
