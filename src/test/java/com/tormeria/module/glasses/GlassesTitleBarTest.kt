/*
 * Robolectric tests that build each glasses screen, mostly with the shared mac extra, and read its
 * views through the generated view bindings. Before each test, setUp starts the app in SDK mode,
 * initialises the utility library and ARouter, and clears the cache, so no stored settings carry
 * over between tests. The tests drive screens by clicks, and in one case by passing a reply to the
 * analyzer. They then idle the main looper so that posted UI work finishes before the checks. The
 * checks cover text, visibility, the vertical order of views, the latest dialog shown and the next
 * activity started.
 */
package com.tormeria.module.glasses

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.storage.CacheManager
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.dialog.CommonBottomTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.module.device.work.DeviceManager
import com.tormeria.module.device.work.analyzer.GlassesAnalyzer
import com.tormeria.module.glasses.activity.GlassesDialogActivity
import com.tormeria.module.glasses.activity.nav.GlassesRoutePlanActivity
import com.tormeria.module.glasses.activity.settings.GlassesWifiSetActivity
import com.tormeria.module.glasses.activity.store.GlassesAudioActivity
import com.tormeria.module.glasses.databinding.ActivityGlassesAudioBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesWifiSetBinding
import com.tormeria.module.glasses.databinding.ItemAudioContentBinding
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import com.zalrolia.Waits.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * What the glasses screens show from their layouts: the title bar's title and menu (whose click runs
 * the screen's action), lists that lay out their rows, and the tip dialog the app opens by type.
 */
@RunWith(RobolectricTestRunner::class)
class GlassesTitleBarTest {

    /**
     * Passed as the "mac" extra to the screens. The Wi-Fi test also uses it as the device key for
     * the analyzer reply and the history lookup.
     */
    private val mac = "11:22:33:44:55:66"

    @Before
    fun setUp() {
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        // Clearing runs before every test, so the Wi-Fi test's exact one-entry history check
        // cannot pick up a network saved by an earlier test.
        CacheManager.clearAll()
    }

    /**
     * Runs every task queued so far on the main looper, so callbacks posted by the screens or
     * managers are done before the next check reads state.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This is the root view set by setContentView, which the binding's bind() takes; the !! fails
     * the test at once if the content frame is absent.
     */
    private fun content(activity: android.app.Activity) =
        activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    @Test
    // a sandbox of its own: the device manager binds its service once per process, and a bind made under an
    // earlier test's application would not reach this screen
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.handler"])
    fun wifiSetTitleBarShowsSaveAndItsClickSendsTheNetworkTheGlassesThenConfirm() {
        // the device service bound, as the app binds it, so the screen hears the glasses' reply
        DeviceManager.getInstance().init()
        // Idling after init lets main-thread work from the binding finish before the screen is
        // created.
        idleMain()
        // setup() takes the activity through create, start and resume, so the title bar is filled
        // in before it is read.
        val controller = Robolectric.buildActivity(
            GlassesWifiSetActivity::class.java, Intent().putExtra("mac", mac)
        ).setup()
        val binding = ActivityGlassesWifiSetBinding.bind(content(controller.get()))
        val bar = binding.titleBar
        assertEquals("Wi-Fi", bar.tvTitle.text.toString())
        assertEquals("Save", bar.tvMenu.text.toString())
        assertEquals(View.VISIBLE, bar.tvMenu.visibility)

        binding.etSsid.setText("Office")
        binding.etPwd.setText("secret")
        // With both fields filled, Save shows a LoadingDialog while the command waits; the safe
        // cast with == true fails the check rather than throwing if another dialog is latest.
        bar.tvMenu.performClick()
        assertTrue((ShadowDialog.getLatestDialog() as? LoadingDialog)?.isShowing == true)

        // the glasses answer the set-Wi-Fi command with success: the network is kept and the screen closes
        val reply = byteArrayOf(0xEA.toByte(), 0x00, 0x04, 0x00, 0x33, 0x01, 0x00)
        // The same reply is passed twice: raw, and as unsigned ints, where and 0xFF turns a byte
        // such as 0xEA (-22 as a Byte) into 234.
        GlassesAnalyzer().analyzeOrder(mac, reply, reply.map { it.toInt() and 0xFF })
        idleMain()
        // Only one saved network is allowed, and it must hold exactly the typed ssid and password.
        assertEquals(listOf("Office" to "secret"), GlassesSettingsMgr.getWifiHistory(mac).map { it.ssid to it.pwd })
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun recordingsListDrawsARowPerRecordingAndItsMenuOpensTheEditScreen() {
        // the recordings synced from the glasses: these two only
        File(DevFtpFileMgr.LOCAL_AUDIO_DIR).deleteRecursively()
        // The directory is recreated empty, so the list can only hold the two files written next.
        File(DevFtpFileMgr.LOCAL_AUDIO_DIR).mkdirs()
        File(DevFtpFileMgr.LOCAL_AUDIO_DIR, "20240101080000.wav").writeText("a")
        File(DevFtpFileMgr.LOCAL_AUDIO_DIR, "20240102080000.wav").writeText("b")
        val activity = Robolectric.buildActivity(
            GlassesAudioActivity::class.java, Intent().putExtra("mac", mac)
        ).setup().get()
        val binding = ActivityGlassesAudioBinding.bind(content(activity))
        val list = binding.rvContent
        // the files are read off the main thread
        await("the recordings are listed") { (list.adapter?.itemCount ?: 0) >= 2 }
        // An exact 1080x1920 measure and layout make the RecyclerView create its row views;
        // without them childCount stays 0 and names is empty.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        // childCount counts only rows that were laid out; both rows fit on the measured height, so
        // two names are read.
        val names = (0 until list.childCount).map { ItemAudioContentBinding.bind(list.getChildAt(it)).tvName.text.toString() }
        // The rows come in the reverse of the files' name order.
        assertEquals(listOf("20240102080000.wav", "20240101080000.wav"), names)

        val bar = binding.titleBar
        assertEquals("Recordings", bar.tvTitle.text.toString())
        assertEquals(View.VISIBLE, bar.tvMenu.visibility)
        // the menu's text reads on the screen's window (its dark text on a light window)
        val window = (activity.window.decorView.background as ColorDrawable).color
        // Color.luminance is on a 0 to 1 scale, so this needs the window at least half a step
        // brighter than the menu text. The cast requires the decor background to be a plain
        // colour.
        assertTrue(Color.luminance(window) - Color.luminance(bar.tvMenu.currentTextColor) > 0.5f)
        bar.tvMenu.performClick()
        // nextStartedActivity returns the intent recorded by the menu's startActivity and removes
        // it from the queue.
        assertEquals(
            "com.tormeria.module.glasses.activity.store.GlassesAudioEditActivity",
            shadowOf(activity).nextStartedActivity.component?.className
        )
    }

    @Test
    fun routePlanLocationTipReadsItsTitleThenItsMessageAboveItsButtons() {
        // location is off: the route plan asks to turn it on
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // The GPS provider is turned off before the screen is built, so the location check made at
        // start-up sees it off and shows the tip dialog.
        val activity = Robolectric.buildActivity(GlassesRoutePlanActivity::class.java).setup().get()
        idleMain()
        val tip = (ShadowDialog.getLatestDialog() as CommonBottomTipDialog).mBinding
        assertEquals(activity.getString(com.tormeria.commonui.R.string.tip32), tip.tvTitle.text.toString())
        assertEquals(activity.getString(com.tormeria.commonui.R.string.tip31), tip.tvContent.text.toString())
        // Non-zero heights show that the dialog was laid out; without them, the position checks
        // below would pass on all-zero bounds.
        assertTrue(tip.tvTitle.height > 0 && tip.tvContent.height > 0)
        assertTrue(tip.tvTitle.bottom <= tip.tvContent.top)
        // minOf picks whichever button sits higher, so the message must end above both buttons.
        assertTrue(tip.tvContent.bottom <= minOf(tip.btnLeft.top, tip.btnRight.top))
    }

    @Test
    fun hotspotHintDialogOpensWithItsTitleAndTipBesideTheMargin() {
        // The type extra chooses the dialog the screen opens; this value leads to the dialog with
        // the title and tips read below.
        val activity = Robolectric.buildActivity(
            GlassesDialogActivity::class.java, Intent().putExtra("type", 5).putExtra("mac", mac)
        ).setup().get()
        idleMain()
        val dialog = ShadowDialog.getLatestDialog() as BaseCommonDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(com.tormeria.commonui.R.string.glasses2_tip_btn2),
            dialog.findViewById<TextView>(com.tormeria.commonui.R.id.tv_title)!!.text.toString())
        val tips = dialog.findViewById<TextView>(com.tormeria.commonui.R.id.tv_tips)!!
        assertTrue(tips.text.startsWith(activity.getString(com.tormeria.commonui.R.string.glasses2_tip_title7)))
        // The cast fails if the tips view is not a direct ConstraintLayout child; a positive right
        // margin keeps the text off the edge.
        assertTrue((tips.layoutParams as ConstraintLayout.LayoutParams).rightMargin > 0)
        // "got it" closes the hint and the screen that holds it
        dialog.findViewById<TextView>(com.tormeria.commonui.R.id.tv_dialog_confirm)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recordingsTitleBarLiesAboveTheListWithABackThatClosesTheScreen() {
        val activity = Robolectric.buildActivity(
            GlassesAudioActivity::class.java, Intent().putExtra("mac", mac)
        ).setup().get()
        val root = content(activity)
        // Measuring and laying out the root gives views real positions, so getLocationOnScreen
        // returns meaningful y values.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 2340)
        val binding = ActivityGlassesAudioBinding.bind(root)
        // getLocationOnScreen fills [x, y]; index 1 is the view's top on screen.
        val top = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        assertTrue(top(binding.titleBar) < top(binding.rvType))
        // the screen gives no back image: the bar's placeholder shows, and pressing it closes the screen
        val back = binding.titleBar.ivBack
        // isShown also needs every ancestor visible, and a non-null drawable shows that the bar's
        // own placeholder image is set.
        assertTrue(back.isShown && back.width > 0 && back.height > 0 && back.drawable != null)
        back.performClick()
        assertTrue(activity.isFinishing)
    }
}
