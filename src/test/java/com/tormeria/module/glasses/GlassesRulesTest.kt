/*
 * Unit tests that call GlassesAlbumViewModel and GlassesOrder directly under Robolectric with
 * native graphics, so Bitmap pixels are real. setUp gives Utils the application, makes a fresh
 * view model and empties the local image, video, handled and audio directories. Files are created
 * with touch, and their names carry the time the view model parses. The tests check the order of
 * getAllFile, the time parse, the split into the latest day and the rest, the grouping by day,
 * where the watermark lands, the audio list and the bytes of the key-define frame.
 */
package com.tormeria.module.glasses

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import com.blankj.utilcode.util.Utils
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.module.glasses.bean.ImageItemBean
import com.tormeria.module.glasses.order.GlassesOrder
import com.tormeria.module.glasses.viewmodel.GlassesAlbumViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * The rules the glasses screens rest on, through the real classes: album files ordered newest
 * first by the time in their names (handled copies replacing their originals), split into the
 * latest day and the rest and grouped by day; the share watermark drawn at the bottom-right
 * corner; the key-define frame's field order.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlassesRulesTest {

    /**
     * A new instance per test, built in setUp after Utils is initialised.
     */
    private lateinit var viewModel: GlassesAlbumViewModel

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        viewModel = GlassesAlbumViewModel()
        for (dir in listOf(
            DevFtpFileMgr.LOCAL_IMG_DIR, DevFtpFileMgr.LOCAL_VIDEO_DIR,
            DevFtpFileMgr.LOCAL_IMG_HANDLER_DIR, DevFtpFileMgr.LOCAL_VIDEO_HANDLER_DIR,
            DevFtpFileMgr.LOCAL_AUDIO_DIR
        )) {
            // Deleted and recreated so that files from earlier tests in the same process don't
            // leak in, and so that touch can write into an existing folder.
            File(dir).deleteRecursively()
            File(dir).mkdirs()
        }
    }

    /**
     * The content is just the name; only the file's existence, folder and name matter.
     */
    private fun touch(dir: String, name: String) = File(dir, name).apply { writeText(name) }

    @Test
    fun albumFilesAreNewestFirstAndHandledCopiesReplaceOriginals() {
        touch(DevFtpFileMgr.LOCAL_IMG_DIR, "20240101080000.jpg")
        touch(DevFtpFileMgr.LOCAL_IMG_DIR, "20240102090000.jpg")
        touch(DevFtpFileMgr.LOCAL_IMG_HANDLER_DIR, "20240102090000.jpg")
        touch(DevFtpFileMgr.LOCAL_VIDEO_DIR, "20240101120000.mp4")
        touch(DevFtpFileMgr.LOCAL_VIDEO_HANDLER_DIR, "20240103070000.mp4")
        // same time as the image of 08:00: the name breaks the tie
        touch(DevFtpFileMgr.LOCAL_IMG_DIR, "20240101080000.a.jpg")
        touch(DevFtpFileMgr.LOCAL_IMG_DIR, "broken.jpg")

        // Trace: the handled 20240102090000.jpg hides its original in img; times tie at 080000,
        // where ".a.jpg" sorts before ".jpg" ('a' < 'j'); broken.jpg, with no parsable time, comes
        // last.
        val all = viewModel.getAllFile(0)
        assertEquals(
            listOf(
                "videoHandler/20240103070000.mp4",
                "imgHandler/20240102090000.jpg",
                "video/20240101120000.mp4",
                "img/20240101080000.a.jpg",
                "img/20240101080000.jpg",
                "img/broken.jpg"
            ),
            all.map { it.parentFile!!.name + "/" + it.name }
        )
        // Type 1 keeps only images and type 2 only videos, with the same replacement and order.
        assertEquals(
            listOf("20240102090000.jpg", "20240101080000.a.jpg", "20240101080000.jpg", "broken.jpg"),
            viewModel.getAllFile(1).map { it.name }
        )
        assertEquals(
            listOf("20240103070000.mp4", "20240101120000.mp4"),
            viewModel.getAllFile(2).map { it.name }
        )
    }

    @Test
    fun fileNamesGiveTheirCreationTime() {
        // yyyyMMddHHmmss read in the default time zone, which the Calendar below also uses; MONTH
        // 0 is January.
        val time = viewModel.getFileCrateTime("20240102090807.jpg")
        val calendar = java.util.Calendar.getInstance().apply { timeInMillis = time }
        assertEquals(2024, calendar.get(java.util.Calendar.YEAR))
        assertEquals(0, calendar.get(java.util.Calendar.MONTH))
        assertEquals(2, calendar.get(java.util.Calendar.DAY_OF_MONTH))
        assertEquals(9, calendar.get(java.util.Calendar.HOUR_OF_DAY))
        assertEquals(8, calendar.get(java.util.Calendar.MINUTE))
        assertEquals(7, calendar.get(java.util.Calendar.SECOND))
        // A name that doesn't match the pattern gives 0.
        assertEquals(0L, viewModel.getFileCrateTime("IMG_0001.jpg"))
    }

    @Test
    fun recentIsTheLatestDayAndCommonGroupsByDay() = runBlocking {
        // The latest day is 2024-01-02, so both its 23:59:59 and its 00:00:00 go to recent, while
        // 23:59:59 of the day before goes to the rest.
        touch(DevFtpFileMgr.LOCAL_IMG_DIR, "20240102235959.jpg")
        touch(DevFtpFileMgr.LOCAL_IMG_DIR, "20240102000000.jpg")
        touch(DevFtpFileMgr.LOCAL_IMG_DIR, "20240101235959.jpg")
        touch(DevFtpFileMgr.LOCAL_IMG_DIR, "20231231120000.jpg")
        val beans = viewModel.fileToBean(viewModel.getAllFile(0))

        val (recent, rest) = viewModel.splitRecently(beans)
        assertEquals(listOf("20240102235959.jpg", "20240102000000.jpg"), recent.map { it.name })
        assertEquals(listOf("20240101235959.jpg", "20231231120000.jpg"), rest.map { it.name })

        val groups = viewModel.groupByDate(beans)
        // Keys come newest day first, formatted yyyy-MM-dd.
        assertEquals(listOf("2024-01-02", "2024-01-01", "2023-12-31"), groups.keys.toList())
        assertEquals(listOf("20240102235959.jpg", "20240102000000.jpg"), groups["2024-01-02"]!!.map { it.name })

        // An empty input gives two empty lists without throwing.
        val empty = viewModel.splitRecently(emptyList<ImageItemBean>())
        assertEquals(0, empty.first.size + empty.second.size)
    }

    @Test
    fun watermarkIsDrawnAtTheBottomRightInsideTheMargin() {
        val src = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val mark = Bitmap.createBitmap(10, 6, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

        // With margin 16, x runs from 100-16-10 = 74 to 83 and y from 80-16-6 = 58 to 63.
        val out = viewModel.addWatermarkByImage(src, mark, 16)

        assertEquals(100, out.width)
        assertEquals(80, out.height)
        // mark spans x 74..83, y 58..63
        assertEquals(Color.RED, out.getPixel(74, 58))
        assertEquals(Color.RED, out.getPixel(83, 63))
        assertEquals(Color.WHITE, out.getPixel(84, 63))
        assertEquals(Color.WHITE, out.getPixel(83, 64))
        assertEquals(Color.WHITE, out.getPixel(73, 58))
        // the source stays unmarked
        assertEquals(Color.WHITE, src.getPixel(74, 58))
    }

    @Test
    fun recordingsToChooseFromAreTheAudioFilesNewestFirst() {
        for ((name, ms) in listOf("20240101080000.wav" to "1000", "20240103080000.wav" to "61500", "20240102080000.wav" to "2000")) {
            val path = touch(DevFtpFileMgr.LOCAL_AUDIO_DIR, name).path
            // Durations are registered in milliseconds, keyed by path, for the shadow retriever to
            // return.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, ms)
        }
        // An image file in another folder must not appear in the audio list.
        touch(DevFtpFileMgr.LOCAL_IMG_DIR, "20240104080000.jpg")

        val audio = viewModel.getAudioFile()
        assertEquals(
            listOf("20240103080000.wav", "20240102080000.wav", "20240101080000.wav"),
            audio.map { it.name }
        )
        assertEquals(viewModel.getFileCrateTime("20240103080000.wav"), audio[0].createTime)
        assertEquals(File(DevFtpFileMgr.LOCAL_AUDIO_DIR, "20240103080000.wav").path, audio[0].file)
        // the duration is in whole seconds
        assertEquals(listOf(61, 2, 1), audio.map { it.duration })
    }

    @Test
    fun keyDefineFrameCarriesTheActionsInOrder() {
        // Expected to be a fixed six-byte head followed by the nine arguments as single bytes, in
        // the order passed.
        val frame = GlassesOrder.sendKeyDefine(1, 2, 3, 4, 5, 6, 7, 8, 9).bytes
        assertArrayEquals(
            byteArrayOf(0xEA.toByte(), 0x00, 0x0C, 0x00, 0x34, 0x02, 1, 2, 3, 4, 5, 6, 7, 8, 9),
            frame
        )
    }
}
