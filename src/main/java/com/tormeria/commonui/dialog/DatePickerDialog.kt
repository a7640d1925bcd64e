/*
 * Lets the user pick a calendar date, taking and returning seconds since the epoch. The
 * constructor stores the starting value in mDate. When the window attaches, initViews styles the
 * year, month and day wheels, splits mDate into year, month and day, and selects them after a
 * short delay. Confirm converts the picker's date back to seconds, stores it in mDate, passes it
 * to callback and dismisses. onStart centers the window at full screen width.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogDatePickerBinding
import com.tormeria.commonui.utils.UIHelper
import java.util.Calendar

class DatePickerDialog(
    context: Context,
    mDate: Long,
    private val callback: (Long) -> Unit
) : BaseDialog<DialogDatePickerBinding>(context, R.style.BaseDialog) {

    /**
     * Starts at 0 and is replaced with the constructor value by the init block declared below it.
     */
    var mDate = 0L

    private val mHandler = Handler(Looper.getMainLooper())

    private fun setWidth(v: View) {
        val params = v.layoutParams
        // Fixes each wheel at 80 dp wide and keeps its current height.
        UIHelper.setViewSize(v, UIHelper.dp2px(80f), params.height)
    }

    override fun initViews() {
        super.initViews()
        mBinding.datePick.setSelectedItemTextColor(Color.parseColor("#ff7300"))
        mBinding.datePick.setItemTextColor(Color.parseColor("#666666"))
        mBinding.datePick.setItemTextSize(UIHelper.dp2px(16f))
        mBinding.datePick.isCurved = false
        mBinding.datePick.visibleItemCount = 3
        mBinding.datePick.setYearStart(1900)
        // The year wheel runs from 1900 to the current year.
        mBinding.datePick.setYearEnd(java.util.Calendar.getInstance()[java.util.Calendar.YEAR])
        mBinding.datePick.setItemSpace(UIHelper.dp2px(30f))
        mBinding.datePick.wheelDayPicker.isCyclic = true
        mBinding.datePick.textViewYear.setTextColor(Color.parseColor("#ff7300"))
        mBinding.datePick.textViewMonth.setTextColor(Color.parseColor("#ff7300"))
        mBinding.datePick.textViewDay.setTextColor(Color.parseColor("#ff7300"))
        val wheelYearPicker = mBinding.datePick.wheelYearPicker;
        setWidth(wheelYearPicker)
        val wheelMothPicker = mBinding.datePick.wheelMonthPicker;
        setWidth(wheelMothPicker)
        val wheelDayPicker = mBinding.datePick.wheelDayPicker;
        setWidth(wheelDayPicker)
        val dateCalendar: Calendar = Calendar.getInstance()
        // mDate is in seconds, so it is scaled to milliseconds. For example, 86400 becomes
        // 86,400,000 ms, which is 2 January 1970 UTC.
        dateCalendar.setTimeInMillis(mDate * 1000)
        val year = dateCalendar.get(Calendar.YEAR)
        // Calendar months are zero-based, so January reads as 0 and becomes 1.
        val month = dateCalendar.get(Calendar.MONTH) + 1
        val day = dateCalendar.get(Calendar.DATE)
        // Applies the selection 50 ms later on the main looper. Year and month are set first, then
        // the day.
        mHandler.postDelayed({
            mBinding.datePick.setYearAndMonth(year, month)
            mBinding.datePick.setSelectedDay(day)
        }, 50L)
        mBinding.tvConfirm.setOnClickListener {
            // Integer division drops the milliseconds, so the stored and returned value is in
            // seconds, the same unit as the input.
            mDate = mBinding.datePick.currentDate.getTime() / 1000
            callback.invoke(mDate)
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        window!!.let {
            it.setGravity(Gravity.CENTER)
            it.setWindowAnimations(0)
            val dm = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(dm)
            it.setLayout(dm.widthPixels, it.attributes.height)
            it.setBackgroundDrawable(ColorDrawable(0))
        }
    }

    /**
     * Runs after the property initializer above, so mDate holds the constructor value by the time
     * initViews runs on attach.
     */
    init {
        this.mDate = mDate
    }
}
