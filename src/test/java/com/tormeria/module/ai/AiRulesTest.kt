/*
 * Runs the AI module's real classes against one MockWebServer peer, which setUp starts and
 * tearDown shuts down for each test. Socket tests script the server's events and read the client's
 * callbacks back, in order, through the Events queue. HTTP tests point one endpoint at the
 * loopback server, through serveHere or SdkModeConfig, and queue the responses it should give.
 * Screen tests connect glasses through connectGlasses, open activities from the intents that
 * ARouter or a tap started, and poll with await until asynchronous work shows. Recording tests
 * write their own input files, an Opus stream or stored text, and check what the module writes
 * back or deletes.
 */
package com.tormeria.module.ai

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import com.alibaba.android.arouter.launcher.ARouter
import com.tormeria.common.CommonRulesTest
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.entity.ai.AppLLMConfig2
import com.tormeria.common.network.entity.domain.DomainBean
import com.tormeria.common.network.entity.domain.DomainConfig
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.api.AiService
import com.tormeria.commponent.module.ai.AiRobotCallback
import com.tormeria.module.ai.robot.WearFitAiActivity
import com.tormeria.module.ai.robot.AiRobotHelper
import com.tormeria.module.ai.bean.HSRecord
import com.tormeria.module.ai.call.CallRecordBean
import com.tormeria.module.ai.call.CallRecordMgr
import com.tormeria.module.ai.msg.HSRecordMgr
import com.tormeria.module.ai.simInter.SoundHistoryActivity
import com.tormeria.module.ai.simInter.SoundHistoryDetailsActivity
import com.tormeria.module.ai.bean.TxtStorage
import com.tormeria.module.ai.databinding.ActivitySoundHistoryBinding
import com.tormeria.module.ai.databinding.ActivitySoundHistoryDetailsBinding
import com.tormeria.module.ai.databinding.ActivityWearFitAiBinding
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.ai.port.TTSFilePort
import com.tormeria.module.ai.port.ZeroClient
import com.tormeria.module.ai.port.ZeroVisionClient
import com.tormeria.module.ai.record.CaptureAudioService
import com.tormeria.module.ai.record.CaptureAudioUtil
import com.tormeria.module.ai.utils.RecordUtils
import com.tormeria.module.ai.utils.TS_DIR
import com.tormeria.module.ai.utils.formatDuration
import com.zalrolia.Waits.await
import com.zalrolia.Waits.connectGlasses
import com.zalrolia.Waits.content
import host.Hosts
import host.ShadowBoundServices
import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusEncoder
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Year
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.sse.EventSources
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog

/**
 * The rules module.ai rests on, through its real classes: the realtime assistant protocol of
 * ZeroClient (session setup, ASR/LLM/function-call events, audio frames, connect status) against a
 * loopback WebSocket server, the visual Q&A stream of ZeroVisionClient against a loopback SSE
 * server (reached through the SDK's custom vision URL), the interpretation-record text and length,
 * the /ai/api provider found through ARouter's generated tables, the assistant screen's Send, and a
 * glasses call recording's Opus stream converted to WAV (or dropped when too short) with its stored record.
 */
@RunWith(RobolectricTestRunner::class)
class AiRulesTest {
    /**
     * Acts as the WebSocket, SSE or plain HTTP peer, depending on the test; each test queues the
     * responses it needs before the client calls.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Sets up the application in SDK mode before the server starts, because every test reaches
        // storage, routing or network through it.
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication())
        server.start()
    }

    @After
    fun tearDown() {
        // Clears the vision URL that the vision test points at the loopback server, so that the
        // address is not left set after that test.
        SdkModeConfig.customVisionClientUrl = ""
        server.shutdown()
    }

    /**
     * The instructions and the tools JSON come back in session.update, as the realtime test
     * checks. The url is the socket address that ZeroClient opens. The other arguments are not
     * checked here.
     */
    private fun config(url: String) = AppLLMConfig2(
        "be brief", "[{\"name\":\"get_visual_QA\"}]", null, null,
        "zh", "voice-1", url, 0, null, null
    )

    /**
     * Turns each callback into a "kind:value" string in one queue, so a test can check both the
     * order and the content of events with next(). onTtsStream records nothing, so streamed audio
     * adds no entries between the events the tests expect.
     */
    private class Events : ZeroClient.OnLLMCallback {
        val queue = LinkedBlockingQueue<String>()
        override fun onAsrResult(text: String) { queue.add("asr:$text") }
        override fun onAsrStatus(isOpen: Boolean) { queue.add("vad:$isOpen") }
        override fun onAsrStream(text: String) { queue.add("asrStream:$text") }
        override fun onFail() { queue.add("fail") }
        override fun onFunctionCall(funcName: String, payload: JSONObject) {
            queue.add("func:$funcName:${payload.optString("call_id")}:${payload.optString("arguments")}")
        }
        override fun onLLMResult(text: String) { queue.add("llm:$text") }
        override fun onLLMStream(text: String) { queue.add("llmStream:$text") }
        override fun onStatusChange(status: Int) { queue.add("status:$status") }
        override fun onTtsEnd() { queue.add("ttsEnd") }
        override fun onTtsStart() { queue.add("ttsStart") }
        override fun onTtsStream() {}

        // Returns "timeout" instead of null after 30 seconds, so that a missing event fails
        // assertEquals with a readable value.
        fun next(): String = queue.poll(30, TimeUnit.SECONDS) ?: "timeout"
    }

    @Test
    fun zeroClientRunsTheRealtimeSessionOverTheConfiguredSocket() {
        // Text frames are stored as JSONObject and binary frames as ByteString, so a poll's type
        // shows which kind of frame the client sent.
        val fromClient = LinkedBlockingQueue<Any>()
        var serverSocket: WebSocket? = null
        val opened = LinkedBlockingQueue<WebSocket>()
        val closed = LinkedBlockingQueue<Int>()
        // The queued response upgrades the next request to a WebSocket; this listener is the
        // server side of that socket.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                opened.add(webSocket)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                fromClient.add(JSONObject(text))
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                fromClient.add(bytes)
            }

            // the server answers the client's close, as a peer does
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                closed.add(code)
            }
        }))
        val client = ZeroClient(OkHttpClient())
        val events = Events()
        client.setCallback(events)

        // MockWebServer hands out an http URL, so it is rewritten to the ws scheme used for the
        // configured socket address.
        val url = server.url("/chat/ws").toString().replace("http://", "ws://")
        // The mac and session id passed here must come back unchanged in session.update; the test
        // checks the session's refresh flag as true.
        client.start(config(url), null, true, true, "AA:BB", "glasses", "s-1")
        // Status 0 arrives before the server has sent anything. Status 1 comes only after
        // session.created, and -1 after stop or a failed connection.
        assertEquals("status:0", events.next())
        serverSocket = opened.poll(30, TimeUnit.SECONDS)
        assertNotNull(serverSocket)

        // The session is set up from the fetched config and the call's own arguments.
        val update = fromClient.poll(30, TimeUnit.SECONDS) as JSONObject
        assertEquals("session.update", update.getString("type"))
        val session = update.getJSONObject("session")
        assertEquals("be brief", session.getString("instructions"))
        assertEquals("get_visual_QA", session.getJSONArray("tools").getJSONObject(0).getString("name"))
        assertEquals("AA:BB", session.getString("mac"))
        assertEquals("s-1", session.getString("session_id"))
        assertTrue(session.getBoolean("refresh"))

        // Opening the socket is not enough for status 1; the client waits for the server's
        // session.created event.
        serverSocket!!.send("{\"type\":\"session.created\"}")
        assertEquals("status:1", events.next())
        assertEquals(1, client.getConnectStatus())

        // Microphone audio goes out as binary frames, untouched.
        client.sendData(byteArrayOf(1, 2, 3))
        // ByteString compares content, so this proves the three bytes went out as one binary
        // frame, unchanged.
        assertEquals(byteArrayOf(1, 2, 3).toByteString(), fromClient.poll(30, TimeUnit.SECONDS))

        // All six events are sent before any callback is read; the queue keeps them in arrival
        // order. speech_started gives vad:true, and the completed transcription gives asr. Each
        // delta gives one llmStream. text.done without a text field gives llm with the joined
        // deltas, "Hi " + "there". The function call gives func with its name, call_id and
        // arguments.
        serverSocket.send("{\"type\":\"input_audio_buffer.speech_started\"}")
        serverSocket.send("{\"type\":\"conversation.item.input_audio_transcription.completed\",\"transcript\":\"hello\"}")
        serverSocket.send("{\"type\":\"response.text.delta\",\"delta\":\"Hi \"}")
        serverSocket.send("{\"type\":\"response.text.delta\",\"delta\":\"there\"}")
        serverSocket.send("{\"type\":\"response.text.done\"}")
        serverSocket.send("{\"type\":\"response.function_call_arguments.done\",\"name\":\"get_visual_QA\",\"call_id\":\"c7\",\"arguments\":\"{}\"}")
        assertEquals("vad:true", events.next())
        assertEquals("asr:hello", events.next())
        assertEquals("llmStream:Hi ", events.next())
        assertEquals("llmStream:there", events.next())
        // Without a text in the done event the answer is the joined stream.
        assertEquals("llm:Hi there", events.next())
        assertEquals("func:get_visual_QA:c7:{}", events.next())

        // A function-call reply goes back as the JSON it was built as.
        client.sendCtrl(mapOf("type" to "conversation.item.create", "item" to mapOf("call_id" to "c7")))
        val reply = fromClient.poll(30, TimeUnit.SECONDS) as JSONObject
        assertEquals("c7", reply.getJSONObject("item").getString("call_id"))

        // After stop, both the callback and getConnectStatus report -1.
        client.stop()
        assertEquals("status:-1", events.next())
        assertEquals(-1, client.getConnectStatus())
        // the socket is closed on both sides before the server shuts down
        closed.poll(60, TimeUnit.SECONDS)
    }

    @Test
    fun zeroClientReportsAFailedConnectionAsClosed() {
        // A 500 answer refuses the WebSocket upgrade, so the socket never opens.
        server.enqueue(MockResponse().setResponseCode(500))
        val client = ZeroClient(OkHttpClient())
        val events = Events()
        client.setCallback(events)
        client.start(config(server.url("/chat/ws").toString().replace("http://", "ws://")))
        // A refused upgrade still reports status 0 first, then fail, then -1, with no 1 in
        // between.
        assertEquals("status:0", events.next())
        assertEquals("fail", events.next())
        assertEquals("status:-1", events.next())
    }

    @Test
    fun visionAnswerIsStreamedInChunksThenCompleted() {
        // Two data events carry the answer's pieces, and the third, [DONE], ends the stream.
        server.enqueue(
            MockResponse().setHeader("Content-Type", "text/event-stream")
                .setBody("data: {\"content\":\"A red \"}\n\ndata: {\"content\":\"cup\"}\n\ndata: [DONE]\n\n")
        )
        // ZeroVisionClient sends its question to this URL, so the request reaches the loopback
        // server.
        SdkModeConfig.customVisionClientUrl = server.url("/vision").toString()
        val client = ZeroVisionClient(EventSources.createFactory(OkHttpClient()))
        val codes = mutableListOf<Int>()
        val text = StringBuilder()
        // Code 0 carries one chunk of the answer and code 2 marks the end; only the chunks are
        // appended to the text.
        client.question("what is this?", "https://img/1.jpg", object : BaseCallback<String>() {
            override fun callback(code: Int, t: String) {
                codes.add(code)
                if (code == 0) text.append(t)
            }
        })
        val request = server.takeRequest(30, TimeUnit.SECONDS)!!
        assertEquals("/vision", request.path)
        // The question goes out as the "question" field of a JSON request body.
        assertEquals("what is this?", JSONObject(request.body.readUtf8()).getString("question"))
        await("the answer completes") { codes.contains(2) }
        // Two data events give two 0s and [DONE] gives one 2, so the pieces join to "A red cup".
        assertEquals(listOf(0, 0, 2), codes)
        assertEquals("A red cup", text.toString())
    }

    @Test
    fun recordTextJoinsSourceAndTranslationAndLengthIsFormatted() {
        val record = HSRecord("r1", HSRecord.TYPE_SI, 0L)
        record.beforeTextPath = TS_DIR + "before_r1.txt"
        record.afterTextPath = TS_DIR + "after_r1.txt"
        // The source text is stored as two TxtStorage lines and the translation as one, each line
        // ended by "\n".
        File(record.beforeTextPath).writeText(
            TxtStorage(0, "你好").toString() + "\n" + TxtStorage(1, "世界").toString() + "\n"
        )
        File(record.afterTextPath).writeText(TxtStorage(0, "Hello world").toString() + "\n")
        val sep = System.lineSeparator()
        // The source lines are joined with no separator ("你好世界"), followed by three line
        // separators and then the translation. System.lineSeparator keeps the expected text right
        // on any platform.
        assertEquals("你好世界$sep$sep${sep}Hello world", RecordUtils.getContent(record))

        // 65 seconds is 1 minute 5 seconds, shown as "01:05". 3725 seconds is 1 hour, 2 minutes
        // and 5 seconds, shown as "01:02:05". The hour field appears only in the longer value.
        record.audioDuration = 65
        assertEquals("01:05", record.formatDuration)
        record.audioDuration = 3725
        assertEquals("01:02:05", record.formatDuration)
    }

    /**
     * The provider's init needs the device manager service (/device/manager/api, module.device),
     * so the provider is looked up in the generated tables ARouter resolves it from; the screen
     * routes are resolved by ARouter itself.
     */
    @Test
    fun aiRoutesAreFoundThroughTheGeneratedRouteTables() {
        ARouter.init(RuntimeEnvironment.getApplication())
        // Loads the generated root table by its class name. It maps each route group name to the
        // class that fills that group's path-to-RouteMeta entries.
        val groups = HashMap<String, Class<out IRouteGroup>>()
        (Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$app")
            .getDeclaredConstructor().newInstance() as IRouteRoot).loadInto(groups)
        val atlas = HashMap<String, RouteMeta>()
        // Filling the "ai" group gives each path in it a RouteMeta; /ai/api must point at
        // AiServiceImpl as a provider.
        groups.getValue("ai").getDeclaredConstructor().newInstance().loadInto(atlas)
        assertEquals(AiServiceImpl::class.java, atlas.getValue("/ai/api").destination)
        assertEquals(RouteType.PROVIDER, atlas.getValue("/ai/api").type)
        // The providers table is keyed by the service interface's class name, which is how a
        // provider is found by type instead of by path.
        val providers = HashMap<String, RouteMeta>()
        (Class.forName("com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$app")
            .getDeclaredConstructor().newInstance() as IProviderGroup).loadInto(providers)
        assertEquals("/ai/api", providers.getValue(AiService::class.java.name).path)

        // ServiceManager registers the generated tables with ARouter on first use.
        assertNotNull(ServiceManager.toString())
        // completion fills the postcard's destination from the tables registered with ARouter,
        // without starting any screen.
        val postcard = ARouter.getInstance().build("/ai/wearFitAi")
        LogisticsCenter.completion(postcard)
        assertEquals(WearFitAiActivity::class.java, postcard.destination)
    }

    /** The assistant opened by its route with the glasses connected: Send is drawn, and a tap sends the typed question. */
    @Test
    // a sandbox of its own: the SDK and the assistant's manager keep their connections in singletons
    @Config(instrumentedPackages = ["com.tormeria.module.ai.robot"])
    fun assistantSendLiesOnScreenAndSendsTheTypedQuestion() {
        // Connects the glasses with the three permissions that scanning and connecting ask for;
        // the assistant screen is opened only after the device is stored.
        connectGlasses(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        await("the glasses are stored") { DeviceDao.getCurrentDevice() != null }
        val app = RuntimeEnvironment.getApplication()
        // Under Robolectric, the start is recorded in the shadow application. The screen is then
        // built from that intent, so it gets whatever ARouter put into it.
        ARouter.getInstance().build("/ai/wearFitAi").navigation(app)
        val screen = Robolectric.buildActivity(WearFitAiActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        // content returns the screen's content view, and binding it gives typed access to the
        // layout's views.
        val binding = ActivityWearFitAiBinding.bind(content(screen))
        // Switches the input to the keyboard, which brings up the text field and the Send button.
        binding.ivKeyBoard.performClick()
        val send = binding.ivSend
        // enabled once the assistant's session is open
        await("Send lies on the screen with a size") {
            // getGlobalVisibleRect returns true only when some part of Send is actually on screen,
            // not merely laid out.
            send.isEnabled && send.isShown && send.width > 0 && send.height > 0 && send.getGlobalVisibleRect(Rect())
        }
        binding.chatInputEt.setText("What is the weather")
        send.performClick()
        // Reads the last row again on each call, because the list changes while the answer is
        // built.
        val asked = { screen.mAdapter.data.last() }
        await("the answer is complete") { asked().isComplete }
        assertEquals("What is the weather", asked().question)
        // The expected answer counts the question's words and characters: "What is the weather"
        // has 4 words and 19 characters.
        assertEquals("You asked: What is the weather. That is 4 word(s), 19 character(s).", asked().answer)
        // The input field is cleared once the question has been sent.
        assertEquals("", binding.chatInputEt.text.toString())
    }

    /**
     * Two questions answered, then the first answer's speaker tapped: that row, not the last one, shows playing; the
     * next question's spoken answer shows on its own row again.
     */
    @Test
    // a sandbox of its own too, apart from the test above
    @Config(instrumentedPackages = ["com.tormeria.module.ai.robot", "com.tormeria.module.ai.port"])
    fun assistantReplaysTheTappedAnswerOnItsOwnRow() {
        connectGlasses(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        await("the glasses are stored") { DeviceDao.getCurrentDevice() != null }
        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/ai/wearFitAi").navigation(app)
        val screen = Robolectric.buildActivity(WearFitAiActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()
        val binding = ActivityWearFitAiBinding.bind(content(screen))
        // Records "position:isPlaying" for every change notified with the "play" payload, so the
        // test can see which row started or stopped playing, and in what order.
        val played = mutableListOf<String>()
        screen.mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                if (payload == "play") played.add("$positionStart:${screen.mAdapter.data[positionStart].isPlaying}")
            }
        })
        binding.ivKeyBoard.performClick()
        await("the session is open") { binding.ivSend.isEnabled }
        // Types a question, taps Send, and waits until the last row reports isPlaying false, that
        // is, until its spoken answer has finished.
        val ask = { question: String ->
            binding.chatInputEt.setText(question)
            binding.ivSend.performClick()
            await("the answer is spoken") { played.contains("${screen.mAdapter.data.size - 1}:false") }
        }
        ask("What is the weather")
        ask("And tomorrow")
        // Clears the list so that only notifications caused by the replay are counted.
        played.clear()
        // With the third answer expected at position 3, the first answer's row is at position 1;
        // its speaker view is tapped directly.
        binding.chatContentRv.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<View>(R.id.item_hs_chat_voice)!!.performClick()
        await("the answer is played again") { played.any { it.endsWith(":false") } }
        // Exactly two notifications, both for row 1: playing, then stopped. No other row was
        // marked as playing.
        assertEquals(listOf("1:true", "1:false"), played)
        ask("And the day after")
        // played.toString is the failure message, so a failing run shows which rows were marked.
        assertTrue(played.toString(), played.contains("3:true"))
    }

    @Test
    fun providerDefaultsToTheZhEnPairAndFactoryMakesNewPorts() {
        // The provider is built directly, not through ARouter, so only its language defaults are
        // checked.
        val service = AiServiceImpl()
        // Without a saved pair, the provider answers with the default languages.
        assertEquals(175, service.getSourceAiLanguage("test").languageId)
        assertEquals(83, service.getTransAiLanguage("test").languageId)
        // Compares identity: each createZero call returns a new instance.
        assertTrue(AiPortFactory.createZero() !== AiPortFactory.createZero())
    }

    /**
     * A call recording as the glasses stream it and StreamFileReceive stores it: constant-bitrate
     * Opus packets back to back (16 kHz mono, 20 ms, 40 bytes each) of a 440 Hz tone.
     */
    private fun opusRecording(name: String, packets: Int): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        // At 16 kHz, a 20 ms frame is 320 samples. A constant 16000 bit/s over 0.02 s is 320 bits,
        // or 40 bytes per packet.
        val encoder = OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP)
        encoder.setBitrate(16000)
        encoder.setUseVBR(false)
        val pcm = ShortArray(320)
        // 1275 bytes is the largest Opus packet, so any encoded frame fits.
        val packet = ByteArray(1275)
        file.outputStream().use { out ->
            for (p in 0 until packets) {
                for (i in pcm.indices) {
                    // The phase uses the sample's index in the whole stream, p * 320 + i, so the
                    // tone runs on without a break from packet to packet. 8000 is its amplitude.
                    pcm[i] = (8000 * Math.sin(2 * Math.PI * 440 * (p * 320 + i) / 16000.0)).toInt().toShort()
                }
                // encode returns the packet's length, and only those bytes are written, so the
                // packets lie back to back with no framing.
                out.write(packet, 0, encoder.encode(pcm, 0, 320, packet, 0, packet.size))
            }
        }
        return file
    }

    @Test
    fun callRecordingIsDecodedToWavAndItsRecordUpdated() {
        // createTime tells this record apart from the other test's record and is used to find it
        // again after the conversion.
        val bean = CallRecordBean("10086", 1700000000000L)
        CallRecordMgr.saveBean(bean)
        val opus = opusRecording("call.opus", 150)
        // 150 packets of 40 bytes make 6000 bytes, above the 4000-byte limit that the next test
        // goes under.
        assertEquals(150L * 40, opus.length())
        // convertFile suspends, and runBlocking waits until the conversion and the update of the
        // record have finished.
        runBlocking { CallRecordMgr.convertFile(opus.path, bean) }

        // every 20 ms packet gives 320 samples of 16-bit PCM behind the 44-byte WAV header
        val wav = File(bean.filePath)
        // 150 packets × 320 samples × 2 bytes is 96000 bytes of PCM, plus the 44-byte header,
        // which gives 96044.
        assertEquals(44L + 150 * 320 * 2, wav.length())
        // Reads the 96000 PCM bytes after the header as little-endian 16-bit samples, the byte
        // order of WAV PCM.
        val samples = ByteBuffer.wrap(wav.readBytes(), 44, 150 * 640).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        var peak = 0
        while (samples.hasRemaining()) peak = maxOf(peak, Math.abs(samples.get().toInt()))
        // Opus is lossy, so the samples are not compared exactly. A peak above 2000, against an
        // amplitude of 8000, shows that the tone was decoded and not silence.
        assertTrue("decoded tone, peak $peak", peak > 2000)
        assertFalse(opus.exists())
        // single also proves that exactly one stored record has this createTime after the update.
        val saved = CallRecordMgr.getCacheList().single { it.createTime == bean.createTime }
        assertTrue(saved.isConvert)
        assertEquals(wav.path, saved.filePath)
    }

    @Test
    fun callRecordingUnder4000BytesIsDroppedWithItsRecord() {
        // A createTime one higher than in the other test keeps the two records apart.
        val bean = CallRecordBean("10086", 1700000000001L)
        CallRecordMgr.saveBean(bean)
        // 99 packets of 40 bytes make 3960 bytes, just under 4000.
        val opus = opusRecording("short.opus", 99)
        runBlocking { CallRecordMgr.convertFile(opus.path, bean) }
        // Both the short Opus file and its stored record are removed.
        assertFalse(opus.exists())
        assertTrue(CallRecordMgr.getCacheList().none { it.createTime == bean.createTime })
    }

    /** A record written as the interpreter writes it (seconds): the list shows this year, the details its length. */
    @Test
    fun interpretationListShowsThisYearAndDetailsTheRecordLength() {
        val app = RuntimeEnvironment.getApplication()
        ARouter.init(app)
        // The record's time is in seconds, so the list's date must begin with the current year.
        val record = HSRecord(HSRecord.generateId(), HSRecord.TYPE_SI, System.currentTimeMillis() / 1000)
        record.beforeTextPath = TS_DIR + "before_${record.id}.txt"
        record.afterTextPath = TS_DIR + "after_${record.id}.txt"
        File(record.beforeTextPath).writeText(TxtStorage(0, "你好").toString() + "\n")
        File(record.afterTextPath).writeText(TxtStorage(0, "Hello").toString() + "\n")
        record.audioDuration = 65
        HSRecordMgr.addRecord(record)
        val list = ActivitySoundHistoryBinding.bind(
            content(Robolectric.buildActivity(SoundHistoryActivity::class.java).setup().get())).rvHistory
        // The list's rows are bound asynchronously, so the test waits until one exists before
        // reading it.
        await("the record is listed") { list.childCount > 0 }
        val row = list.getChildAt(0)!!
        assertTrue(row.findViewById<TextView>(R.id.tv_time)!!.text.startsWith(Year.now().toString()))
        // Tapping the row starts the details screen; it is built from the recorded intent, so it
        // gets the record passed to it.
        row.findViewById<View>(R.id.cl_content)!!.performClick()
        val details = Robolectric.buildActivity(SoundHistoryDetailsActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        val endTime = ActivitySoundHistoryDetailsBinding.bind(content(details)).tvEndTime.text.toString()
        // The details screen shows the same formatted length as the record: 65 seconds gives
        // "01:05".
        assertEquals(record.formatDuration, endTime)
    }

    /** A record's audio shared from the list as WAV, then the screen turned: the list comes back and shares nothing more. */
    @Test
    fun interpretationListSharedAsWavSurvivesARotation() {
        val app = RuntimeEnvironment.getApplication()
        val record = HSRecord(HSRecord.generateId(), HSRecord.TYPE_SI, System.currentTimeMillis() / 1000)
        record.beforeTextPath = TS_DIR + "before_${record.id}.txt"
        record.afterTextPath = TS_DIR + "after_${record.id}.txt"
        record.audioPath = TS_DIR + "audio_${record.id}.pcm"
        File(record.beforeTextPath).writeText(TxtStorage(0, "你好").toString() + "\n")
        File(record.afterTextPath).writeText(TxtStorage(0, "Hello").toString() + "\n")
        // The audio file must exist and have content for the share to produce a WAV.
        File(record.audioPath).writeBytes(ByteArray(32000))
        HSRecordMgr.addRecord(record)
        val screen = Robolectric.buildActivity(SoundHistoryActivity::class.java).setup()
        val list = ActivitySoundHistoryBinding.bind(content(screen.get())).rvHistory
        await("the record is listed") { list.childCount > 0 }
        // The share button opens a dialog, which is reached through the latest dialog that
        // ShadowDialog recorded.
        list.getChildAt(0)!!.findViewById<View>(R.id.btn_share)!!.performClick()
        val audio = { ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_share_audio)!! }
        // Waits until the audio option has a click listener, so the tap is not lost on a dialog
        // that is not yet set up.
        await("the share choice is shown") { audio().hasOnClickListeners() }
        audio().performClick()
        // The share starts an activity, which Robolectric records in the shadow application
        // instead of launching.
        await("the WAV is shared") { shadowOf(app).peekNextStartedActivity() != null }
        // Takes that start out of the list, so the later null check sees only starts made after
        // the rotation.
        shadowOf(app).nextStartedActivity
        // Destroys and rebuilds the activity, as a configuration change does.
        screen.recreate()
        await("the list is shown again") {
            ActivitySoundHistoryBinding.bind(content(screen.get())).rvHistory.childCount > 0
        }
        // No activity started after the rotation, so the earlier share was not run again.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** Points the AI gateway's path at the loopback server, through the app's domain config. */
    private fun serveHere(path: String) {
        // The entry keeps a map from paths to domains. Adding a pair keeps the other paths and
        // replaces only this path's domain with the loopback server's root; if nothing was saved,
        // it starts from an empty map.
        val key = "domain_config_and_timeout"
        val config = CacheManager.getData(key, DomainConfig::class.java)
        CacheManager.saveData(key, DomainConfig(config?.requestConfig.orEmpty() + (path to DomainBean(server.url("/").toString()))))
    }

    /** A TTS file the server refuses (500): the port reports the failure and is free again. */
    @Test
    fun ttsFileRefusedByTheServerIsReportedAsFailed() {
        serveHere("/gateway/machine/v2/function/ttsStreamSseFile")
        // The loopback server refuses the TTS file request with a 500.
        server.enqueue(MockResponse().setResponseCode(500))
        val port = TTSFilePort()
        val codes = mutableListOf<Int>()
        port.setCallback(object : BaseCallback<String>() {
            override fun callback(code: Int, t: String) {
                codes.add(code)
            }
        })
        port.start("hello", "refused.mp3", "83", 13)
        await("the result is reported") { codes.size > 1 }
        // Code 0 is reported at the start, then -1 for the refused request.
        assertEquals(listOf(0, -1), codes)
        // After the failure the port is no longer working, so it can be started again.
        assertFalse(port.isWorking)
    }

    /** Playback capture whose reads return 100 bytes at a time: only those bytes are stored and passed on. */
    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.ai.record.CaptureAudioUtil"])
    fun capturedPlaybackKeepsOnlyTheBytesEachReadReturned() {
        Hosts.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Every read fills exactly 100 bytes with 7 and returns 100, whatever size was asked for.
        // Any extra or zero bytes in a chunk or in the file would therefore show that more than
        // the returned count was used.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                data.fill(7, offset, offset + 100)
                return 100
            }
        })
        // The callback runs on the capture thread, so every access to chunks is synchronized.
        val chunks = mutableListOf<ByteArray>()
        val dir = File(app.cacheDir, "capture")
        CaptureAudioService.start(app, ActivityResult(Activity.RESULT_OK, Intent()), dir.path + "/", "short.pcm",
            object : BaseCallback<ByteArray>() {
                override fun callback(code: Int, t: ByteArray) {
                    synchronized(chunks) {
                        // Only code 1 carries audio. The first three chunks are kept, and the
                        // capture is stopped once the third one has arrived.
                        if (code == 1 && chunks.size < 3) {
                            chunks.add(t)
                            if (chunks.size == 3) CaptureAudioUtil.stopRecordAudioCapture()
                        }
                    }
                }
            })
        // While waiting, the started services are run through ShadowBoundServices, so the capture
        // service actually runs.
        await("three reads are captured", { synchronized(chunks) { chunks.size == 3 } },
            { ShadowBoundServices.runStartedServices() }, {})
        synchronized(chunks) {
            assertTrue(chunks.all { chunk -> chunk.size == 100 && chunk.all { it == 7.toByte() } })
        }
        val stored = File(dir, "short.pcm").readBytes()
        // More reads may finish before the stop takes effect, so the file only has to hold at
        // least 300 bytes, in whole 100-byte reads, all equal to 7.
        assertTrue(stored.size >= 300 && stored.size % 100 == 0 && stored.all { it == 7.toByte() })
    }

    /** The assistant's recording stopped by the user before its language is known: the recording is still recognised. */
    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.ai.robot.AiRobotHelper"])
    fun robotRecordingStoppedBeforeItsLanguageIsKnownIsStillRecognised() {
        Hosts.start()
        ARouter.init(RuntimeEnvironment.getApplication())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val failed = mutableListOf<String>()
        // The callback is registered under the same key that startRecord uses, so failures reach
        // the failed list.
        AiRobotHelper.registerTranCallback("rules", object : AiRobotCallback {
            override fun onRecordStart() {}
            override fun onRecordFinish() {}
            override fun onRecordCountDown(second: String) {}
            override fun onAnswerStart() {}
            override fun onAnswering(content: String) {}
            override fun onAnswerComplete(content: String, languageId: Int) {}
            override fun onAnswerFail(msg: String) {}
            override fun onEnergyLess() {}
            override fun onRecordFail(msg: String) { failed.add(msg) }
            override fun onRecordTimeout() {}
            override fun onRecordSuccess(result: String) {}
            override fun onTtsPlay(position: Int) {}
            override fun onTtsPlayState(state: Int) {}
        })
        serveHere("/gateway/machine/v2/function/singleSpeechRecognition")
        // The recognition endpoint refuses with a 500, so the recording's recognition can only end
        // in a failure.
        server.enqueue(MockResponse().setResponseCode(500))
        AiRobotHelper.startRecord("rules", false)
        // stopped before the main looper runs, so before the language lookup answers
        AiRobotHelper.stopRecord(false)
        // the main looper's tasks run one at a time until the lookup's answer has run, and no further
        val looper = shadowOf(Looper.getMainLooper())
        // Caps the loop at 60 seconds, so a lookup that never answers fails the assertion below
        // instead of hanging the run.
        val until = System.currentTimeMillis() + 60000
        while (AiRobotHelper.isWorking() && System.currentTimeMillis() < until) {
            // Runs one pending main-looper task at a time, and sleeps when none is pending so that
            // background threads can post more.
            if (looper.isIdle) Thread.sleep(10) else looper.runOneTask()
        }
        assertFalse("the language lookup is answered", AiRobotHelper.isWorking())
        assertEquals("failures reported: $failed", 0, failed.size)
        // the recording goes to recognition
        val recognition = server.takeRequest(30, TimeUnit.SECONDS)
        // The path must start with the recognition endpoint followed by a query string, which
        // shows the recording was sent there.
        assertTrue(recognition?.path, recognition!!.path!!.startsWith("/gateway/machine/v2/function/singleSpeechRecognition?"))
        // its refusal, which carries no result, comes back as one failure
        val refused = System.currentTimeMillis() + 30000
        // idle runs every pending main-looper task, so the refusal's callback is delivered while
        // the loop waits up to 30 seconds.
        while (failed.isEmpty() && System.currentTimeMillis() < refused) {
            looper.idle()
            Thread.sleep(10)
        }
        // Exactly one failure, with an empty message, because the refused response carries no
        // result.
        assertEquals(listOf(""), failed)
    }

    /** The AI key (5) pressed on glasses with the AI model feature, no assistant on top: the assistant opens. */
    @Test
    @Config(instrumentedPackages = ["com.tormeria.module.ai.trans.BluetoothAssistantHelper"])
    fun aiKeyOnAiModelGlassesOpensTheAssistant() {
        val glasses = connectGlasses(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION)
        // isTemp turns false once the glasses are bound, not merely connected.
        await("the glasses are bound") { DeviceDao.getDevice(glasses.mac)?.isTemp == false }
        // The stored device is saved again with the changed supports list, so later lookups see
        // it.
        DeviceDao.addDevice(DeviceDao.getDevice(glasses.mac)!!.apply { supports = "[253]" })
        // the assistant's provider, whose init listens for the glasses' keys
        assertNotNull(ServiceManager.getAiService())
        val app = RuntimeEnvironment.getApplication()
        // Discards every start recorded so far, so the one checked below comes from the key press.
        while (shadowOf(app).nextStartedActivity != null) continue
        // The header 0xEA, 0x00, 0x05 counts the five bytes after it. The last of those bytes is
        // the AI key, 5.
        glasses.send(byteArrayOf(0xEA.toByte(), 0, 5, 0, 0x29, 0x01, 0, 5))
        await("a screen is started") { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(WearFitAiActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Translated text past the byte limit is cut after the last whole character that fits. */
    @Test
    fun translatedTextIsCutAfterTheLastCharacterThatFits() {
        // In UTF-8, "abcd" takes 4 bytes and 中 takes 3, which makes 7 and fits the limit exactly;
        // "e" would make 8. The three bytes of 中 are never split.
        val sent = String(com.tormeria.module.ai.trans.AiTransOrder.sendTransData("abcd中e", 7).bytes, Charsets.UTF_8)
        assertTrue(sent, sent.endsWith("d中"))
    }

    /** A fetch stopped in flight, then two more starts: one stored file, one that cannot be written. */
    @Test
    fun ttsFileStartsAgainAfterStopAndReportsAFailedWrite() {
        serveHere("/gateway/machine/v2/function/ttsStreamSseFile")
        // The first response is held back for 2 seconds, so the stop below arrives while that
        // fetch is still in flight.
        server.enqueue(MockResponse().setBody("mp3").setHeadersDelay(2, TimeUnit.SECONDS))
        server.enqueue(MockResponse().setBody("mp3"))
        server.enqueue(MockResponse().setBody("mp3"))
        // A plain file named "blocked" makes "blocked/a.mp3" unwritable, because its parent path
        // is a file and not a folder.
        File(AppPath.getAiFileDir() + "blocked").writeText("a file, not a folder")
        val port = TTSFilePort()
        val codes = mutableListOf<Int>()
        port.setCallback(object : BaseCallback<String>() {
            override fun callback(code: Int, t: String) {
                codes.add(code)
            }
        })
        port.start("hello", "slow.mp3", "83", 13)
        // Waits until the request has reached the server, so the stop cancels a fetch that really
        // started.
        server.takeRequest(30, TimeUnit.SECONDS)
        port.stop()
        port.start("hello", "again.mp3", "83", 13)
        await("the file is fetched") { codes.contains(2) }
        // The second start stored the server's body under its own file name, which shows the port
        // works again after stop.
        assertEquals("mp3", File(AppPath.getAiFileDir() + "again.mp3").readText())
        port.start("hello", "blocked/a.mp3", "83", 13)
        await("the result is reported") { codes.size > 5 }
        // Each start reports 0 first. The stored file ends with 2 and the unwritable one with -1;
        // the wait for more than 5 codes covers all six.
        assertEquals(listOf(0, 1, 0, 2, 0, -1), codes)
        assertFalse(port.isWorking)
    }

    /** The user interrupts while the answer's last audio is still playing: it stops at once and ends once. */
    @Test
    fun interruptStopsTheAnswerStillPlayingAfterItsAudioIsDone() {
        // The socket is added both on open and on close, so the final poll waits for the close.
        val opened = LinkedBlockingQueue<WebSocket>()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                opened.add(webSocket)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                opened.add(webSocket)
            }
        }))
        val client = ZeroClient(OkHttpClient())
        val events = Events()
        client.setCallback(events)
        client.start(config(server.url("/chat/ws").toString().replace("http://", "ws://")))
        val serverSocket = opened.poll(30, TimeUnit.SECONDS)!!
        serverSocket.send("{\"type\":\"session.created\"}")
        // two seconds of 16 kHz mono 16-bit PCM, then the end of the answer's audio and its text
        serverSocket.send(ByteArray(64000).toByteString())
        serverSocket.send("{\"type\":\"response.audio.done\"}")
        serverSocket.send("{\"type\":\"response.text.done\",\"text\":\"ok\"}")
        // ttsStart comes with the audio, before the answer's text. Audio done alone does not end
        // playback, so no ttsEnd appears yet.
        assertEquals(listOf("status:0", "status:1", "ttsStart", "llm:ok"), List(4) { events.next() })
        client.interrupt()
        // poll does not wait here: ttsEnd is already queued when interrupt returns, so the stop
        // happens at once.
        assertEquals("ttsEnd", events.queue.poll())
        // No second ttsEnd within 3 seconds, even though the audio had already finished, so the
        // answer ends only once.
        assertEquals(null, events.queue.poll(3, TimeUnit.SECONDS))
        client.stop()
        // the socket is closed on both sides before the server shuts down
        opened.poll(60, TimeUnit.SECONDS)
    }
}
