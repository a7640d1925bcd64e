/*
 * Shows a centered tip dialog with an image and a line of text, and closes itself through a timer
 * started in show(). dismiss() always cancels that timer, so it stops whether the dialog is closed
 * early with the close icon or by the timer's own call.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import com.tormeria.common.utils.RxTimerUtil
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogSoundConnectTipBinding

class SoundConnectTipDialog(context: Context) : BaseDialog<DialogSoundConnectTipBinding>(context, R.style.BaseDialog) {

    /**
     * Created on first use, which is the first call to show() or dismiss().
     */
    private val rxTimerUtil by lazy { RxTimerUtil() }
    override fun dismiss() {
        super.dismiss()
        rxTimerUtil.cancel()
    }

    override fun initViews() {
        super.initViews()
        mBinding.ivClose.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(0)
        val dm = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(dm)
        // 0x000000 has an alpha of 0, so the window background is fully transparent.
        window.setBackgroundDrawable(ColorDrawable(0x000000))
    }

    fun setImage(img: Int) {
        mBinding.ivBg.setImageResource(img)
    }

    fun setTip(tip:String){
        mBinding.tvTip.setText(tip)
    }

    override fun show() {
        super.show()
        rxTimerUtil.interval(1, 4) {
            dismiss()
        }
    }

}
