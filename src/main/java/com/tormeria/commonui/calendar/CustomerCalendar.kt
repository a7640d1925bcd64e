package com.tormeria.commonui.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.necer.enumeration.CalendarState

/**
 * Folding calendar container: it shows either the whole month or the folded week, and tells which.
 */
open class CustomerCalendar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var calendarState: CalendarState = CalendarState.MONTH
}
