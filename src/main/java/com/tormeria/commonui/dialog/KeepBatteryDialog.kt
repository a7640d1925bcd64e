/*
 * Shows a non-cancelable, bottom-anchored dialog whose second tip appears only when isShowTip2 is
 * true; confirm passes the clicked view to the caller's listener and then dismisses, while cancel
 * only dismisses.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogKeepBatteryBinding

class KeepBatteryDialog(context: Context, private val isShowTip2: Boolean, private val confirmClick: View.OnClickListener) : BaseDialog<DialogKeepBatteryBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        setCancelable(false)
        mBinding.keepAliveTip2.visibility = if (isShowTip2) View.VISIBLE else View.GONE
        mBinding.btnConfirm.setOnClickListener {
            confirmClick.onClick(it)
            dismiss()
        }
        mBinding.btnCancel.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // The window spans the screen width, keeps the height from its attributes, has no
        // animation and uses a transparent background behind the layout.
        window!!.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(0)
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            setLayout(dm.widthPixels, attributes.height)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

}
