/*
 * Tests the chat managers and chat-file history without a screen, except the history list test.
 * Each test seeds a cache or a manager's current chat, reads the manager's private server callback
 * by reflection, and calls it with a status code and a content chunk, as the server would. It then
 * checks the chat entry, the stored history and any listener events. The managers are process-wide
 * objects, and the key-value store is cleared before each test, so history saved by one test is
 * not seen by the next.
 */
package com.tormeria.module.glasses

import com.tormeria.common.CommonRulesTest
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.module.ai.bean.ALTSBean
import com.tormeria.module.glasses.bean.GlassesChatFile
import com.tormeria.module.glasses.bean.GlassesChatFileBean
import com.tormeria.module.glasses.handler.GlassesChatFileCacheMgr
import com.tormeria.module.glasses.handler.GlassesChatGuideCacheMgr
import com.tormeria.module.glasses.handler.GlassesGuideMgr
import com.tormeria.module.glasses.handler.GlassesCacheMgr
import com.tormeria.module.glasses.handler.GlassesChatMgr
import com.tormeria.module.glasses.handler.GlassesPPTMgr
import com.tormeria.module.glasses.handler.GlassesWritingMgr
import com.tormeria.module.glasses.activity.chatfile.GlassesHistoryChatFileListActivity
import com.tormeria.module.glasses.databinding.ActivityGlassesHistoryBinding
import com.tormeria.module.sdk.api.callback.ImageRecognitionCallback
import com.tormeria.module.sdk.api.service.IImageRecognitionService
import com.tormeria.module.sdk.recognition.ImageRecognitionServiceImpl
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The glasses AI chat chain through the real classes: the history of the chat-file tools (PPT and
 * writing) kept newest first and updated by id and listed by tool; the guide, PPT/writing and
 * image-recognition chat managers turning the server's streamed answer into their chat list and
 * history. The server's messages are handed to the managers' own callbacks.
 *
 * MMKV's store is native, so its key-value calls go to the in-memory stand-in in stubs/robolectric.
 */
@RunWith(RobolectricTestRunner::class)
class GlassesChatRulesTest {

    @Before
    fun setUp() {
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication())
        // Reads the private static STORE map of host.ShadowMMKV by reflection and clears it;
        // get(null) works only because the field is static.
        host.ShadowMMKV::class.java.getDeclaredField("STORE").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    /**
     * Builds a chat-file bean with one chat entry per question/answer pair. With no pairs the chat
     * list stays empty, which the history-list test relies on. Type 0 is the PPT tool and type 1
     * is writing, as the later tests use them.
     */
    private fun chatFile(type: Int, id: String, time: Long, vararg qa: Pair<String, String>) =
        GlassesChatFileBean(type, id, time).apply {
            qa.forEach { chatList.add(GlassesChatFile(it.first, it.second)) }
        }

    @Test
    fun chatFileHistoryIsNewestFirstUpdatedByIdAndRemovable() {
        GlassesChatFileCacheMgr.saveCache(chatFile(1, "w1", 1000L, "q1" to "a1"))
        GlassesChatFileCacheMgr.saveCache(chatFile(0, "p1", 3000L, "q2" to "a2"))
        GlassesChatFileCacheMgr.saveCache(chatFile(1, "w2", 2000L, "q3" to "a3"))
        // Saved at times 1000, 3000 and 2000, so the expected p1, w2, w1 follows time, newest
        // first. It is not the order of saving, which would put w2 before p1.
        assertEquals(listOf("p1", "w2", "w1"), GlassesChatFileCacheMgr.getCache().map { it.id })

        // the same chat saved again (a later time) keeps its place and takes the new questions
        GlassesChatFileCacheMgr.saveCache(chatFile(1, "w1", 9000L, "q1" to "a1", "q4" to "a4"))
        // w1 comes back with time 9000, which by time would move it first. The test still expects
        // it last, with its old time 1000 but the new question list q1, q4. So an update by id
        // takes the questions but not the position or timestamp.
        val cache = GlassesChatFileCacheMgr.getCache()
        assertEquals(listOf("p1", "w2", "w1"), cache.map { it.id })
        assertEquals(listOf("q1", "q4"), cache.last().chatList.map { it.question })
        assertEquals(1000L, cache.last().time)

        // Removes by the bean read back from the cache; the remaining two keep their order.
        GlassesChatFileCacheMgr.removeCache(cache.first { it.id == "w2" })
        assertEquals(listOf("p1", "w1"), GlassesChatFileCacheMgr.getCache().map { it.id })
    }

    /**
     * Builds an ALTSBean whose only varying part is the content string; every call in these tests
     * passes the same other arguments.
     */
    private fun serverMessage(content: String) =
        ALTSBean(2, "s1", "", ByteArray(0), 0L, content, 1, 0)

    @Test
    fun guideManagerTurnsTheStreamedAnswerIntoItsChatListAndHistory() {
        // the question enters the list at once; the request itself waits on the main looper
        GlassesGuideMgr.start("What is this?")
        // The entry is held by reference, so the assertions below see the answer that the callback
        // writes into it.
        val chat = GlassesGuideMgr.chatList.last()
        assertEquals("What is this?", chat.question)
        assertEquals("", chat.answer)

        // GlassesGuideMgr is passed as the receiver because it is a Kotlin object, so the field is
        // read from its single instance.
        @Suppress("UNCHECKED_CAST")
        val server = GlassesGuideMgr::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(GlassesGuideMgr) as BaseCallback<ALTSBean>
        // Code 5 carries a chunk. The chunks "A cup " and "of tea." join into "A cup of tea."
        // while isAnswerEnd stays false.
        server.callback(5, serverMessage("A cup "))
        server.callback(5, serverMessage("of tea."))
        assertEquals("A cup of tea.", chat.answer)
        assertTrue(!chat.isAnswerEnd)

        // Code 1 with empty content ends the answer. Only then is the entry expected in the guide
        // history, with the same id, question and answer.
        server.callback(1, serverMessage(""))
        assertTrue(chat.isAnswerEnd)
        val stored = GlassesChatGuideCacheMgr.getCache().single()
        assertEquals(chat.id, stored.id)
        assertEquals("What is this?", stored.question)
        assertEquals("A cup of tea.", stored.answer)

        // a failed answer is replaced by the next question instead of adding a second entry
        val size = GlassesGuideMgr.chatList.size
        // Code -1 marks the latest answer as failed. The next start is expected to reuse that
        // entry: the list size stays the same and the last question becomes "And this?".
        server.callback(-1, serverMessage(""))
        GlassesGuideMgr.start("And this?")
        assertEquals(size, GlassesGuideMgr.chatList.size)
        assertEquals("And this?", GlassesGuideMgr.chatList.last().question)
        // Called at the end because the guide manager's state outlives the test and the last test
        // starts a guide chat too.
        GlassesGuideMgr.activityDestroy()
    }

    /**
     * Walks from the object's runtime class up its superclass links to the first class that
     * declares the named field, then reads it. This reaches fields declared on a base class, where
     * getDeclaredField on the object's own class would throw. If no class declares the name, first
     * throws NoSuchElementException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> privateCallback(owner: Any, name: String): BaseCallback<T> =
        generateSequence<Class<*>>(owner.javaClass) { it.superclass }
            .first { c -> c.declaredFields.any { it.name == name } }
            .getDeclaredField(name).apply { isAccessible = true }.get(owner) as BaseCallback<T>

    @Test
    fun historyListShowsOnlyTheToolsOwnChats() {
        GlassesChatFileCacheMgr.saveCache(chatFile(0, "p1", 1000L, "q1" to "a1"))
        GlassesChatFileCacheMgr.saveCache(chatFile(1, "w1", 2000L, "q2" to "a2"))
        // p2 is type 0 but has no chat entries.
        GlassesChatFileCacheMgr.saveCache(chatFile(0, "p2", 3000L))
        val intent = Intent(RuntimeEnvironment.getApplication(), GlassesHistoryChatFileListActivity::class.java)
            .putExtra("type", 0)
        val activity = Robolectric.buildActivity(GlassesHistoryChatFileListActivity::class.java, intent).setup().get()
        // Of the three chats saved above, w1 is type 1 and p2 has no entries. So with type 0 in
        // the intent the adapter should count only p1.
        val binding = activity.mBinding as ActivityGlassesHistoryBinding
        // PPT history only, and a chat with no question yet is left out
        assertEquals(1, binding.rvHistory.adapter!!.itemCount)
    }

    @Test
    fun pptManagerBuildsTheAnswerKeepsItAsHistoryAndReleasesTheChatWhenItsScreenIsClosed() {
        // One question with an empty answer, set as the PPT manager's current chat so the callback
        // writes into it.
        val chat = GlassesChatFileBean(0, "ppt1", 5000L).apply { chatList.add(GlassesChatFile("Slides on tea", "")) }
        GlassesPPTMgr.glassesChat = chat
        // Found through the superclass walk; the writing test reads a field of the same name on
        // GlassesWritingMgr.
        val server = privateCallback<ALTSBean>(GlassesPPTMgr, "mAsrLlmTTsCallback")
        server.callback(5, serverMessage("1. Green "))
        server.callback(5, serverMessage("2. Black"))
        assertEquals("1. Green 2. Black", chat.chatList.last().answer)

        // After code 1 the chat is expected as the only history entry, with type 0 and the joined
        // answer "1. Green 2. Black". The manager's current chat is expected to be null again.
        server.callback(1, serverMessage(""))
        assertTrue(chat.chatList.last().isAnswerEnd)
        val stored = GlassesChatFileCacheMgr.getCache().single()
        assertEquals(0, stored.type)
        assertEquals("1. Green 2. Black", stored.chatList.single().answer)
        // no PPT screen is open, so the finished chat is let go
        assertNull(GlassesPPTMgr.glassesChat)
        // the writing tool is a separate chat
        assertNull(GlassesWritingMgr.glassesChat)
    }

    @Test
    fun imageRecognitionTurnsTheStreamIntoTheChatItsHistoryAndTheCallersEvents() {
        // The callback records every answer update, completion and state change, so their order
        // can be checked.
        val service = ImageRecognitionServiceImpl()
        val answers = mutableListOf<String>()
        val completed = mutableListOf<String>()
        val states = mutableListOf<IImageRecognitionService.RecognitionState>()
        service.register(this, object : ImageRecognitionCallback {
            override fun onStateChanged(state: IImageRecognitionService.RecognitionState) {
                states.add(state)
            }
            override fun onError(error: String) {}
            override fun onAnswerUpdated(answer: String, isComplete: Boolean) {
                answers.add(answer)
            }
            override fun onComplete(result: IImageRecognitionService.RecognitionResult) {
                completed.add(result.answer)
            }
        })
        // createChat is expected to set GlassesChatMgr.glassesChat, which is read as non-null
        // next.
        service.createChat("What is this?")
        val chat = GlassesChatMgr.glassesChat!!

        // chatHelper is a callback of plain strings, not ALTSBean, and here a chunk arrives with
        // code 0.
        val server = privateCallback<String>(GlassesChatMgr, "chatHelper")
        server.callback(0, "A red ")
        // The main looper is idled after each chunk so that posted updates reach the listener. The
        // listener gets the whole answer so far each time, "A red " then "A red apple.", not the
        // bare chunks.
        shadowOf(Looper.getMainLooper()).idle()
        server.callback(0, "apple.")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("A red ", "A red apple."), answers)
        assertEquals("A red apple.", service.getCurrentResult()!!.answer)

        // Code 2 ends this stream. Its content "175" does not join the answer, which stays "A red
        // apple." for the completion event and the stored history.
        server.callback(2, "175")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IImageRecognitionService.RecognitionState.COMPLETED, states.last())
        assertEquals(listOf("A red apple."), completed)
        val stored = GlassesCacheMgr.getCache().single()
        assertEquals(chat.id, stored.id)
        assertEquals("A red apple.", stored.chatList.single().answer)
        // no chat screen is open, so the finished chat is let go
        assertNull(GlassesChatMgr.glassesChat)
        service.stop()
    }

    @Test
    fun aRegeneratedAnswerStaysWhenTheNextQuestionIsAsked() {
        // writing: the answer fails, is regenerated and ends; the next question comes after it
        val chat = GlassesChatFileBean(1, "w9", 5000L).apply { chatList.add(GlassesChatFile("Rain", "")) }
        // The chat is set as the writing manager's current chat so that the callback writes into
        // it.
        GlassesWritingMgr.glassesChat = chat
        val writing = privateCallback<ALTSBean>(GlassesWritingMgr, "mAsrLlmTTsCallback")
        // In order: code -1 fails the answer, and refreshQuestion asks the same question again.
        // Then code 5 and code 1 deliver and end "It rains.".
        writing.callback(-1, serverMessage(""))
        GlassesWritingMgr.refreshQuestion("Rain")
        writing.callback(5, serverMessage("It rains."))
        writing.callback(1, serverMessage(""))
        // the writing screen is open, so it still holds the chat
        GlassesWritingMgr.glassesChat = chat
        // The current chat is set again before start because an ended answer can release it, as
        // the PPT test shows. start must then add "Snow" after the regenerated entry rather than
        // overwrite it.
        GlassesWritingMgr.start("Snow")
        assertEquals(listOf("Rain" to "It rains.", "Snow" to ""), chat.chatList.map { it.question to it.answer })

        // the guide the same
        GlassesGuideMgr.start("What is this?")
        // The guide goes through the same sequence. Unlike the failure case in the first guide
        // test, the regenerated answer has ended here, so it must survive.
        val guide = privateCallback<ALTSBean>(GlassesGuideMgr, "mCallback")
        guide.callback(-1, serverMessage(""))
        GlassesGuideMgr.refreshQuestion("What is this?")
        guide.callback(5, serverMessage("A cup."))
        guide.callback(1, serverMessage(""))
        val size = GlassesGuideMgr.chatList.size
        GlassesGuideMgr.start("And this?")
        // With n entries before the second start, the list grows to n+1 and index n-1 still holds
        // "A cup.".
        assertEquals(size + 1, GlassesGuideMgr.chatList.size)
        assertEquals("A cup.", GlassesGuideMgr.chatList[size - 1].answer)
        GlassesGuideMgr.activityDestroy()
    }
}
