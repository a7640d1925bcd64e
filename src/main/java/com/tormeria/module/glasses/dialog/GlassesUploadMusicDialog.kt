/*
 * Shows a bottom dialog that cannot be cancelled, with an upload progress bar and a title line.
 * The caller updates both through setProgress and setTip while the dialog is open.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.Window
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.glasses.databinding.DialogUploadMusicBinding

class GlassesUploadMusicDialog(context: Context) :
    BaseDialog<DialogUploadMusicBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        setCancelable(false)
    }

    override fun onStart() {
        super.onStart()
        val window: Window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(0)
        val dm = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(dm)
        val lp = window.attributes
        // Stretches the dialog to the full display width and keeps the height already in the
        // window attributes.
        window.setLayout(dm.widthPixels, lp.height)
        // Colour 0 is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(ColorDrawable(0))
    }

    fun setProgress(progress: Int) {
        mBinding.progressBar.progress = progress
    }

    fun setTip(text: String) {
        mBinding.tvTitle.text = text
    }
}
