/*
 * Dialog that back press and outside taps cannot close; its close icon dismisses it and then runs
 * the callback from setCloseCall, if one was set.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.glasses.databinding.DialogGlassesFilmBinding

class GlassesFilmDialog(context: Context) :
    BaseDialog<DialogGlassesFilmBinding>(context, R.style.BaseDialog) {

    private var closeCallback: (() -> Unit)? = null

    override fun initViews() {
        super.initViews()
        setCancelable(false)

        mBinding.ivClose.setOnClickListener {
            dismiss()
            closeCallback?.invoke()
        }
    }

    /**
     * A later call replaces the earlier callback; only the last one set runs on close.
     */
    fun setCloseCall(closeCallback: () -> Unit) {
        this.closeCallback = closeCallback
    }
}
