/*
 * Draws a single-day schedule: an all-day band of stacked bars at the top, then 24 hour rows with
 * timed events laid out side by side in columns so that overlapping events do not cover each
 * other. setData stores the all-day items, groups timed events into columns of non-overlapping
 * events, resizes the all-day band, and requests a redraw and relayout. onDraw paints the all-day
 * band first and the timeline second, using shared Paint objects whose color and alignment each
 * step sets again. Taps are resolved during drawing: onTouchEvent stores the ACTION_DOWN point and
 * invalidates on ACTION_UP, and the next onDraw tests each painted rectangle against that point
 * and reports the first match to the listener.
 */
package com.tormeria.commonui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.tormeria.common.network.entity.schedule.ScheduleModel
import com.tormeria.common.utils.DateUtil
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.UIHelper
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class WeekScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Shared by hour labels, all-day titles and event titles; every drawing step sets its own
     * alignment and color because the previous step leaves them changed.
     */
    private lateinit var mTextPaint: TextPaint

    //from系统日历
    private lateinit var mTextFromPaint: TextPaint
    private lateinit var mLinePaint: Paint
    private lateinit var mEventPaint: Paint

    // 每个小时的高度
    private var reminderItemHeight = 0

    /**
     * Width of the left gutter that holds hour labels; all bars and columns start at this x.
     */
    private var lineHorSpace = 0
    private var listener: OnCheckEventListener? = null
    /**
     * Height of the all-day band, which pushes the whole hour grid down; setData sets it to the
     * larger of one hour row or 28dp per all-day item.
     */
    private var allDayReminderHeight = 0
    private var reminderHeight = 0
    private var space12 = 0
    private var viewWidth = 0
    /**
     * Point of the last ACTION_DOWN, or 0 when no tap is pending; ACTION_UP only redraws when both
     * values are above 0.
     */
    private var downX = 0f
    private var downY = 0f
    private var allDayItemReminderHeight = 0
    private var allDayItemSpace = 0

    //全天事件列表
    private val allDayReminderList: MutableList<ScheduleModel> = mutableListOf()

    //非全天事件列表
    private val eventList: MutableList<List<ScheduleModel>> = mutableListOf()
    /**
     * When false, touches are still consumed but no tap point is recorded.
     */
    private var downEnable = true


    init {
        init(attrs)
    }

    /**
     * Greedy pass in the given order: an event is kept only if it overlaps none already kept, so
     * the first candidate is always kept and the returned column never holds two overlapping
     * events.
     */
    private fun filterEventData(sortDataList: List<ScheduleModel>): List<ScheduleModel> {
        val allDayList: MutableList<ScheduleModel> = mutableListOf()
        for (weekEvent in sortDataList) {
            if (!hasRangeData(weekEvent, allDayList)) {
                allDayList.add(weekEvent)
            }
        }
        return allDayList
    }

    /**
     * Compares invented times when present, real times otherwise, and treats intervals as
     * half-open: 9:00-10:00 against 10:00-11:00 gives maxStart 10:00 and minEnd 10:00, which is
     * not less, so they do not overlap. An empty list gives false.
     */
    private fun hasRangeData(
        event: ScheduleModel,
        list: List<ScheduleModel>
    ): Boolean {
        if (list.isNotEmpty()) {
            for (data in list) {
                val maxStart = max(
                    event.startInventedTime ?: event.startTime,
                    data.startInventedTime ?: data.startTime
                )
                val minEnd = min(
                    event.endInventedTime ?: event.endTime,
                    data.endInventedTime ?: data.endTime
                )

                if (maxStart < minEnd) return true
            }
        }
        return false
    }

    /**
     * Checks every column built so far using ScheduleModel equality; setData relies on it so an
     * event lands in at most one column.
     */
    private fun hasSameData(event: ScheduleModel): Boolean {
        if (eventList.isNotEmpty()) {
            for (list in eventList) {
                if (list.contains(event)) return true
            }
        }
        return false
    }

    /**
     * Creates the paints and converts all fixed sizes from dp to pixels; one hour row is 62dp.
     */
    private fun init(attrs: AttributeSet?) {
        mTextPaint = TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.color_999999)
        }
        mTextPaint.textSize = UIHelper.dp2px(11f).toFloat()
        mTextPaint.textAlign = Paint.Align.CENTER
        mTextPaint.isAntiAlias = true

        mTextFromPaint = TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.color_999999)
        }
        mTextFromPaint.textSize = UIHelper.dp2px(9f).toFloat()
        mTextFromPaint.strokeWidth = UIHelper.dp2px(1f).toFloat()
        mTextFromPaint.alpha = 128
        mTextFromPaint.textAlign = Paint.Align.LEFT
        mTextFromPaint.isAntiAlias = true

        mLinePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.color_EBEBEB)
        }
        mLinePaint.strokeWidth = UIHelper.dp2px(0.5f).toFloat()
        mLinePaint.isAntiAlias = true

        mEventPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.color_FFECD2)
        }
        mEventPaint.isAntiAlias = true

        reminderItemHeight = UIHelper.dp2px(62f)
        lineHorSpace = UIHelper.dp2px(47f)
        space12 = UIHelper.dp2px(12f)
        // Full grid height of 24 rows of 62dp, used by onMeasure.
        reminderHeight = UIHelper.dp2px(24f * 62f)
        allDayReminderHeight = reminderItemHeight
        allDayItemReminderHeight = UIHelper.dp2px(28f)
        allDayItemSpace = UIHelper.dp2px(4f)
    }

    /**
     * Bars stack downward from y = 12dp every 28dp, each 24dp tall, so a 4dp gap separates them;
     * setData sizes the band so they fit.
     */
    private fun onDrawAllDayReminder(canvas: Canvas) {
        val allDayReminderTop = space12
        mTextPaint.color = ContextCompat.getColor(context, R.color.color_999999)
        mTextPaint.textAlign = Paint.Align.CENTER
        val allDay = context.getString(R.string.all_day)
        canvas.drawText(
            allDay,
            lineHorSpace / 2f,
            allDayReminderTop + allDayItemSpace.toFloat(),
            mTextPaint
        )
        canvas.drawLine(
            lineHorSpace.toFloat(),
            allDayReminderTop.toFloat(),
            (width - space12).toFloat(),
            allDayReminderTop.toFloat(),
            mLinePaint
        )
        if (allDayReminderList.isNotEmpty()) {
            for ((index, allDayReminder) in allDayReminderList.withIndex()) {
                val itemTop = allDayReminderTop + index * allDayItemReminderHeight
                val itemBottom = itemTop + allDayItemReminderHeight - allDayItemSpace

                setReminderBackgroundColor(
                    mEventPaint, allDayReminder.source, allDayReminder.isHoliday ?: false
                )
                val rect = RectF(
                    lineHorSpace.toFloat(),
                    itemTop.toFloat(),
                    (width - space12).toFloat(),
                    itemBottom.toFloat()
                )

                // The background comes first, then the same paint, recolored, draws a 4dp accent
                // strip on the left edge.
                canvas.drawRoundRect(rect, 10f, 10f, mEventPaint)
                setReminderTextColor(
                    mEventPaint, allDayReminder.source, allDayReminder.isHoliday ?: false
                )
                canvas.drawRoundRect(
                    rect.left, rect.top, rect.left + allDayItemSpace, rect.bottom, 4f, 4f, mEventPaint
                )

                mTextPaint.textAlign = Paint.Align.LEFT
                setReminderTextColor(
                    mTextPaint, allDayReminder.source, allDayReminder.isHoliday ?: false
                )
                var title = allDayReminder.title.toString()
                // A title longer than 13 characters is cut to 13 plus an ellipsis, so a
                // 20-character title becomes 16 characters.
                if (title.length > 13) {
                    title = "${title.subSequence(0, 13)}..."
                }
                //标题距离左侧间距12
                canvas.drawText(
                    title,
                    (lineHorSpace + space12).toFloat(),
                    itemTop + allDayItemReminderHeight / 2f + 5f,
                    mTextPaint
                )
                // Source 2 bars get a vertical divider after the measured title, spanning the
                // middle third of the bar, then the from-system-calendar label.
                if (allDayReminder.source == 2) {
                    val measureText = mTextPaint.measureText(title)
                    setReminderFromTextColor(
                        mTextFromPaint, allDayReminder.source, allDayReminder.isHoliday ?: false
                    )
                    canvas.drawLine(
                        (lineHorSpace + space12 + measureText + allDayItemSpace),
                        itemTop + (allDayItemReminderHeight - allDayItemSpace) / 3f,
                        (lineHorSpace + space12 + measureText + allDayItemSpace),
                        itemTop + (allDayItemReminderHeight - allDayItemSpace) * 2 / 3f,
                        mTextFromPaint
                    )
                    val from = context.getString(R.string.from_system_calendar)
                    canvas.drawText(
                        from,
                        (lineHorSpace + space12 + measureText + allDayItemSpace * 2),
                        itemTop + allDayItemReminderHeight / 2f + 5f,
                        mTextFromPaint
                    )
                }

                // Clearing the point before calling the listener means only the first matching bar
                // fires, and no timed event drawn later can fire for the same tap.
                if (rect.left <= downX && rect.right >= downX && rect.top <= downY && rect.bottom >= downY) {
                    downX = 0f
                    downY = 0f
                    listener?.onCheckEvent(allDayReminder)
                }
            }
        }
    }

    private fun onDrawReminder(canvas: Canvas) {
        // The grid starts below the all-day band plus 12dp, so every y in the timeline depends on
        // the band height set in setData.
        val reminderRefTop = allDayReminderHeight + space12
        for (hour in 0..23) {
            mTextPaint.textAlign = Paint.Align.CENTER
            mTextPaint.color = ContextCompat.getColor(context, R.color.color_999999)
            // Locale.ENGLISH keeps the digits ASCII on any device locale, e.g. 09:00; the label
            // baseline sits 4dp below its hour line.
            val format = String.format(Locale.ENGLISH, "%02d:00", hour)
            canvas.drawText(
                format,
                lineHorSpace / 2f,
                reminderRefTop + reminderItemHeight * hour + allDayItemSpace.toFloat(),
                mTextPaint
            )
            canvas.drawLine(
                lineHorSpace.toFloat(),
                reminderRefTop + reminderItemHeight * hour.toFloat(),
                (width - space12).toFloat(),
                reminderRefTop + reminderItemHeight * hour.toFloat(),
                mLinePaint
            )
        }
        // Each column gets canShowWidth / eventList.size pixels, integer-divided; viewWidth comes
        // from onLayout.
        val canShowWidth = viewWidth - lineHorSpace - space12
        for ((index, event) in eventList.withIndex()) {
            val reIndex = index + 1
            for (eventInfo in event) {
                // 默认在最左边
                val hasRangeIndex = index
                // leftStart counts the earlier columns that contain an event overlapping this one,
                // and the event starts that many column widths right of the gutter.
                var leftStart = 0
                for (i in 0 until hasRangeIndex) {
                    if (hasRangeData(eventInfo, eventList[i])) {
                        leftStart += 1
                    }
                }
                leftStart = lineHorSpace + leftStart * (canShowWidth / eventList.size)

                // The right edge stops at the first later column with an overlapping event, or at
                // the last column's edge if there is none, so an event widens over free columns.
                // With columns [9:00-10:00, 10:00-12:00] and [9:30-11:00] and 600px usable width,
                // each column is 300px; 9:30-11:00 runs from gutter + 300 to gutter + 600 - 2dp,
                // and 9:00-10:00 ends at gutter + 300 - 2dp.
                var leftEnd = 0
                var nextFlag = false

                // 从下一个位置开始遍历，如果有时间交集，记录下标，取其最小值作为右侧的位置点
                if (reIndex < eventList.size) {
                    val size = eventList.size
                    for (i in reIndex until size) {
                        if (hasRangeData(eventInfo, eventList[i])) {
                            nextFlag = true
                            leftEnd = i
                            break
                        }
                    }
                }
                if (!nextFlag) {
                    leftEnd = eventList.size
                }
                leftEnd = lineHorSpace + leftEnd * (canShowWidth / eventList.size) - UIHelper.dp2px(
                    2f
                )
                // Only the hour and minute from DateUtil are used, so 9:30 gives 9.5 and a top of
                // grid top + 9.5 × 62dp + 2dp; the 2dp inset at both ends separates adjacent
                // events.
                val startHour =
                    (DateUtil.getHour(eventInfo.startInventedTime ?: eventInfo.startTime) + DateUtil.getMinute(
                        eventInfo.startInventedTime ?: eventInfo.startTime
                    ) / 60f)
                val endHour =
                    (DateUtil.getHour(eventInfo.endInventedTime ?: eventInfo.endTime) + DateUtil.getMinute(
                        eventInfo.endInventedTime ?: eventInfo.endTime
                    ) / 60f)
                val top = reminderRefTop + reminderItemHeight * startHour + UIHelper.dp2px(2f)
                var bottom =
                    reminderRefTop + reminderItemHeight * endHour - UIHelper.dp2px(2f)
                // For a zero-length event the bottom moves down by 4dp, which cancels both 2dp
                // insets, so the bottom equals the top instead of lying above it.
                if (startHour == endHour) {
                    bottom += allDayItemSpace
                }
                setReminderBackgroundColor(
                    mEventPaint, eventInfo.source, eventInfo.isHoliday ?: false
                )
                canvas.drawRoundRect(
                    leftStart.toFloat(), top, leftEnd.toFloat(), bottom, 10f, 10f, mEventPaint
                )
                mTextPaint.textAlign = Paint.Align.LEFT
                setReminderTextColor(
                    mTextPaint, eventInfo.source, eventInfo.isHoliday ?: false
                )
                //标题距离左侧间距4
                val left = leftStart + allDayItemSpace
                // Kept at least 1px so StaticLayout never gets a zero or negative width when a
                // column is narrower than the 4dp padding.
                val canMaxWidth = Math.max(1f, (leftEnd - left).toFloat())
                val title = eventInfo.title.toString()
                // Translating lets the layout draw at the event's top-left corner; the title wraps
                // to at most two lines with an ellipsis, and restore stops the translation from
                // shifting later drawing.
                canvas.save()
                canvas.translate(left.toFloat(), top + allDayItemSpace / 2f)
                val textContentView = StaticLayout.Builder.obtain(
                    title, 0, title.length, mTextPaint, canMaxWidth.toInt()
                ).setEllipsize(TextUtils.TruncateAt.END).setMaxLines(2).build()
                textContentView.draw(canvas)
                canvas.restore()

                // The source label is anchored 16dp above the bar bottom and is skipped for
                // zero-length events, which have no height for it.
                if (eventInfo.source == 2 && startHour != endHour) {
                    setReminderFromTextColor(
                        mTextFromPaint, eventInfo.source, eventInfo.isHoliday ?: false
                    )
                    canvas.save()
                    canvas.translate(left.toFloat(), bottom - allDayItemSpace * 4)
                    val from = context.getString(R.string.from_system_calendar)
                    val fromLayout = StaticLayout.Builder.obtain(
                        from, 0, from.length, mTextFromPaint, canMaxWidth.toInt()
                    ).setEllipsize(TextUtils.TruncateAt.END).setMaxLines(1).build()
                    fromLayout.draw(canvas)
                    canvas.restore()
                }
                // Same hit test as the all-day bars, applied to this event's rectangle; the first
                // match in column order wins.
                if (leftStart <= downX && leftEnd >= downX && top <= downY && bottom >= downY) {
                    downX = 0f
                    downY = 0f
                    listener?.onCheckEvent(eventInfo)
                }
            }
        }
    }

    /**
     * Holiday takes precedence over source: holiday gives green, source 1 gives orange, any other
     * source gives blue; setReminderTextColor follows the same order for the text color.
     */
    private fun setReminderBackgroundColor(paint: Paint, source: Int, isHoliday: Boolean) {
        paint.color = if (isHoliday) {
            ContextCompat.getColor(context, R.color.color_C2EFC2)
        } else if (source == 1) {
            ContextCompat.getColor(context, R.color.color_FFECD2)
        } else {
            ContextCompat.getColor(context, R.color.color_DEF1FF)
        }
    }

    /**
     * Changes the color only for holidays or source 2, so otherwise the paint keeps its previous
     * color; callers invoke it only for source 2.
     */
    private fun setReminderFromTextColor(paint: Paint, source: Int, isHoliday: Boolean) {
        if (isHoliday) {
            paint.color = ContextCompat.getColor(context, R.color.color_8056C256)
        } else if (source == 2) {
            paint.color = ContextCompat.getColor(context, R.color.color_8CC9FE)
        }
    }

    private fun setReminderTextColor(paint: Paint, source: Int, isHoliday: Boolean) {
        paint.color = if (isHoliday) {
            ContextCompat.getColor(context, R.color.color_56C256)
        } else if (source == 1) {
            ContextCompat.getColor(context, R.color.color_ff7300)
        } else {
            ContextCompat.getColor(context, R.color.color_329DFD)
        }
    }

    /**
     * The all-day band is drawn first, so its hit test runs before the timed events; the tap point
     * is cleared afterwards so later redraws do not report it again.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        onDrawAllDayReminder(canvas)
        onDrawReminder(canvas)
        downX = 0f
        downY = 0f
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        viewWidth = width
    }

    /**
     * Width follows the parent's spec, while height is set by content: band + 24 × 62dp + 24dp,
     * e.g. with three all-day items 84 + 1488 + 24 = 1596dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            (allDayReminderHeight + reminderHeight + space12 * 2)
        )
    }

    /**
     * Returns true so the view keeps receiving the gesture through ACTION_UP; the tap is handled
     * in the onDraw that ACTION_UP requests, using the ACTION_DOWN coordinates.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (downEnable) {
                    downX = event.x
                    downY = event.y
                }
            }

            MotionEvent.ACTION_UP -> {
                if (downEnable && downX > 0f && downY > 0f) {
                    invalidate()
                }
            }

            // Clears the point when the gesture is cancelled, e.g. when a parent takes it over to
            // scroll, so nothing is reported.
            MotionEvent.ACTION_CANCEL -> {
                downX = 0f
                downY = 0f
            }
        }
        return true
    }

    fun setClickEnable(isEnable: Boolean) {
        this.downEnable = isEnable
    }

    /**
     * Timed events are sorted by effective start; each event not yet placed leads a new column,
     * candidates are unplaced events ending at or after the leader's end, and filterEventData
     * keeps the non-overlapping ones. For example, A 9:00-10:00, B 9:30-11:00 and C 10:00-12:00
     * give columns [A, C] and [B], since B overlaps A while C only touches it.
     */
    fun setData(allDayList: List<ScheduleModel>, dataList: List<ScheduleModel>) {
        downX = 0f
        downY = 0f
        eventList.clear()
        allDayReminderList.clear()
        allDayReminderList.addAll(allDayList)
        //事件排序
        val sortDataList = dataList.sortedBy {
            it.startInventedTime ?: it.startTime
        }

        for (event in sortDataList) {
            if (!hasSameData(event)) {
                val leftStartTime = event.startInventedTime ?: event.startTime
                val leftEndTime = event.endInventedTime ?: event.endTime
                // This local list shadows the field, and hasSameData still reads the field, so
                // events picked for the current column count as unplaced until the column is
                // added.
                val eventList: MutableList<ScheduleModel> = mutableListOf()
                eventList.add(event)
                for (value in sortDataList) {
                    val rightStartTime = value.startInventedTime ?: value.startTime
                    val rightEndTime = value.endInventedTime ?: value.endTime
                    // Skips the leader by id and any event already in an earlier column.
                    if (event.id != value.id && !hasSameData(value)) {
                        //右侧结束时间大于等于左侧结束时间，加入事件组
                        //右侧开始时间大于等于左侧结束时间，加入事件组
                        if ((rightEndTime >= leftEndTime) || (leftEndTime <= rightStartTime)) {
                            eventList.add(value)
                        }
                    }
                }
                this.eventList.add(filterEventData(eventList))
            }
        }

        // Two items need 56dp and keep the 62dp minimum; three items need 84dp, so the band grows
        // to 84dp.
        allDayReminderHeight =
            if (allDayReminderList.size * allDayItemReminderHeight > reminderItemHeight) {
                allDayItemReminderHeight * allDayReminderList.size
            } else {
                reminderItemHeight
            }

        invalidate()
        // Needed because the measured height depends on the new all-day band height.
        requestLayout()
    }

    fun setOnCheckEventListener(listener: OnCheckEventListener) {
        this.listener = listener
    }

    /**
     * Receives the ScheduleModel whose painted area contained the tap.
     */
    interface OnCheckEventListener {
        fun onCheckEvent(weekEvent: ScheduleModel)
    }
}
