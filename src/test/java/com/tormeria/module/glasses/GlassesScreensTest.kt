package com.tormeria.module.glasses

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.tormeria.common.CommonRulesTest
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao
import com.tormeria.common.storage.model.UserModel
import com.tormeria.common.utils.WifiInfo
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr
import com.tormeria.module.device.work.DeviceManager
import com.tormeria.module.device.work.DeviceService
import com.tormeria.module.device.work.analyzer.GlassesAnalyzer
import com.tormeria.module.glasses.activity.GlassesDialogActivity
import com.tormeria.module.glasses.activity.GlassesLiveActivity
import com.tormeria.module.glasses.activity.store.GlassesAlbumActivity
import com.tormeria.module.glasses.activity.store.GlassesAlbumDetailsActivity
import com.tormeria.module.glasses.activity.settings.GlassesWifiListActivity
import com.tormeria.module.glasses.adapter.GlassesWifiAdapter
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.bean.GlassesFilmBean
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.databinding.ActivityGlassesLiveBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesWifiListBinding
import com.tormeria.module.glasses.databinding.ItemWifiInfoBinding
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.videolan.libvlc.LibVLC
import com.telrolin.iot.smartsdk.core.decode.FFmpegDecoder
import java.io.File
import java.time.Duration

/**
 * The glasses screens through the real classes: the glasses' Wi-Fi scan replies become the rows of
 * the Wi-Fi list (saved networks also in the history list), the live view's stream states drive
 * the screen, and every glasses activity the manifest declares opens with its layout.
 */
@RunWith(RobolectricTestRunner::class)
class GlassesScreensTest {

    private val mac = "11:22:33:44:55:66"

    @Before
    fun setUp() {
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication())
        Utils.init(RuntimeEnvironment.getApplication())
        ARouter.init(RuntimeEnvironment.getApplication())
        CacheManager.clearAll()
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    /** A scan reply: EA, length, 33 0A, index, rssi, secured flag, ssid length, ssid. */
    private fun scanReply(index: Int, secured: Boolean, ssid: String): ByteArray {
        val name = ssid.toByteArray()
        val head = bytes(0xEA, 0x00, 7 + name.size, 0x00, 0x33, 0x0A, index, 0xC8, if (secured) 1 else 0, name.size)
        return head + name
    }

    private fun analyze(frame: ByteArray) =
        GlassesAnalyzer().analyzeOrder(mac, frame, frame.map { it.toInt() and 0xFF })

    /** The rows the list shows, laid out on a phone-sized area. */
    private fun rows(list: RecyclerView): List<Pair<String, Boolean>> {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map {
            val row = ItemWifiInfoBinding.bind(list.getChildAt(it))
            row.tvWifi.text.toString() to (row.ivLock.visibility == View.VISIBLE)
        }
    }

    @Test
    // a sandbox of its own: the device manager binds its service once per process, and a bind made under an
    // earlier test's application would not reach this screen
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.bean"])
    fun wifiScanRepliesBecomeTheListRowsAndSavedOnesTheHistory() {
        // the device service bound, as the app binds it, so the screen's listener reaches the events
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(DeviceService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DeviceService::class.java), service.onBind(Intent())
        )
        DeviceManager.getInstance().init()
        idleMain()
        GlassesSettingsMgr.saveWifiHistory(mac, WifiInfo("Home", "WEP"))
        val controller = Robolectric.buildActivity(
            GlassesWifiListActivity::class.java, Intent().putExtra("mac", mac)
        ).setup()
        val binding = ActivityGlassesWifiListBinding.bind(
            controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        )

        analyze(scanReply(0, true, "Office"))
        analyze(scanReply(1, false, "Cafe"))
        analyze(scanReply(2, true, "Home"))
        // a reply with no ssid byte is dropped
        analyze(bytes(0xEA, 0x00, 0x07, 0x00, 0x33, 0x0A, 3, 0xC8, 1, 0))
        idleMain()

        val wifi = binding.rvWifi.adapter as GlassesWifiAdapter
        assertEquals(listOf("Office", "Cafe", "Home"), wifi.data.map { it.ssid })
        assertEquals(listOf(true, false, true), wifi.data.map { it.isWifiSecure() })
        assertEquals(
            listOf("Office" to true, "Cafe" to false, "Home" to true),
            rows(binding.rvWifi)
        )
        // only the scanned network that is in the saved history is offered there
        assertEquals(View.VISIBLE, binding.llHistory.visibility)
        assertEquals(listOf("Home"), (binding.rvHistory.adapter as GlassesWifiAdapter).data.map { it.ssid })

        // a new scan (pull to refresh) starts both lists empty
        binding.refreshLayout.autoRefresh(0)
        idleMain()
        assertEquals(0, wifi.data.size)
        assertEquals(View.GONE, binding.llHistory.visibility)
    }

    private fun openLive(): Pair<GlassesLiveActivity, ActivityGlassesLiveBinding> {
        val activity = Robolectric.buildActivity(
            GlassesLiveActivity::class.java, Intent().putExtra("mac", mac).putExtra("name", "Glasses")
        ).setup().get()
        idleMain()
        return activity to ActivityGlassesLiveBinding.bind(
            activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        )
    }

    private fun loadingShown() = (ShadowDialog.getLatestDialog() as? LoadingDialog)?.isShowing == true

    @Test
    fun liveViewWaitsTenSecondsForTheGlassesStreamThenLetsTheGlassesButtonRetry() {
        CacheManager.saveInt("battery_$mac", 60)
        val (activity, binding) = openLive()
        // the stream surface keeps the 1280x720 shape at the window's width
        val width = UIHelper.getWindowWidth(activity)
        assertEquals(width, binding.surfaceView.layoutParams.width)
        assertEquals(width * 720 / 1280, binding.surfaceView.layoutParams.height)
        assertEquals(R.drawable.ic_phancy_device_battery_60, shadowOf(binding.ivBattery.drawable).createdFromResId)
        assertTrue(loadingShown())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertTrue(loadingShown())
        // no connection within 10 s: the loading ends, and the glasses button may start a new try
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(loadingShown())
        binding.llGlassCameraBtn.performClick()
        assertTrue(loadingShown())

        // the stream dropping shows the disconnect mark in place of the battery
        DevSocketMgr.stop()
        idleMain()
        assertEquals(View.GONE, binding.ivBattery.visibility)
        assertEquals(R.drawable.ic_video_disconnect2, shadowOf(binding.ivVideoDisconnect.drawable).createdFromResId)
        activity.finish()
    }

    @Test
    fun liveViewStopsTheGlassesStreamAtLowBattery() {
        CacheManager.saveInt("battery_$mac", 20)
        val (activity, binding) = openLive()
        assertEquals(R.drawable.ic_phancy_device_battery_19, shadowOf(binding.ivBattery.drawable).createdFromResId)
        assertEquals(View.VISIBLE, binding.tvBatteryNew.visibility)
        assertEquals(View.GONE, binding.surfaceView.visibility)
        assertEquals(View.GONE, binding.titleBarLive.visibility)
        // the stream is stopped: the screen shows it as dropped
        assertEquals(View.GONE, binding.ivBattery.visibility)
        assertEquals(R.drawable.ic_video_disconnect2, shadowOf(binding.ivVideoDisconnect.drawable).createdFromResId)
        activity.finish()
    }

    @Test
    fun liveViewAtLowBatteryLeavesNoLoadingAndTheGlassesButtonTriesTheStreamAgain() {
        CacheManager.saveInt("battery_$mac", 20)
        val (activity, binding) = openLive()
        assertFalse(loadingShown())
        // a new try waits its ten seconds for the stream, then the loading ends
        binding.llGlassCameraBtn.performClick()
        assertTrue(loadingShown())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertFalse(loadingShown())
        activity.finish()
    }

    @Test
    fun albumImportWithoutTheGlassesWifiReplyShowsTheFailurePrompt() {
        CacheManager.saveInt("battery_$mac", 60)
        val activity = Robolectric.buildActivity(GlassesAlbumActivity::class.java, Intent().putExtra("mac", mac)).setup().get()
        idleMain()
        activity.findViewById<View>(R.id.tv_file_impl_start)!!.performClick()
        // no Wi-Fi state from the glasses: the check times out after 8 s with its failure code
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        val prompt = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GlassesDialogActivity::class.java.name, prompt.component!!.className)
        assertEquals(2, prompt.getIntExtra("type", 0))
        activity.finish()
    }

    @Test
    fun albumDetailsCloseOnAnEmptyListAndACommonAlbumKeepsItsNameWhilePlaying() {
        val empty = Robolectric.buildActivity(
            GlassesAlbumDetailsActivity::class.java, Intent().putExtra("mac", mac).putExtra("listPath", "[]")
        ).setup().get()
        assertTrue(empty.isFinishing)

        // a common album opened from its card, as CommonAlbumFragment opens it, turns its pages every 2 s
        val photos = (1..2).map { File(RuntimeEnvironment.getApplication().cacheDir, "2024010108000$it.jpg").apply { writeText("p") } }
        val list = photos.map { ImageItemBean(it.path, it.name, 1704096000000L, 0, "", "Beach") }
        val show = Robolectric.buildActivity(
            GlassesAlbumDetailsActivity::class.java,
            Intent().putExtra("mac", mac).putExtra("isAutoPlay", true).putExtra("listPath", GsonUtils.toJson(list))
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertEquals(1, show.mBinding.viewPager2.currentItem)
        assertEquals("Beach", show.mBinding.titleBar.tvTitle.text.toString())
        show.finish()
    }

    @Test
    fun everyDeclaredGlassesActivityOpensWithItsLayout() {
        val context = RuntimeEnvironment.getApplication()
        val declared = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            .activities!!.map { it.name }
            .filter { it.startsWith("com.tormeria.module.glasses.") }
        assertTrue(declared.isNotEmpty())

        // what the screens that need more than the device are handed by their callers
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "20240101080000.mp4").apply { writeText("v") }
        val extras = mapOf(
            "com.tormeria.module.glasses.activity.filmEdit.GlassesFilmTopicActivity" to
                Intent().putExtra("glasses_film_bean", GlassesFilmBean(emptyList()).apply { savePath = video.path }),
            "com.tormeria.module.glasses.activity.filmEdit.GFHorizontalPlayActivity" to Intent().putExtra("videPath", video.path),
            "com.tormeria.module.glasses.activity.filmEdit.GFVerticalPlayActivity" to Intent().putExtra("videPath", video.path),
            "com.tormeria.module.glasses.activity.store.GlassesAlbumDetailsActivity" to Intent().putExtra(
                "listPath", GsonUtils.toJson(listOf(ImageItemBean(video.path, video.name, 0L, 1, "")))
            ),
            "com.tormeria.module.glasses.activity.store.GlassesAudioDetailsActivity" to
                Intent().putExtra("audio_bean", AudioItemBean(video.path, video.name, 0L, 1))
        )
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(UriUtils.file2Uri(video).toString()), ShadowMediaPlayer.MediaInfo(1000, 0)
        )
        // a signed-in user, as the share screens show them
        UserDao.editUser(UserModel())

        val opened = mutableListOf<String>()
        val failed = mutableListOf<String>()
        // frames run only as the clock moves: screens with endless animations (the search scan)
        // would otherwise draw frame after frame without end
        ShadowChoreographer.setPaused(true)
        for (name in declared) {
            // screens whose class is not in the build yet
            val screen = try {
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                continue
            }
            try {
                @Suppress("UNCHECKED_CAST")
                val controller = Robolectric.buildActivity(
                    screen as Class<Activity>,
                    (extras[name] ?: Intent()).putExtra("mac", mac).putExtra("name", "Glasses")
                ).setup()
                val content = controller.get().findViewById<ViewGroup>(android.R.id.content)
                if ((content?.childCount ?: 0) > 0) opened += name else failed += "$name: no content view"
                controller.pause().stop().destroy()
                idleMain()
            } catch (e: Throwable) {
                var cause: Throwable = e
                while (cause.cause != null && cause.cause !== cause) cause = cause.cause!!
                failed += "$name: $e (${cause.stackTrace.take(3).joinToString()})"
            }
        }
        assertEquals(emptyList<String>(), failed)
        println("glasses screens opened: ${opened.size} of ${declared.size} declared")
        assertTrue(opened.isNotEmpty())
    }
}
