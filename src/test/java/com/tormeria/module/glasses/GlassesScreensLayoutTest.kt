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
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.module.ai.call.CallRecordBean
import com.tormeria.module.ai.call.CallRecordMgr
import com.tormeria.module.glasses.activity.filmEdit.GFHorizontalPlayActivity
import com.tormeria.module.glasses.activity.filmEdit.GlassesFilmSelectActivity
import com.tormeria.module.glasses.activity.filmEdit.GlassesFilmTopicActivity
import com.tormeria.module.glasses.activity.settings.GlassesWifiListActivity
import com.tormeria.module.glasses.activity.store.GlassesAlbumActivity
import com.tormeria.module.glasses.activity.store.GlassesAlbumDetailsActivity
import com.tormeria.module.glasses.activity.store.GlassesAudioActivity
import com.tormeria.module.glasses.activity.store.GlassesAudioDetailsActivity
import com.tormeria.module.glasses.activity.store.GlassesMusicActivity
import com.tormeria.module.glasses.activity.store.GlassesMusicAddActivity
import com.tormeria.module.glasses.adapter.GlassesMusicAdapter2
import com.tormeria.module.glasses.bean.GlassesFilmBean
import com.tormeria.module.glasses.databinding.ActivityAudioDetailsBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesAudioBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesMusicAddBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesMusicBinding
import com.tormeria.module.glasses.databinding.ActivityGlassesWifiListBinding
import com.tormeria.module.glasses.databinding.ItemAlbumContentBinding
import com.tormeria.module.glasses.databinding.ItemAudioContentBinding
import com.tormeria.module.sdk.PhancySdk
import com.tormeria.module.sdk.SdkConfig
import com.zalrolia.Waits
import com.zalrolia.Waits.await
import host.Hosts
import host.ShadowBoundServices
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
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URL
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem

/**
 * The glasses screens as the window lays them out, with the glasses connected: the music list draws a row for each
 * song on the glasses and marks the picked one in edit mode, a store song's row downloads it from its on-screen
 * control, the Wi-Fi list shows the network the glasses are on, the film select grid shows a clip's frame in its cell
 * and gives a tall and a wide photo cells of one size, a recording's details play it from their on-screen player, the
 * recordings' Calls tab switches their list, and the full-screen film player starts the film from its on-screen Play.
 * Each test runs in a sandbox of its own (a distinct instrumentation config): the SDK keeps its connection in
 * singletons for the life of the process.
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

    /** A recording as the glasses' store keeps it: a WAV of [seconds] of a 440 Hz tone, 16 kHz mono. */
    private fun recording(file: File, seconds: Int) {
        val samples = 16000 * seconds
        val pcm = ByteArray(samples * 2)
        for (i in 0 until samples) {
            val v = (8000 * Math.sin(2 * Math.PI * 440 * i / 16000.0)).toInt()
            pcm[2 * i] = v.toByte()
            pcm[2 * i + 1] = (v shr 8).toByte()
        }
        file.parentFile!!.mkdirs()
        val format = AudioFormat(16000f, 16, 1, true, false)
        AudioSystem.write(AudioInputStream(ByteArrayInputStream(pcm), format, samples.toLong()), AudioFileFormat.Type.WAVE, file)
    }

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
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.store.GlassesMusicAddActivity"])
    fun storeRowDownloadControlLiesOnScreenAndDownloadsTheSong() {
        connect()
        // opened from the music list's add button, as the app opens it
        val music = Robolectric.buildActivity(
            GlassesMusicActivity::class.java, Intent(app, GlassesMusicActivity::class.java).putExtra("mac", glasses.mac)
        ).setup().get()
        ActivityGlassesMusicBinding.bind(content(music)).llMusicBtn.performClick()
        val add = Robolectric.buildActivity(GlassesMusicAddActivity::class.java, shadowOf(music).nextStartedActivity)
            .setup().get()
        val store = ActivityGlassesMusicAddBinding.bind(content(add)).rvMusic
        await("the store's first song is drawn") { store.childCount > 0 && onScreen(store.getChildAt(0)) }
        val song = (store.adapter as GlassesMusicAdapter2).getItem(0)
        // the row reads the song's name, then its download control at a touchable size
        val download = store.getChildAt(0).findViewById<View>(R.id.fl_music_download)!!
        val touchable = (48 * add.resources.displayMetrics.density).toInt()
        assertTrue(onScreen(download) && download.width >= touchable && download.height >= touchable)
        assertTrue(store.getChildAt(0).findViewById<TextView>(R.id.tv_name)!!.right <= download.left)
        download.performClick()
        // the song the store serves is downloaded
        val served = URL(song.fileUrl).readBytes()
        val saved = File(AppPath.getLocalMusicDownloadDir(), song.name + ".mp3")
        Waits.await("the song is downloaded", { saved.isFile && saved.readBytes().contentEquals(served) }, {},
            ShadowBoundServices::runStartedServices)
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

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.store.GlassesAudioDetailsActivity"])
    fun recordingDetailsPlayControlLiesOnScreenAndPlaysTheRecording() {
        File(DevFtpFileMgr.LOCAL_AUDIO_DIR).deleteRecursively()
        recording(File(DevFtpFileMgr.LOCAL_AUDIO_DIR, "20260801120000.wav"), 5)
        // opened from the recordings list, as the app opens it
        val audio = Robolectric.buildActivity(GlassesAudioActivity::class.java, Intent().putExtra("mac", glasses.mac))
            .setup().get()
        val list = ActivityGlassesAudioBinding.bind(content(audio)).rvContent
        val row = {
            (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.tv_name)!!.text.startsWith("20260801") }
        }
        await("the recording is listed") { row() != null }
        row()!!.performClick()
        val controller = Robolectric.buildActivity(GlassesAudioDetailsActivity::class.java, shadowOf(audio).nextStartedActivity).setup()
        val screen = ActivityAudioDetailsBinding.bind(content(controller.get()))
        // the player (seek bar, times, play control) is drawn in the window, below the recording's name
        await("the player is drawn") {
            onScreen(screen.flPlayState) && onScreen(screen.playSeekBar) && onScreen(screen.playDurationTime)
        }
        assertTrue(screen.tvName.bottom <= screen.playSeekBar.top)
        assertEquals("00:00", screen.playCurrentTime.text.toString())
        screen.flPlayState.performClick()
        // the player reports its position as it plays, up to the recording's end
        await("the recording plays to its end") {
            screen.playSeekBar.progress == 100 && screen.playCurrentTime.text.toString() == screen.playDurationTime.text.toString()
        }
        controller.pause().stop().destroy()
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.filmEdit.GFHorizontalPlayActivity"])
    fun fullScreenFilmPlayerPlayLiesOnScreenAndStartsTheFilm() {
        // a film of 2 s, handed to the topic screen as the select screen hands it
        val film = File(app.cacheDir, "film/20260801120000.mp4").apply { parentFile!!.mkdirs() }
        SequenceEncoder.createSequenceEncoder(film, 10).apply {
            repeat(20) { encodeNativeFrame(Picture.create(64, 48, ColorSpace.RGB)) }
            finish()
        }
        val topic = Robolectric.buildActivity(
            GlassesFilmTopicActivity::class.java,
            Intent().putExtra("glasses_film_bean", GlassesFilmBean(emptyList()).apply { savePath = film.path })
        ).setup().get()
        // the topic screen's full-screen control opens the player
        topic.mBinding.flEx.performClick()
        val controller = Robolectric.buildActivity(GFHorizontalPlayActivity::class.java, shadowOf(topic).nextStartedActivity)
            .setup()
        val screen = controller.get().mBinding
        await("the player's controls are drawn over the video") {
            onScreen(screen.videoView) && onScreen(screen.ivPlay) && onScreen(screen.playSeekBar) && onScreen(screen.tvPlayTotal)
        }
        val video = Rect().also { screen.videoView.getGlobalVisibleRect(it) }
        val play = Rect().also { screen.ivPlay.getGlobalVisibleRect(it) }
        assertTrue("$play in $video", video.contains(play))
        // Play is large enough to touch
        val touchable = (48 * app.resources.displayMetrics.density).toInt()
        assertTrue(play.toString(), play.width() >= touchable && play.height() >= touchable)
        screen.ivPlay.performClick()
        await("the film plays") { screen.videoView.isPlaying && screen.ivFirstMask.visibility == View.GONE }
        controller.pause().stop().destroy()
    }

    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.glasses.activity.store.GlassesAudioActivity"])
    fun recordingsCallsTabIsOnScreenAndSwitchesTheList() {
        File(DevFtpFileMgr.LOCAL_AUDIO_DIR).deleteRecursively()
        recording(File(DevFtpFileMgr.LOCAL_AUDIO_DIR, "20260801120000.wav"), 1)
        // a call the glasses recorded, converted
        CallRecordMgr.saveBean(CallRecordBean("+441234567", 1785500000L).apply { isConvert = true; isEnd = true })
        connect()
        // glasses of product 23 record calls: the screen offers them a Calls tab once they are bound
        await("the glasses are bound") { DeviceDao.getDevice(glasses.mac)?.productId == glasses.productId }
        val audio = Robolectric.buildActivity(GlassesAudioActivity::class.java, Intent().putExtra("mac", glasses.mac))
            .setup().get()
        val screen = ActivityGlassesAudioBinding.bind(content(audio))
        val names = {
            (0 until screen.rvContent.childCount).filter { onScreen(screen.rvContent.getChildAt(it)) }
                .map { ItemAudioContentBinding.bind(screen.rvContent.getChildAt(it)).tvName.text.toString() }
        }
        await("the recording and the call are listed") { names().size == 2 }
        val callsTitle = audio.getString(com.tormeria.commonui.R.string.call_record_title)
        val calls = (0 until screen.rvType.childCount).map { screen.rvType.getChildAt(it) as TextView }
            .single { it.text.toString() == callsTitle }
        assertTrue(onScreen(calls))
        calls.performClick()
        await("the list shows the call alone") { names() == listOf("+441234567") }
    }
}
