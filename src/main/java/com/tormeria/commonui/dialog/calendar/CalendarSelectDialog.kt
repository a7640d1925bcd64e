/*
 * A date picker dialog that opens on a given date in epoch seconds and shows one month at a time.
 * The date range runs from 1990-01-01 to today. Paging with the arrows or by swiping calls
 * setTime, which redraws the month header, and the change is also passed to the listener from
 * setMonthChange. Only a tapped day goes back to onSelectListener, and the tap also closes the
 * dialog. setSchemeDate marks dates, but only while the dialog is showing.
 */
package com.tormeria.commonui.dialog.calendar

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import com.haibin.calendarview.CalendarView
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogCalendarSelectBinding
import com.tormeria.commonui.dialog.BaseDialog
import java.util.Calendar

class CalendarSelectDialog(context: Context, val onSelectListener: (timeMillis: Long, year: Int, month: Int, day: Int) -> Unit) :
    BaseDialog<DialogCalendarSelectBinding>(context, R.style.BaseDialog) {

    private var listener: CalendarView.OnMonthChangeListener? = null
    /**
     * Main-thread handler that show uses to run refreshView as a later message, after super.show
     * has returned.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    
    private fun refreshView(time: Long){
        val cal = Calendar.getInstance()
        // The time is in seconds, so it is turned into milliseconds here; 1700000000 becomes
        // 1700000000000.
        cal.timeInMillis = time * 1000
        val year: Int = cal.get(Calendar.YEAR)
        // java.util.Calendar months start at 0. Adding 1 gives the 1-based month that
        // scrollToCalendar and setTime expect, so March (2) becomes 3.
        val month: Int = cal.get(Calendar.MONTH) + 1
        val day: Int = cal.get(Calendar.DAY_OF_MONTH)
        mBinding.calendarView.setMonthViewScrollable(false)
        mBinding.calendarView.setMonthViewScrollable(false)
        mBinding.calendarView.setYearViewScrollable(false)
        mBinding.calendarView.scrollToCalendar(year, month, day, false)
        setTime(year, month)
    }
    
    /**
     * Sets the header to the month and year of year/month, which is 1-based. The right arrow is
     * hidden while the current month is on screen, because the range ends today.
     */
    private fun setTime(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        val nMonth = calendar.get(Calendar.MONTH) + 1
        val nYear = calendar.get(Calendar.YEAR)
        // Avoid rolling into the next month when today's day does not exist in the target month
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.YEAR, year)
        // Shows the date with its year but no day of the month, so the header reads as a month and
        // a year.
        val flag: Int = DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_NO_MONTH_DAY
        mBinding.tvDate.text = DateUtils.formatDateTime(mContext, calendar.timeInMillis, flag)
        mBinding.ivRight.visibility = if (nMonth == month && nYear == year) View.INVISIBLE else View.VISIBLE
    }
    
    override fun initViews() {
        super.initViews()
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        // The upper bound is today, so future days fall outside the range.
        mBinding.calendarView.setRange(1990, 1, 1, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
        mBinding.calendarView.setOnMonthChangeListener { year, month ->
            setTime(year, month)
            listener?.onMonthChange(year, month)
        }
        
        mBinding.ivLeft.setOnClickListener {
            mBinding.calendarView.scrollToPre()
        }
        mBinding.ivRight.setOnClickListener {
            mBinding.calendarView.scrollToNext()
        }
        
        mBinding.calendarView.setSchemeColor(Color.parseColor("#FF7300"), Color.parseColor("#333333"), Color.parseColor("#333333"))
        mBinding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar) {
            
            }
            override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar, isClick: Boolean) {
                // Selections that were not tapped, such as those made while scrolling, are
                // ignored, so they neither report nor close the dialog.
                if (!isClick) return
                val year = calendar.year
                val month = calendar.month
                val day = calendar.day
                // Milliseconds are divided by 1000 so the result is in seconds, the same unit that
                // show and setSchemeDate take.
                onSelectListener.invoke(calendar.timeInMillis / 1000, year, month, day)
                dismiss()
            }
        })
    }
    
    fun setMonthChange(listener: CalendarView.OnMonthChangeListener){
        this.listener = listener
    }
    
    fun setSchemeDate(schemeList: List<Long>) {
        // Calls made while the dialog is hidden are dropped, so call this after show.
        if (!isShowing) return
        mBinding.calendarView.clearSchemeDate()
        val map: MutableMap<String, com.haibin.calendarview.Calendar> = LinkedHashMap()
        for (time in schemeList) {
            val timestamp = time * 1000
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            val outCalendar = com.haibin.calendarview.Calendar()
            outCalendar.year = calendar.get(Calendar.YEAR)
            outCalendar.month = calendar.get(Calendar.MONTH) + 1
            outCalendar.day = calendar.get(Calendar.DAY_OF_MONTH)
            // Entries whose keys are equal replace each other, so a day can only be marked once.
            map[outCalendar.toString()] = outCalendar
        }
        mBinding.calendarView.setSchemeDate(map)
    }
    
    /**
     * time is in epoch seconds. The refresh is posted, so it runs after the dialog has been shown.
     */
    fun show(time: Long){
        super.show()
        mHandler.post {
            refreshView(time)
        }
    }
    
}
