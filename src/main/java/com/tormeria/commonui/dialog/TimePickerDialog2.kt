/*
 * Picks a time of day that is given and returned as minutes since midnight, using the same hour
 * and minute wheel layout as the seconds-based picker in a centered, full-width dialog. initViews
 * splits the input into picker positions, applies them after a 50 ms post on the main looper and
 * wires the buttons. Confirm reports the combined minutes to the callback and dismisses.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogTimePickerBinding
import com.tormeria.commonui.utils.UIHelper

class TimePickerDialog2(context: Context, private val min: Int, private val callback: (Int) -> Unit) : BaseDialog<DialogTimePickerBinding>(context, R.style.BaseDialog) {

    private val mHandler = Handler(Looper.getMainLooper())

    override fun initViews() {
        super.initViews()

        // 获取min中的小时和分钟
        val hour = min / 60
        val minutes = min % 60

        val hourItems = ArrayList<String>()
        for (i in 0 until 24) {
            hourItems.add(String.format("%02d", i))
        }
        mBinding.hourPicker.setData(hourItems)
        mBinding.hourPicker.setIndicator(false)
        mBinding.hourPicker.setItemTextSize(UIHelper.dp2px(16f))

        val minuteItems = ArrayList<String>()
        for (i in 0 until 60) {
            minuteItems.add(String.format("%02d", i))
        }
        mBinding.minutePicker.setData(minuteItems)
        mBinding.minutePicker.setIndicator(false)
        mBinding.minutePicker.setItemTextSize(UIHelper.dp2px(16f))

        mHandler.postDelayed({
            mBinding.hourPicker.setSelectedItemPosition(hour)
            mBinding.minutePicker.setSelectedItemPosition(minutes)
        }, 50)

        mBinding.tvConfirm.setOnClickListener {
            val hourPicker = mBinding.hourPicker.currentItemPosition
            val minutePicker = mBinding.minutePicker.currentItemPosition
            // Reverses the split above: positions 14 and 5 give 845.
            callback(hourPicker * 60 + minutePicker)
            dismiss()
        }

        mBinding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        // 设置宽度为屏幕宽度
        val window = window!!
        window.setGravity(Gravity.CENTER)
        window.setWindowAnimations(0)
        val metrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(metrics)
        // Full screen width in pixels; the height keeps the current window attribute.
        window.setLayout(metrics.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
