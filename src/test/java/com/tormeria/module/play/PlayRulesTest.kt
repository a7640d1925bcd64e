/*
 * Drives the audio list, music and headline players through their services' onStartCommand, with
 * Robolectric's ShadowMediaPlayer as the playback engine, and checks play state, list movement and
 * the headline notification. setUp installs a media info provider before any service is built, so
 * every source a test sets is one the fake player knows. start() records each service controller
 * so tearDown can destroy it, and waitFor polls the paused main looper until a condition holds or
 * ten seconds pass. Small listener classes record every play-state callback, so a test compares
 * the latest one with the play flag and entry it expects. The headline tests also read the bound
 * connections, the started-service intents and the foreground notification's remote view.
 */
package com.tormeria.module.play

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tormeria.common.CommonRulesTest
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.network.entity.healthGuidelines.HeadLinesBean
import com.tormeria.module.play.models.AudioEntity
import com.tormeria.module.play.models.MusicEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.atomic.AtomicInteger

/**
 * The rules the players rest on, through the real services driven by their intents and
 * Robolectric's MediaPlayer: a list starts on the chosen entry, play/pause toggles, next and
 * previous follow the list (wrapping or not, by player), completion follows the play mode, stop
 * clears the current entry, and the headline player keeps its foreground notification in step
 * with the play state.
 *
 * MMKV (the played-headlines store) is native, so its key-value calls run on the in-memory stand-in
 * in stubs/robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class PlayRulesTest {

    /**
     * Set in setUp before each test; every intent and service here is built against it.
     */
    private lateinit var app: Application
    /**
     * Every controller made by start is kept here so tearDown destroys it even when the test fails
     * midway.
     */
    private val controllers = ArrayList<ServiceController<*>>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        BaseApplication.initInSdkMode(app)
        // every source is known to the fake player: 60 s long, prepared on the next main-loop turn
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(60_000, 0) }
    }

    @After
    fun tearDown() {
        // Services are destroyed first, then the looper is drained so work posted during their
        // teardown runs before the next test.
        controllers.forEach { it.destroy() }
        idle()
    }

    /**
     * Only create() is called; each test calls onStartCommand itself, with start ids counting up
     * from 1 in call order.
     */
    private fun <T : android.app.Service> start(cls: Class<T>): T {
        val controller = Robolectric.buildService(cls).create()
        controllers.add(controller)
        return controller.get()
    }

    /**
     * Runs every task already queued on the main looper, which Robolectric keeps paused until
     * asked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The players set their sources on background threads; the main loop runs their callbacks. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Idling before each check lets callbacks that background threads posted to the main
            // loop run, so the condition can see their effects.
            idle()
            if (condition()) break
            // fail throws, which is what ends the loop on timeout.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            // The short sleep gives the background threads time to post more work before the next
            // turn.
            Thread.sleep(5)
        }
        // A final drain runs callbacks queued by the same change that made the condition true.
        idle()
    }

    private fun intent(cls: Class<*>, action: String) = Intent(app, cls).setAction(action)

    // ---------------------------------------------------------------- audio list player

    private class AudioEvents : AudioPlayListener {
        // Each entry pairs the play flag with the entry's name; after STOP the name is null.
        val states = ArrayList<Pair<Boolean, String?>>()
        override fun onMusicPlayStateChange(isPlay: Boolean, entity: AudioEntity?) {
            states.add(isPlay to entity?.name)
        }

        override fun onProgressChange(progress: Int, duration: Int) {}
    }

    /**
     * Entries are named a, b and c in order, so an index of 1 starts on b.
     */
    private val audioList = arrayListOf(
        AudioEntity("https://media.example.com/a.mp3", "a"),
        AudioEntity("https://media.example.com/b.mp3", "b"),
        AudioEntity("https://media.example.com/c.mp3", "c")
    )

    /**
     * The suffix completes the action, for example START gives
     * com.tormeria.module.play.audio.action.START.
     */
    private fun audio(action: String) =
        intent(AudioPlayService::class.java, "com.tormeria.module.play.audio.action.$action")

    /**
     * Both the current entry's name and the playing flag must match, so a list that moved but
     * hasn't started yet does not pass.
     */
    private fun awaitAudio(name: String) = waitFor("audio $name playing") {
        AudioPlayManager.getCurrentPlay()?.name == name && AudioPlayManager.isPlaying()
    }

    @Test
    fun audioListStartsOnTheIndexTogglesAndWrapsInOrder() {
        val events = AudioEvents()
        AudioPlayManager.registerProgressListener(events)
        try {
            val service = start(AudioPlayService::class.java)
            service.onStartCommand(audio("START").apply {
                putParcelableArrayListExtra("musicList", audioList)
                putExtra("index", 1)
                putExtra("playModel", AudioPlayManager.PLAY_MODEL_ORDER)
            }, 0, 1)
            awaitAudio("b")
            // 60_000 is the length the provider in setUp gives every source.
            assertEquals(60_000, AudioPlayManager.getDuration())
            assertEquals(true to "b", events.states.last())

            // PAUSE toggles: this first one pauses, and the same action at start id 3 resumes.
            service.onStartCommand(audio("PAUSE"), 0, 2)
            idle()
            assertFalse(AudioPlayManager.isPlaying())
            assertEquals(false to "b", events.states.last())

            service.onStartCommand(audio("PAUSE"), 0, 3)
            idle()
            assertTrue(AudioPlayManager.isPlaying())
            assertEquals(true to "b", events.states.last())

            service.onStartCommand(audio("NEXT"), 0, 4)
            awaitAudio("c")
            // past the last entry the order mode wraps to the first
            service.onStartCommand(audio("NEXT"), 0, 5)
            awaitAudio("a")
            // and before the first, back to the last
            service.onStartCommand(audio("PRE"), 0, 6)
            awaitAudio("c")

            service.onStartCommand(audio("STOP"), 0, 7)
            idle()
            assertFalse(AudioPlayManager.isPlaying())
            assertNull(AudioPlayManager.getCurrentPlay())
            assertEquals(false to null, events.states.last())
        } finally {
            // Unregistering in finally keeps this listener from staying on the manager if an
            // assertion fails.
            AudioPlayManager.unregisterProgressListener(events)
        }
    }

    @Test
    fun audioCompletionReplaysInSingleModeAndMovesOnInOrder() {
        val service = start(AudioPlayService::class.java)
        service.onStartCommand(audio("START").apply {
            putParcelableArrayListExtra("musicList", audioList)
            putExtra("index", 0)
            putExtra("playModel", AudioPlayManager.PLAY_MODEL_SINGLE)
        }, 0, 1)
        awaitAudio("a")
        assertEquals(AudioPlayManager.PLAY_MODEL_SINGLE, AudioPlayManager.getPlayModel())

        // Pausing first makes isPlaying false, so the following wait only passes once completion
        // has started a again.
        AudioPlayService.getMPlayer()!!.pause()
        // onCompletion is called directly rather than letting the 60 s track run out.
        service.onCompletion(AudioPlayService.getMPlayer())
        awaitAudio("a")

        // SET_MODE is expected to change the mode at once, before the next completion; in order
        // mode completion then moves from a to b.
        service.onStartCommand(audio("SET_MODE").putExtra("playModel", AudioPlayManager.PLAY_MODEL_ORDER), 0, 2)
        assertEquals(AudioPlayManager.PLAY_MODEL_ORDER, AudioPlayManager.getPlayModel())
        service.onCompletion(AudioPlayService.getMPlayer())
        awaitAudio("b")
    }

    @Test
    fun audioRandomModeWithTwoEntriesMovesToTheOther() {
        val service = start(AudioPlayService::class.java)
        service.onStartCommand(audio("START").apply {
            putParcelableArrayListExtra("musicList", arrayListOf(audioList[0], audioList[1]))
            putExtra("index", 0)
            putExtra("playModel", AudioPlayManager.PLAY_MODEL_RANDOM)
        }, 0, 1)
        awaitAudio("a")
        service.onStartCommand(audio("NEXT"), 0, 2)
        awaitAudio("b")
        service.onStartCommand(audio("PRE"), 0, 3)
        awaitAudio("a")
    }

    @Test
    fun audioListWhoseSourcesAllFailStopsTrying() {
        // Counts how many times a failing source was asked for its media info.
        val tries = AtomicInteger()
        // This provider replaces the one from setUp: sources whose path contains gone get no media
        // info, so preparing them fails, and all others stay 60 s.
        ShadowMediaPlayer.setMediaInfoProvider { source: DataSource ->
            if (ReflectionHelpers.getField<String>(source, "dataSource").contains("gone")) {
                tries.incrementAndGet()
                null
            } else ShadowMediaPlayer.MediaInfo(60_000, 0)
        }
        val events = AudioEvents()
        AudioPlayManager.registerProgressListener(events)
        try {
            val service = start(AudioPlayService::class.java)
            service.onStartCommand(audio("START").apply {
                putParcelableArrayListExtra("musicList", arrayListOf(
                    AudioEntity("https://media.example.com/gone1.mp3", "x"),
                    AudioEntity("https://media.example.com/gone2.mp3", "y")
                ))
                putExtra("index", 0)
            }, 0, 1)
            // Both entries must have been tried and the last reported state must be not playing.
            waitFor("both entries tried") { tries.get() >= 2 && events.states.lastOrNull()?.first == false }
            // The count is noted, then after 300 ms and a drain it must be unchanged, which shows
            // the player stopped retrying instead of cycling through the failing list.
            val settled = tries.get()
            Thread.sleep(300)
            idle()
            assertEquals(settled, tries.get())
            assertFalse(AudioPlayManager.isPlaying())
        } finally {
            AudioPlayManager.unregisterProgressListener(events)
        }
    }

    // ---------------------------------------------------------------- music player

    private class MusicEvents : MusicPlayListener {
        /**
         * Pairs of play flag and music id, in callback order; prepared counts onPrepared calls.
         */
        val states = ArrayList<Pair<Boolean, Long>>()
        var prepared = 0
        override fun onMusicPlayStateChange(isPlay: Boolean, musicId: Long) {
            states.add(isPlay to musicId)
        }

        override fun onProgressChange(progress: Int, duration: Int) {}
        override fun onPrepared() {
            prepared++
        }

        override fun onCompletion() {}
    }

    /**
     * Unlike the audio actions there is no audio segment, for example
     * com.tormeria.module.play.action.START.
     */
    private fun music(action: String) =
        intent(MusicService::class.java, "com.tormeria.module.play.action.$action")

    /**
     * Both the current music id and the playing flag must match.
     */
    private fun awaitMusic(id: Long) = waitFor("music $id playing") {
        MusicPlayManager.playMusicId == id && MusicPlayManager.isPlaying
    }

    @Test
    fun musicPlaysTheChosenIdTogglesAndStopsAtTheEndWithoutRepeat() {
        val events = MusicEvents()
        MusicPlayManager.registerProgressListener(events)
        try {
            val tracks = arrayListOf(
                MusicEntity(11, "https://media.example.com/11.mp3", "one", null, null),
                MusicEntity(12, "https://media.example.com/12.mp3", "two", null, null)
            )
            val service = start(MusicService::class.java)
            service.onStartCommand(music("START").apply {
                putParcelableArrayListExtra("musicList", tracks)
                // The track to start is chosen by id rather than index; the album id 7 is expected
                // back as playAlbumId.
                putExtra("musicId", 11L)
                putExtra("albumId", 7L)
                putExtra("isRepeatPlay", false)
            }, 0, 1)
            awaitMusic(11)
            assertTrue(MusicPlayManager.isInit)
            assertEquals(7L, MusicPlayManager.playAlbumId)
            // Exactly one preparation is expected for the first track.
            assertEquals(1, events.prepared)

            service.onStartCommand(music("PLAY_PAUSE"), 0, 2)
            idle()
            assertFalse(MusicPlayManager.isPlaying)
            assertEquals(false to 11L, events.states.last())
            service.onStartCommand(music("PLAY_PAUSE"), 0, 3)
            idle()
            assertTrue(MusicPlayManager.isPlaying)
            assertEquals(true to 11L, events.states.last())

            // no wrap backwards from the first track: only "not playing" is reported
            service.onStartCommand(music("PRE"), 0, 4)
            idle()
            assertEquals(11L, MusicPlayManager.playMusicId)
            assertEquals(false to 11L, events.states.last())

            service.onStartCommand(music("NEXT"), 0, 5)
            awaitMusic(12)
            // last track and no repeat: next stays on it and reports stopped
            service.onStartCommand(music("NEXT"), 0, 6)
            idle()
            assertEquals(12L, MusicPlayManager.playMusicId)
            assertEquals(false to 12L, events.states.last())

            // STOP_NO_FINISH is expected to reset the id to -1 and clear isInit.
            service.onStartCommand(music("STOP_NO_FINISH"), 0, 7)
            idle()
            assertEquals(-1L, MusicPlayManager.playMusicId)
            assertFalse(MusicPlayManager.isInit)
        } finally {
            MusicPlayManager.unregisterProgressListener(events)
        }
    }

    @Test
    fun musicListenersMayLeaveWhenPlaybackStopsOrCompletes() {
        // as the assistant's music task does: it unregisters on the first stop or completion
        class Leaving(val onStop: Boolean) : MusicPlayListener {
            var heard = 0
            override fun onMusicPlayStateChange(isPlay: Boolean, musicId: Long) {
                if (!isPlay && onStop) leave()
            }

            override fun onProgressChange(progress: Int, duration: Int) {}
            override fun onPrepared() {}
            override fun onCompletion() = leave()
            fun leave() {
                heard++
                MusicPlayManager.unregisterProgressListener(this)
            }
        }
        val service = start(MusicService::class.java)
        service.onStartCommand(music("START").apply {
            putParcelableArrayListExtra("musicList", arrayListOf(MusicEntity(21, "https://media.example.com/21.mp3", "one", null, null)))
            putExtra("musicId", 21L)
            putExtra("isRepeatPlay", false)
        }, 0, 1)
        awaitMusic(21)
        // This one leaves on the first not-playing callback, which the pause below causes.
        val onPause = Leaving(true)
        MusicPlayManager.registerProgressListener(onPause)
        service.onStartCommand(music("PLAY_PAUSE"), 0, 2)
        idle()
        assertEquals(1, onPause.heard)

        // With onStop false it ignores state changes and leaves only on completion.
        val onEnd = Leaving(false)
        MusicPlayManager.registerProgressListener(onEnd)
        // Completion is triggered directly on the service's player instead of waiting for the
        // track to end.
        service.onCompletion(MusicService.mPlayer)
        idle()
        assertEquals(1, onEnd.heard)
    }

    // ---------------------------------------------------------------- headline player and its notification

    private fun headline(id: Long, title: String) = HeadLinesBean(
        id, 3, title, null, null, null, null, null,
        "https://media.example.com/h$id.mp3", 60, null, null, null, 0, 0
    )

    /**
     * Inflates the last foreground notification's RemoteViews into a throwaway FrameLayout and
     * returns its title text with the resource id the button's drawable was made from.
     */
    private fun notificationButton(service: HeadLinePlayService): Pair<String, Int> {
        val notification = shadowOf(service).lastForegroundNotification
        val view = notification.contentView.apply(service, FrameLayout(service))
        val title = view.findViewById<TextView>(R.id.tv_head_lines_notify_title)!!.text.toString()
        val button = view.findViewById<ImageView>(R.id.iv_head_lines_notify_btn)!!
        return title to shadowOf(button.drawable).createdFromResId
    }

    @Test
    fun headlinePlayerRunsInTheForegroundAndItsNotificationFollowsPlayAndPause() {
        // Two headlines whose ids are 1 and 2; starting on list[1] means headline 2 plays first.
        val list = arrayListOf(headline(1, "first"), headline(2, "second"))
        // startPlay binds first and sends START once connected
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, HeadLinePlayService::class.java), HeadLinePlayService.MyBinder()
        )
        // The third argument is the topic id, checked below as 3.
        HeadLinePlayManager.startPlay(list, list[1], 3)
        idle()
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        // the binding intent is recorded first, then the command sent once connected
        val bindIntent = shadowOf(app).nextStartedService
        assertNull(bindIntent.action)
        val startIntent = shadowOf(app).nextStartedService
        assertEquals("com.tormeria.module.play.headline.action.START", startIntent.action)
        assertEquals(3L, HeadLinePlayManager.topicId)

        // Robolectric only records the start intent, so the service is built here and the recorded
        // START intent is replayed on it by hand.
        val service = start(HeadLinePlayService::class.java)
        service.onStartCommand(startIntent, 0, 1)
        waitFor("headline 2 playing") { HeadLinePlayManager.isPlaying() && HeadLinePlayManager.getPlayMusicId() == 2L }

        // 9011 is the notification id the service is expected to use in the foreground.
        assertEquals(9011, shadowOf(service).lastForegroundNotificationId)
        assertEquals(R.layout.layout_head_lines_notify, shadowOf(service).lastForegroundNotification.contentView.layoutId)
        assertEquals(list[1], HeadLinePlayManager.getHeadLineByIndex())
        // While playing, the button shows the stop drawable; while paused it shows the play
        // drawable.
        assertEquals("second" to R.drawable.ic_health_head_notify_stop, notificationButton(service))
        // the played headline is remembered
        assertTrue(PlayStateMgr.getPlayedList().contains("2"))

        service.onStartCommand(intent(HeadLinePlayService::class.java, "com.tormeria.module.play.headline.action.PAUSE"), 0, 2)
        idle()
        assertFalse(HeadLinePlayManager.isPlaying())
        assertEquals("second" to R.drawable.ic_health_head_notify_play, notificationButton(service))
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Pausing keeps the notification posted.
        assertTrue(shadowOf(nm).allNotifications.isNotEmpty())

        // order mode: next after the last wraps to the first
        service.onStartCommand(intent(HeadLinePlayService::class.java, "com.tormeria.module.play.headline.action.NEXT"), 0, 3)
        waitFor("headline 1 playing") { HeadLinePlayManager.isPlaying() && HeadLinePlayManager.getPlayMusicId() == 1L }
        assertEquals("first" to R.drawable.ic_health_head_notify_stop, notificationButton(service))

        service.onStartCommand(intent(HeadLinePlayService::class.java, "com.tormeria.module.play.headline.action.STOP"), 0, 4)
        idle()
        // STOP resets the id to -1 and is expected to remove every notification.
        assertEquals(-1L, HeadLinePlayManager.getPlayMusicId())
        assertTrue(shadowOf(nm).allNotifications.isEmpty())
    }

    /**
     * A second startPlay on the same list must reuse the existing binding, and finishPlay must
     * unbind it, leaving no connections.
     */
    @Test
    fun headlineKeepsOneBindingAndReleasesItOnFinish() {
        val list = arrayListOf(headline(1, "first"), headline(2, "second"))
        HeadLinePlayManager.startPlay(list, list[0], 3)
        idle()
        HeadLinePlayManager.startPlay(list, list[1], 3)
        idle()
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        HeadLinePlayManager.finishPlay()
        idle()
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }
}
