/*
 * Shows a bottom-anchored tip dialog whose message ends with an orange, non-underlined phrase that
 * opens the system Bluetooth settings when tapped; the confirm button only dismisses the dialog.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogHeadsetConnectTipBinding

class HeadsetConnectTipDialog(context: Context) : BaseDialog<DialogHeadsetConnectTipBinding>(context, R.style.BaseDialog) {

    private fun startSettings(context: Context) {
        // Any exception from startActivity, such as no activity handling the Bluetooth settings
        // action, is swallowed, so the tap then does nothing.
        try {
            val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
            context.startActivity(intent)
        } catch (err: Exception) {
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.tvConfirm.setOnClickListener {
            dismiss()
        }
        val strTip = SpannableStringBuilder()
        val content = mContext.getString(R.string.headset_connect_fail_tip1)
        val openSystemBle = mContext.getString(R.string.open_system_ble)
        // The phrase is appended after the tip text, and both spans run from indexOf of the phrase
        // to that index plus its length; indexOf finds the first occurrence, so if the tip text
        // already contains the phrase, the spans cover that earlier copy.
        val str = "$content$openSystemBle"
        strTip.append(str)
        strTip.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                startSettings(mContext)
            }

            // Removes the default link underline; the orange color comes from the separate
            // ForegroundColorSpan.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, str.indexOf(openSystemBle), str.indexOf(openSystemBle) + openSystemBle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        strTip.setSpan(ForegroundColorSpan(Color.parseColor("#FF7300")), str.indexOf(openSystemBle), str.indexOf(openSystemBle) + openSystemBle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tvTip1.text = strTip
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        mBinding.tvTip1.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onStart() {
        super.onStart()
        window!!.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(0)
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            // Uses the full screen width and keeps the height already set in the window
            // attributes.
            setLayout(dm.widthPixels, attributes.height)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

}
