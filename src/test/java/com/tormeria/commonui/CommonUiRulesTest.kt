/*
 * Drives commonui views, dialogs and adapters under Robolectric and checks what they show or
 * report. activity() supplies a resumed host, and layOut gives lists a fixed size so RecyclerView
 * binds their rows. Dialogs are shown, and their wheels get a short main-looper idle before any
 * button is clicked. The glasses tests walk the real settings screens and read the stored times
 * back from GlassesSettingsMgr. The download test polls loopback sockets while pumping started
 * services and the main looper. The drawing tests read the canvas shadow's history or the views'
 * invalidation flags.
 */
package com.tormeria.commonui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.filedownloader.FileDownloader
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.entity.ai.AiLanguage
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.common.temp.Tools
import com.tormeria.common.utils.DownloadMgr
import com.tormeria.commonui.adapter.SelLTTTypeAdapter
import com.tormeria.commonui.adapter.WatchDeviceSelectAdapter
import com.tormeria.commonui.bean.AiLanguageType
import com.tormeria.commonui.chart.MyGestureDetector
import com.tormeria.commonui.chart.RainBowBarChart
import com.tormeria.commonui.chart.data.RangeFill
import com.tormeria.commonui.chart.renderer.MyBarBuffer
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.tormeria.commonui.databinding.AdapterSelLttTypeItemBinding
import com.tormeria.commonui.databinding.AdapterSelectLttItemBinding
import com.tormeria.commonui.databinding.AdapterWatchDeviceSelectItemBinding
import com.tormeria.commonui.dialog.CustomCommonDialog
import com.tormeria.commonui.dialog.DatePickerDialog
import com.tormeria.commonui.dialog.TimePickerDialog2
import com.tormeria.commonui.utils.InputFilterUtils
import com.tormeria.commonui.utils.PermissionsTipHelper
import com.tormeria.commonui.utils.PinyinUtils
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.view.RainbowRingView
import com.tormeria.commonui.view.SaveVideoProgressLayout
import com.tormeria.commonui.view.SingleLineFlowLayout
import com.tormeria.commonui.view.StepBarView
import com.tormeria.commonui.view.TemperatureHomeView
import com.tormeria.commonui.viewHolder.BaseViewHolder
import com.tormeria.commponent.module.aivip.AIVipDialogUtils
import com.tormeria.module.glasses.activity.settings.GlassesCustomTimeActivity
import com.tormeria.module.glasses.activity.settings.GlassesPowerSettingsActivity
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import host.ShadowBoundServices
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.Calendar

/**
 * The rules commonui's screens rest on: dp/px sizes, the dialogs' confirm and cancel paths, the
 * adapters binding their items, and views and dialogs inflating their layouts.
 */
@RunWith(RobolectricTestRunner::class)
class CommonUiRulesTest {

    /**
     * A plain Activity taken through create, start and resume, used as context and window for
     * views and dialogs.
     */
    private fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * RecyclerView creates its child rows only during layout. One exact 1080x1920 pass is enough
     * for the short test lists to bind every item.
     */
    private fun layOut(recyclerView: RecyclerView) {
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 1080, 1920)
    }

    /**
     * At xxhdpi the density is 3.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    fun dpAndPxFollowTheDisplayDensity() {
        // 16 dp gives 48 px, 1 dp gives 3 px, and 0.5 dp gives 1.5 px, which rounds up to 2.
        assertEquals(48, UIHelper.dp2px(16f))
        assertEquals(3, UIHelper.dp2px(1))
        assertEquals(2, UIHelper.dp2px(0.5f))
        assertEquals(16, UIHelper.px2dp(48))
        // 47 px is 15.67 dp, rounded to the nearest whole dp
        assertEquals(16, UIHelper.px2dp(47f))
    }

    /**
     * -1 means keep that side's current value. The width stays 10 when only the height is set, and
     * the height stays 50 when only the width is set.
     */
    @Test
    fun setViewSizeKeepsTheSidesGivenAsMinusOne() {
        val view = View(activity())
        view.layoutParams = ViewGroup.MarginLayoutParams(10, 20)
        UIHelper.setViewSize(view, -1, 50)
        assertEquals(10, view.layoutParams.width)
        assertEquals(50, view.layoutParams.height)
        UIHelper.setViewSize(view, 30, -1)
        assertEquals(30, view.layoutParams.width)
        assertEquals(50, view.layoutParams.height)
        // The view holds MarginLayoutParams, so the bottom margin can be read back after the call.
        UIHelper.setMarginBottom(view, 7)
        assertEquals(7, (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    @Test
    fun customDialogInflatesItsContentAndRunsConfirmAndCancel() {
        val activity = activity()
        var confirmed = 0
        var cancelled = 0
        // dialog is declared before it is assigned so the click lambdas can dismiss their own
        // dialog. They run only after builder() has returned.
        var dialog: CustomCommonDialog? = null
        // builder() returns a nullable dialog (null when no content root was added), hence the !!.
        dialog = CustomCommonDialog.Builder(activity)
            .addContentViewRoot(R.layout.dialog_auto_renew)
            .addViewOnclick(R.id.tv_confirm) { confirmed++; dialog?.dismiss() }
            .addViewOnclick(R.id.tv_cancel) { cancelled++; dialog?.dismiss() }
            .setTextContentTitle(R.id.tv_title, "Unlock")
            .setTextContentTitle(R.id.tv_confirm, "Recharge")
            .builder()!!
        dialog.show()
        assertTrue(dialog.isShowing)
        val content = dialog.mBinding.commonContentArea
        // The content layout is inflated once into commonContentArea, and setTextContentTitle
        // writes into that layout's views by id.
        assertEquals(1, content.childCount)
        assertEquals("Unlock", content.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Recharge", content.findViewById<TextView>(R.id.tv_confirm)!!.text.toString())
        content.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals(1, confirmed)
        assertEquals(0, cancelled)
        assertFalse(dialog.isShowing)

        // A dismissed dialog can be shown again, and its click handlers still fire with the
        // counters kept.
        dialog.show()
        dialog.mBinding.commonContentArea.findViewById<View>(R.id.tv_cancel)!!.performClick()
        assertEquals(1, confirmed)
        assertEquals(1, cancelled)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun renewDialogContentTakesTheDialogsWidth() {
        // Idling the looper lets the dialog's window lay out, so the widths compared below are
        // real.
        AIVipDialogUtils.showRenewDialog(activity()) {}
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as CustomCommonDialog
        val window = dialog.window!!.decorView
        val content = dialog.mBinding.commonContentArea.getChildAt(0)
        assertTrue(window.width > 0)
        // The inflated content fills the window's width, and the title inside it gets a nonzero
        // width.
        assertEquals(window.width, content.width)
        assertTrue(content.findViewById<View>(R.id.tv_title)!!.width > 0)
    }

    @Test
    fun customDialogWithoutContentIsNotBuilt() {
        // A builder with only a background and no content root returns null instead of a dialog.
        assertNull(CustomCommonDialog.Builder(activity()).setDialogBackground(R.color.transp).builder())
    }

    @Test
    fun timePickerConfirmReportsTheWheelsInMinutesAndCancelReportsNothing() {
        val activity = activity()
        val results = mutableListOf<Int>()
        // 125 minutes opens the wheels at hour 2 and minute 5 (125 = 2 * 60 + 5). The wheels need
        // the 100 ms idle before their positions settle.
        val dialog = TimePickerDialog2(activity, 125) { results.add(it) }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(2, dialog.mBinding.hourPicker.currentItemPosition)
        assertEquals(5, dialog.mBinding.minutePicker.currentItemPosition)
        // With the minute wheel moved to 30, confirm reports 2 * 60 + 30 = 150 and closes the
        // dialog.
        dialog.mBinding.minutePicker.setSelectedItemPosition(30)
        dialog.mBinding.tvConfirm.performClick()
        assertEquals(listOf(150), results)
        assertFalse(dialog.isShowing)

        // Cancel dismisses without calling back, so the list still holds only 150.
        val cancelled = TimePickerDialog2(activity, 60) { results.add(it) }
        cancelled.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        cancelled.mBinding.tvCancel.performClick()
        assertEquals(listOf(150), results)
        assertFalse(cancelled.isShowing)
    }

    @Test
    fun watchDeviceAdapterBindsTheAliasOrTheName() {
        val activity = activity()
        // When equipmentAlias is set it is shown in place of name, so the rows read Watch S1 and
        // then Mine.
        val named = DeviceModel().apply { name = "Watch S1" }
        val aliased = DeviceModel().apply { name = "Watch S1"; equipmentAlias = "Mine" }
        val adapter = WatchDeviceSelectAdapter()
        val recyclerView = RecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setList(listOf(named, aliased))
        layOut(recyclerView)
        assertEquals(2, recyclerView.childCount)
        // Each row's holder is a BaseViewHolder over the generated item binding. The generic cast
        // is unchecked.
        val names = (0 until 2).map {
            @Suppress("UNCHECKED_CAST")
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(it))
                    as BaseViewHolder<AdapterWatchDeviceSelectItemBinding>
            holder.binding.tvName.text.toString()
        }
        assertEquals(listOf("Watch S1", "Mine"), names)
    }

    @Test
    fun languageAdapterBindsGroupsAndReportsGroupAndLanguagePositions() {
        val activity = activity()
        val clicks = mutableListOf<Pair<Int, Int>>()
        // The click callback receives the group's position and the language's position inside that
        // group.
        val adapter = SelLTTTypeAdapter { parent, child -> clicks.add(parent to child) }
        // A group with an empty letter hides its title, while the group with letter E shows it.
        val groups = mutableListOf(
            AiLanguageType("", mutableListOf(AiLanguage(languageZhName = "中文", languageEnName = "Chinese"))),
            AiLanguageType(
                "E",
                mutableListOf(
                    AiLanguage(languageZhName = "英语", languageEnName = "English", isCheck = true),
                    AiLanguage(languageZhName = "世界语", languageEnName = "Esperanto")
                )
            )
        )
        val recyclerView = RecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        adapter.setList(groups)
        layOut(recyclerView)
        assertEquals(2, recyclerView.childCount)

        @Suppress("UNCHECKED_CAST")
        fun group(i: Int) = (recyclerView.getChildViewHolder(recyclerView.getChildAt(i))
                as BaseViewHolder<AdapterSelLttTypeItemBinding>).binding
        assertEquals(View.GONE, group(0).tvSelTitle.visibility)
        assertEquals(View.VISIBLE, group(1).tvSelTitle.visibility)
        assertEquals("E", group(1).tvSelTitle.text.toString())

        // Each group row holds its own nested RecyclerView, which needs its own layout pass before
        // its language rows exist.
        val languages = group(1).rvLanguage
        layOut(languages)
        assertEquals(2, languages.childCount)
        @Suppress("UNCHECKED_CAST")
        fun language(i: Int) = (languages.getChildViewHolder(languages.getChildAt(i))
                as BaseViewHolder<AdapterSelectLttItemBinding>).binding
        // Robolectric's default locale is English, so the English names show
        assertEquals("English", language(0).tvName.text.toString())
        // ivCollect is visible only for the language with isCheck set.
        assertEquals(View.VISIBLE, language(0).ivCollect.visibility)
        assertEquals(View.GONE, language(1).ivCollect.visibility)
        // Clicking the second language of the second group reports the pair (1, 1).
        languages.getChildAt(1).performClick()
        assertEquals(listOf(1 to 1), clicks)
    }

    @Test
    fun saveVideoLayoutInflatesItsBindingAndShowsCompletion() {
        val activity = activity()
        // Adding the layout to the activity's content attaches it to a window, and its binding
        // inflates exactly one child.
        val layout = SaveVideoProgressLayout(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(layout) })
        assertEquals(1, layout.childCount)
        // showComplete makes the progress text visible with the save_success string.
        layout.showComplete()
        val text = layout.findViewById<TextView>(R.id.tv_save_video_progress)!!
        assertEquals(activity.getString(R.string.save_success), text.text.toString())
        assertEquals(View.VISIBLE, text.visibility)
    }

    @Test
    fun datePickerConfirmReportsTheShownDayInSecondsAndCancelReportsNothing() {
        val activity = activity()
        // clear() zeroes the hour, minute, second and millisecond, so the value is midnight of
        // that day in the default time zone. The dialog takes seconds and reports seconds, not
        // milliseconds.
        val day = Calendar.getInstance().apply { clear(); set(2020, Calendar.MARCH, 15) }
        val seconds = day.timeInMillis / 1000
        val results = mutableListOf<Long>()
        val dialog = DatePickerDialog(activity, seconds) { results.add(it) }
        dialog.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        dialog.mBinding.tvConfirm.performClick()
        // Confirming without moving the wheels reports exactly the seconds passed in.
        assertEquals(listOf(seconds), results)
        assertFalse(dialog.isShowing)

        // Cancel dismisses without a callback, so the list keeps its single entry.
        val cancelled = DatePickerDialog(activity, seconds) { results.add(it) }
        cancelled.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        cancelled.mBinding.tvCancel.performClick()
        assertEquals(1, results.size)
        assertFalse(cancelled.isShowing)
    }

    /**
     * Builds a single-pointer event at (x, y), timestamped now, with no meta state.
     */
    private fun event(action: Int, x: Float, y: Float): MotionEvent =
        MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)

    @Test
    fun chartsKeepSidewaysGesturesAndLeaveVerticalOnesToTheParent() {
        val detector = MyGestureDetector()
        assertTrue(detector.onTouch(event(MotionEvent.ACTION_DOWN, 100f, 100f)))
        // The first move goes 30 px sideways and 5 px down, so the detector claims the gesture.
        // The UP that follows ends it and returns false.
        assertTrue(detector.onTouch(event(MotionEvent.ACTION_MOVE, 130f, 105f)))
        // once sideways, the gesture stays the chart's
        assertTrue(detector.onTouch(event(MotionEvent.ACTION_MOVE, 130f, 160f)))
        assertFalse(detector.onTouch(event(MotionEvent.ACTION_UP, 130f, 160f)))

        // This new gesture moves 4 px sideways and 40 px down. The detector returns false so the
        // parent can scroll.
        assertTrue(detector.onTouch(event(MotionEvent.ACTION_DOWN, 100f, 100f)))
        assertFalse(detector.onTouch(event(MotionEvent.ACTION_MOVE, 104f, 140f)))
    }

    @Test
    fun roundTopBarBufferGivesOneBarPerEntryFromZeroToItsValue() {
        // Three entries: a plain 4, a stack of 1 and 2, and a negative -2.
        val set = BarDataSet(
            mutableListOf(BarEntry(0f, 4f), BarEntry(1f, floatArrayOf(1f, 2f)), BarEntry(2f, -2f)), ""
        )
        // Four floats per bar (left, top, right, bottom) for a single data set.
        val buffer = MyBarBuffer(set.entryCount * 4, 1, false)
        buffer.setBarWidth(0.5f)
        buffer.feed(set)
        // At width 0.5 each bar spans x - 0.25 to x + 0.25. The stacked entry becomes one bar up
        // to its sum of 3. The negative one runs from top 0 down to bottom -2.
        assertArrayEquals(
            floatArrayOf(-0.25f, 4f, 0.25f, 0f, 0.75f, 3f, 1.25f, 0f, 1.75f, 0f, 2.25f, -2f),
            buffer.buffer, 0.0001f
        )
    }

    @Test
    fun editFiltersDropSpacesAndEmojiAndKeepTheLength() {
        // InputFilter.filter returns null to accept the text unchanged, so null maps back to the
        // input.
        fun filtered(text: String, filter: android.text.InputFilter): String {
            val out = filter.filter(text, 0, text.length, SpannableStringBuilder(""), 0, 0)
            return out?.toString() ?: text
        }
        assertEquals("ab", filtered("a b", InputFilterUtils.getInputFilterWithSpace()))
        // The surrogate pair between h and i is removed, while plain text passes through
        // unchanged.
        assertEquals("hi", filtered("h\uD83D\uDE00i", InputFilterUtils.getInputFilterWithEmoji()))
        assertEquals("plain", filtered("plain", InputFilterUtils.getInputFilterWithEmoji()))
        // The max-length filter cuts six characters to the first three.
        assertEquals("abc", filtered("abcdef", InputFilterUtils.getInputFilterWithMaxLength(3)))
    }

    /**
     * A 360x760 dp screen at xhdpi gives the dialog a real size, so the test can check that OK
     * lies fully on screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun customTimeDialogShowsItsOkAndKeepsThePickedStartHour() {
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication())
        val mac = "AA:BB:CC:DD:EE:45"
        // Wake-up -> Custom time -> the start row, as the screens open one another
        val wakeUp = Robolectric.buildActivity(GlassesPowerSettingsActivity::class.java, Intent().putExtra("mac", mac)).setup().get()
        wakeUp.findViewById<View>(R.id.ll_custom_time)!!.performClick()
        val custom = Robolectric.buildActivity(GlassesCustomTimeActivity::class.java, shadowOf(wakeUp).nextStartedActivity).setup().get()
        val customSwitch = custom.findViewById<View>(R.id.switch_wakeup)!!
        // a tap holds the switch pressed while it toggles
        customSwitch.isPressed = true
        customSwitch.performClick()
        custom.findViewById<View>(R.id.ll_start)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog2

        val ok = dialog.mBinding.tvConfirm
        val visible = Rect()
        // OK must be shown and sized, and its visible rectangle must cover its whole size, so no
        // part of it is clipped.
        assertTrue(ok.isShown && ok.width > 0 && ok.height > 0 && ok.getGlobalVisibleRect(visible))
        assertEquals(ok.width to ok.height, visible.width() to visible.height())
        // a scroll on the hour wheel ends on 07
        dialog.mBinding.hourPicker.setSelectedItemPosition(7)
        ok.performClick()
        assertFalse(dialog.isShowing)
        // Hour 7 with the minute wheel untouched is stored as 7 * 60 = 420 minutes, the first
        // element of this mac's custom-time pair.
        assertEquals(7 * 60, GlassesSettingsMgr.getCustomTime(mac).first)
        assertEquals("07:00", custom.findViewById<TextView>(R.id.tv_start_time)!!.text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xhdpi")
    fun customTimeStartAfterTheEndIsRefusedLikeAnEndBeforeTheStart() {
        // A different mac from the test above keeps the two tests from sharing stored times.
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication())
        val mac = "AA:BB:CC:DD:EE:46"
        val custom = Robolectric.buildActivity(GlassesCustomTimeActivity::class.java, Intent().putExtra("mac", mac)).setup().get()
        // the window runs from 09:00 to 22:00; a start at 23:00 would come after its end
        custom.findViewById<View>(R.id.ll_start)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog2
        dialog.mBinding.hourPicker.setSelectedItemPosition(23)
        dialog.mBinding.tvConfirm.performClick()
        // The rejected start leaves the stored pair at 540 and 1320 minutes and the label at
        // 09:00.
        assertEquals(9 * 60 to 22 * 60, GlassesSettingsMgr.getCustomTime(mac))
        assertEquals("09:00", custom.findViewById<TextView>(R.id.tv_start_time)!!.text.toString())
    }

    @Test
    fun downloadsEachReportToTheirOwnCallerAndStayFlaggedWhileOneRuns() {
        val app = RuntimeEnvironment.getApplication()
        // the SDK's start sets the app and the downloader up so
        BaseApplication.initInSdkMode(app)
        FileDownloader.setup(app)
        // Binding port 0 and closing the socket at once leaves a free local port with no listener,
        // so the first download is refused.
        val refused = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        // a server that takes the connection and never answers keeps the second download running
        val silent = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        val first = mutableListOf<Int>()
        val second = mutableListOf<Int>()
        // Progress events are skipped, so each caller's list holds only its final states.
        fun recorder(codes: MutableList<Int>) = object : BaseCallback<Int>() {
            override fun callback(code: Int, t: Int) {
                if (code != DownloadMgr.STATE_PROGRESS) codes.add(code)
            }
        }
        // Polls for up to 20 s. Each round runs the services started meanwhile and idles the main
        // looper for 20 ms.
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 20_000
            while (!done() && System.currentTimeMillis() < end) {
                ShadowBoundServices.runStartedServices()
                // the downloader hands its events to the main thread at short intervals
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }
        val dir = app.cacheDir
        DownloadMgr.download("http://127.0.0.1:$refused/a.bin", File(dir, "a.bin").path, recorder(first))
        DownloadMgr.download("http://127.0.0.1:${silent.localPort}/b.bin", File(dir, "b.bin").path, recorder(second))
        // Stops as soon as either caller hears back. The first fails alone: its failure must not
        // reach the second caller, and isDownloading stays true while the second still runs.
        waitFor { first.isNotEmpty() || second.isNotEmpty() }
        assertEquals(listOf(DownloadMgr.STATE_FAIL), first)
        assertEquals(emptyList<Int>(), second)
        assertTrue(DownloadMgr.isDownloading)

        // Closing the silent server ends the second download in failure, after which isDownloading
        // turns false.
        silent.close()
        waitFor { second.isNotEmpty() }
        assertEquals(listOf(DownloadMgr.STATE_FAIL), second)
        assertFalse(DownloadMgr.isDownloading)
    }

    @Test
    fun filePathFromUriIsGivenOnlyForACopiedFile() {
        val app = RuntimeEnvironment.getApplication()
        val source = File(app.cacheDir, "song.mp3").apply { writeText("tune") }
        // A file URI to an existing file yields the path of a copy with the same content. A URI to
        // a missing file yields null.
        val copied = Tools.getFilePathFromURI(app, Uri.fromFile(source))
        assertEquals("tune", File(copied).readText())
        assertNull(Tools.getFilePathFromURI(app, Uri.fromFile(File(app.cacheDir, "gone.mp3"))))
    }

    @Test
    fun ringAndBarViewsDrawWhatTheyAreGiven() {
        val activity = activity()
        val ring = RainbowRingView(activity)
        ring.measure(
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY)
        )
        ring.layout(0, 0, 600, 600)
        val canvas = Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888))
        ring.draw(canvas)
        // the step ring is drawn first, then the time ring, then the activity ring
        val drawn = shadowOf(canvas).description
        val icons = listOf("ic_rainbow_step", "ic_rainbow_time", "ic_rainbow_active").map { drawn.indexOf(it) }
        assertTrue(icons.toString(), icons[0] >= 0 && icons[0] < icons[1] && icons[1] < icons[2])

        // new bars on a view already drawn ask for a redraw
        val bars = StepBarView(activity)
        bars.draw(canvas)
        // bars was drawn once and its flag cleared, so a later invalidation can come only from
        // setData.
        shadowOf(bars).clearWasInvalidated()
        bars.setData(listOf(StepBarView.Entity(3000f, 0L)))
        assertTrue(shadowOf(bars).wasInvalidated())
    }

    @Test
    fun singleLineRowPlacesItsChildrenAlsoAtAFixedSize() {
        val activity = activity()
        val row = SingleLineFlowLayout(activity)
        // Two 100x40 children in an exact 600x80 row go side by side from the left edge at the
        // top, and the row itself takes the exact size.
        repeat(2) { row.addView(View(activity), ViewGroup.MarginLayoutParams(100, 40)) }
        row.measure(
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY)
        )
        row.layout(0, 0, 600, 80)
        assertEquals(600 to 80, row.measuredWidth to row.measuredHeight)
        assertEquals(
            listOf(Rect(0, 0, 100, 40), Rect(100, 0, 200, 40)),
            (0 until row.childCount).map { row.getChildAt(it).run { Rect(left, top, right, bottom) } }
        )
    }

    @Test
    fun permissionTipShowsAtTheTopAlsoInsideACoordinatorLayout() {
        val activity = activity()
        val coordinator = CoordinatorLayout(activity)
        val anchor = View(activity)
        coordinator.addView(anchor)
        activity.setContentView(coordinator)
        // showDesc returns a nullable tip, hence the !!. Inside a CoordinatorLayout, the tip's
        // view carries TOP gravity in its layout params.
        val tip = PermissionsTipHelper.showDesc(anchor, PermissionsTipHelper.PERMISSIONS_FLAG_CAMERA)!!
        assertEquals(Gravity.TOP, (tip.view.layoutParams as CoordinatorLayout.LayoutParams).gravity)
    }

    @Test
    fun rangeFillValueLabelIsDrawnInsideTheChart() {
        val chart = RainBowBarChart(activity())
        // A range fill from 2 to 6. Its upper value 6 is drawn once as text, which .single below
        // relies on.
        chart.addRangFill(RangeFill(2f, 6f, Color.RED, Color.BLUE))
        chart.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY)
        )
        chart.layout(0, 0, 1080, 600)
        val canvas = Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888))
        chart.draw(canvas)
        val shadow = shadowOf(canvas)
        val label = (0 until shadow.textHistoryCount).map { shadow.getDrawnTextEvent(it) }.single { it.text == "6" }
        // The label's left x plus its measured width must stay within the 1080 px chart.
        assertTrue(label.x.toString(), label.x + label.paint.measureText("6") <= 1080)
    }

    @Test
    fun temperatureSetOnADrawnViewAsksForARedraw() {
        val view = TemperatureHomeView(activity())
        view.layout(0, 0, 300, 60)
        view.draw(Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)))
        // The view was laid out and drawn first, so clearing the flag makes the assertion depend
        // on setTemperature alone.
        shadowOf(view).clearWasInvalidated()
        view.setTemperature(38f)
        assertTrue(shadowOf(view).wasInvalidated())
    }

    @Test
    fun firstLettersArePinyinInitials() {
        // Each Chinese character adds the upper-case initial of its pinyin, and the Latin word and
        // the spaces add nothing. 中文 gives Z and W, and 英语 gives Y and Y.
        assertEquals("ZWYY", PinyinUtils.getFirstLetters("中文 English 英语"))
    }
}
