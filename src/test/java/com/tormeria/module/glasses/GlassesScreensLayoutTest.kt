package com.tormeria.module.glasses

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.module.glasses.activity.filmEdit.GlassesFilmSelectActivity
import com.tormeria.module.glasses.activity.settings.GlassesWifiListActivity
import com.tormeria.module.glasses.activity.store.GlassesAlbumActivity
import com.tormeria.module.glasses.activity.store.GlassesAlbumDetailsActivity
import com.tormeria.module.glasses.activity.store.GlassesMusicActivity
import com.tormeria.module.glasses.databinding.ActivityGlassesMusicBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesWifiListBinding
import com.tormeria.module.glasses.databinding.ItemAlbumContentBinding
import com.tormeria.module.sdk.PhancySdk
import com.tormeria.module.sdk.SdkConfig
import com.zalrolia.Waits.await
import host.Hosts
import host.glasses.Glasses
import host.glasses.GlassesWifi
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The glasses screens as the window lays them out, with the glasses connected: the music list draws a row for each
 * song on the glasses and marks the picked one in edit mode, the Wi-Fi list shows the network the glasses are on, and
 * the film select grid shows a clip's frame in its cell and gives a tall and a wide photo cells of one size. Each test
 * runs in a sandbox of its own (a distinct instrumentation config): the SDK keeps its connection in singletons for the
 * life of the process.
 */
@RunWith(RobolectricTestRunner::class)
class GlassesScreensLayoutTest {

    private lateinit var glasses: Glasses
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Hosts.start()
        glasses = Hosts.glassesInRange()
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES
        )
        PhancySdk.init(SdkConfig(app, false, null, true, false, false, "test-app"))
    }

    private fun connect() {
        val device = ServiceManager.getDeviceService()
        shadowOf(Looper.getMainLooper()).idle()
        device.connectDevice(glasses.mac)
        await("the glasses connect") { device.isConnected(glasses.mac) && device.getBatteryByMac(glasses.mac) > 0 }
    }

    private fun content(activity: Activity) = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

    /** Whether the window draws some of the view: laid out with a size, and inside the screen. */
    private fun onScreen(view: View) = view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect())

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.store.GlassesMusicActivity"])
    fun musicListDrawsARowForEachSongOnTheGlasses() {
        for (song in listOf("Rainy_Day.mp3", "Harbour.wav", "Lantern.mp3")) {
            File(GlassesWifi.root(), "Music/$song").writeBytes(ByteArray(2000) { it.toByte() })
        }
        val held = File(GlassesWifi.root(), "Music").list()!!.sorted()
        connect()

        // opened for the connected glasses, by their mac
        val music = Robolectric.buildActivity(
            GlassesMusicActivity::class.java, Intent(app, GlassesMusicActivity::class.java).putExtra("mac", glasses.mac)
        ).setup().get()
        val screen = ActivityGlassesMusicBinding.bind(content(music))
        val list = screen.rvMusic
        val rows = {
            (0 until list.childCount).map { list.getChildAt(it) }.filter { onScreen(it) }
                .map { it.findViewById<TextView>(R.id.tv_name)!!.text.toString() }
        }
        await("the window draws a row for each song") { rows().size == held.size }
        assertEquals(rows().toString(), held, rows().sorted())

        // in edit mode (the title's menu) the picked row's mark is drawn apart from the others'
        screen.titleBar.tvMenu.performClick()
        val marks = { (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.checkbox)!! } }
        await("the marks are drawn") { marks().size == held.size && marks().all { onScreen(it) } }
        list.getChildAt(1).performClick()
        val looks = { marks().map { (it.background.current as GradientDrawable).color!!.defaultColor } }
        await("the picked row is marked") { looks()[1] != looks()[0] }
        assertEquals(looks()[0], looks()[2])
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.settings.GlassesWifiListActivity"])
    fun wifiListShowsTheNetworkTheGlassesAreOn() {
        glasses.networks.add(Glasses.Network("Office", -48, "secret-1"))
        glasses.networks.add(Glasses.Network("Cafe", -71, ""))
        glasses.joined = glasses.networks[0]
        connect()

        // opened as the settings hub opens it (route /glasses/wifi with the mac)
        val wifi = Robolectric.buildActivity(
            GlassesWifiListActivity::class.java, Intent().putExtra("mac", glasses.mac)
        ).setup().get()
        val screen = ActivityGlassesWifiListBinding.bind(content(wifi))
        val connected = screen.viewConnected.tvWifi
        await("the connected network is shown") { onScreen(connected) && connected.text.isNotEmpty() }
        assertEquals("Office", connected.text.toString())
        assertTrue(onScreen(screen.viewConnected.ivLock))
        // the scan's rows are drawn below it, inside the pull-to-rescan layout
        await("the found networks are drawn") { screen.rvWifi.childCount == 2 && onScreen(screen.rvWifi.getChildAt(1)) }
        assertTrue(screen.refreshLayout.toString(), generateSequence(screen.rvWifi as View) { it.parent as? View }.any { it === screen.refreshLayout })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.filmEdit.GlassesFilmSelectActivity"])
    fun filmSelectCellsKeepOneSizeWhateverThePhoto() {
        // a tall and a wide photo in the album
        listOf(232 to 1568, 1568 to 232).forEachIndexed { i, (width, height) ->
            val photo = File(DevFtpFileMgr.LOCAL_IMG_DIR, "2026080112000$i.jpg").apply { parentFile!!.mkdirs() }
            photo.outputStream().use {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
        }
        // and a clip, shown on the video tab the screen opens on
        val clip = File(DevFtpFileMgr.LOCAL_VIDEO_HANDLER_DIR, "20260801120000.mp4").apply { parentFile!!.mkdirs() }
        SequenceEncoder.createSequenceEncoder(clip, 10).apply { encodeNativeFrame(Picture.create(64, 48, ColorSpace.RGB)); finish() }
        val select = Robolectric.buildActivity(GlassesFilmSelectActivity::class.java).setup().get()
        val grid = select.mBinding.rvContent
        await("the album is listed") { select.mViewModel.totalLiveData.value != null }
        await("the clip's cell shows its frame") {
            grid.childCount == 1 && (ItemAlbumContentBinding.bind(grid.getChildAt(0)).ivAlbum.drawable?.intrinsicWidth ?: 0) > 0
        }
        select.mBinding.tvSelectImage.performClick()
        val cells = { (0 until grid.childCount).map { grid.getChildAt(it) } }
        await("the photos are laid out in their cells") {
            cells().size == 2 && cells().all { ItemAlbumContentBinding.bind(it).ivAlbum.drawable is BitmapDrawable } &&
                !grid.isLayoutRequested
        }
        // each photo spans its column at one height, whatever its shape
        val photos = cells().map { ItemAlbumContentBinding.bind(it).ivAlbum }
        val sizes = photos.map { "${it.width}x${it.height}" }.toString()
        assertEquals(sizes, cells().map { it.width }, photos.map { it.width })
        assertEquals(sizes, 1, photos.map { it.height }.distinct().size)
        assertTrue(cells().all { onScreen(it) && it.bottom <= grid.height })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.store.GlassesAlbumDetailsActivity"])
    fun albumDetailsPagerShowsThePhoto() {
        val photo = File(DevFtpFileMgr.LOCAL_IMG_DIR, "20260801120000.jpg").apply { parentFile!!.mkdirs() }
        photo.outputStream().use {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // opened from the album's grid, as the app opens it
        val album = Robolectric.buildActivity(
            GlassesAlbumActivity::class.java, Intent().putExtra("mac", glasses.mac)
        ).setup().get()
        await("the album is listed") { album.mBinding.rvContent.childCount == 1 }
        album.mBinding.rvContent.getChildAt(0).performClick()
        val details = Robolectric.buildActivity(GlassesAlbumDetailsActivity::class.java, shadowOf(album).nextStartedActivity)
            .setup().get()
        val screen = details.mBinding
        val page = { screen.viewPager2.findViewById<View>(R.id.photo_view) }
        await("the photo is laid out") { page()?.let { onScreen(it) } == true }
        // the pager takes the room between the title bar and the actions
        val pager = screen.viewPager2
        assertEquals(screen.root.width, pager.width)
        assertTrue("${pager.top}..${pager.bottom}", pager.top >= screen.titleBar.bottom && pager.bottom == screen.clBottom.top)
        assertTrue(onScreen(screen.flDel) && onScreen(screen.flShare))
    }
}
