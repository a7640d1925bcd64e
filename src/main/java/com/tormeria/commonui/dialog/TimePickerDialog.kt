/*
 * Lets the user change the hour and minute of a timestamp held in seconds, using two wheel pickers
 * in a centered, full-width dialog. initViews fills the pickers, selects the current time after a
 * 50 ms post on the main looper and wires the buttons, and onStart styles the window. Confirm
 * writes the edited time back into mDate, then calls the callback and dismisses.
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
import java.util.Calendar

class TimePickerDialog(context: Context, var mDate: Long, private val callback: (Long) -> Unit) : BaseDialog<DialogTimePickerBinding>(context, R.style.BaseDialog) {

    private val mHandler = Handler(Looper.getMainLooper())

    override fun initViews() {
        super.initViews()

        // 获取mDate中的小时和分钟，并设置到TimePicker中
        val calendar = Calendar.getInstance()
        // mDate is in seconds, so it is scaled to milliseconds; hour and minute are then read in
        // the default time zone.
        calendar.timeInMillis = mDate * 1000
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minutes = calendar.get(Calendar.MINUTE)

        val hourItems = ArrayList<String>()
        // Positions match values (position 7 is "07"), so hour and minute serve directly as
        // positions here and on confirm.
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
            // 将选择的时间转换为秒数
            val selectedTime = Calendar.getInstance()
            // Starting from the original mDate keeps its date and seconds: 08:30:15 picked as
            // 14:05 gives 14:05:15 on the same day, with milliseconds dropped by the division.
            selectedTime.timeInMillis = mDate * 1000
            selectedTime.set(Calendar.HOUR_OF_DAY, hourPicker)
            selectedTime.set(Calendar.MINUTE, minutePicker)
            mDate = selectedTime.timeInMillis / 1000
            callback(mDate)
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
        // Width becomes the full screen width in pixels, while the height stays whatever the
        // window attributes already hold.
        window.setLayout(metrics.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
