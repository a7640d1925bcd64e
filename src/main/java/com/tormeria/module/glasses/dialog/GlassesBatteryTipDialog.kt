/*
 * Shows a centred low-battery tip that back press and outside taps cannot close, because initViews
 * calls setCancelable(false); its close view and its confirm view both just dismiss it. The window
 * is sized in onStart: full screen width, the height the window attributes already hold, no
 * animation and a transparent background.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.module.glasses.databinding.DialogGlassesBatteryTipBinding

/**
 * 眼镜低电提醒
 * @param context Context
 * @constructor
 */
class GlassesBatteryTipDialog(context: Context) : BaseDialog<DialogGlassesBatteryTipBinding>(context, R.style.BaseDialog){

    override fun initViews() {
        super.initViews()
        setCancelable(false)
        mBinding.flClose.setOnClickListener {
            dismiss()
        }
        mBinding.tvSure.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        window!!.run {
            setGravity(Gravity.CENTER)
            setWindowAnimations(0)

            val metric = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metric)

            // Width comes from the default display metrics, so the dialog spans the screen, while
            // the height is left as the attributes already hold it.
            setLayout(metric.widthPixels, attributes.height)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
