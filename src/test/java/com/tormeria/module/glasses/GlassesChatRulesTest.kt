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
 * writing) kept newest first and updated by id, and the guide manager turning the server's streamed
 * answer into its chat list and history.
 *
 * MMKV's store is native, so its key-value calls go to CommonRulesTest's in-memory map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], instrumentedPackages = ["com.tencent.mmkv"], shadows = [CommonRulesTest.ShadowMMKV::class])
class GlassesChatRulesTest {

    @Before
    fun setUp() {
        BaseApplication.initInSdkMode(RuntimeEnvironment.getApplication())
        CommonRulesTest.ShadowMMKV::class.java.getDeclaredField("STORE").apply { isAccessible = true }
            .let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    private fun chatFile(type: Int, id: String, time: Long, vararg qa: Pair<String, String>) =
        GlassesChatFileBean(type, id, time).apply {
            qa.forEach { chatList.add(GlassesChatFile(it.first, it.second)) }
        }

    @Test
    fun chatFileHistoryIsNewestFirstUpdatedByIdAndRemovable() {
        GlassesChatFileCacheMgr.saveCache(chatFile(1, "w1", 1000L, "q1" to "a1"))
        GlassesChatFileCacheMgr.saveCache(chatFile(0, "p1", 3000L, "q2" to "a2"))
        GlassesChatFileCacheMgr.saveCache(chatFile(1, "w2", 2000L, "q3" to "a3"))
        assertEquals(listOf("p1", "w2", "w1"), GlassesChatFileCacheMgr.getCache().map { it.id })

        // the same chat saved again (a later time) keeps its place and takes the new questions
        GlassesChatFileCacheMgr.saveCache(chatFile(1, "w1", 9000L, "q1" to "a1", "q4" to "a4"))
        val cache = GlassesChatFileCacheMgr.getCache()
        assertEquals(listOf("p1", "w2", "w1"), cache.map { it.id })
        assertEquals(listOf("q1", "q4"), cache.last().chatList.map { it.question })
        assertEquals(1000L, cache.last().time)

        GlassesChatFileCacheMgr.removeCache(cache.first { it.id == "w2" })
        assertEquals(listOf("p1", "w1"), GlassesChatFileCacheMgr.getCache().map { it.id })
    }

    private fun serverMessage(content: String) =
        ALTSBean(2, "s1", "", ByteArray(0), 0L, content, 1, 0)

    @Test
    fun guideManagerTurnsTheStreamedAnswerIntoItsChatListAndHistory() {
        // the question enters the list at once; the request itself waits on the main looper
        GlassesGuideMgr.start("What is this?")
        val chat = GlassesGuideMgr.chatList.last()
        assertEquals("What is this?", chat.question)
        assertEquals("", chat.answer)

        @Suppress("UNCHECKED_CAST")
        val server = GlassesGuideMgr::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(GlassesGuideMgr) as BaseCallback<ALTSBean>
        server.callback(5, serverMessage("A cup "))
        server.callback(5, serverMessage("of tea."))
        assertEquals("A cup of tea.", chat.answer)
        assertTrue(!chat.isAnswerEnd)

        server.callback(1, serverMessage(""))
        assertTrue(chat.isAnswerEnd)
        val stored = GlassesChatGuideCacheMgr.getCache().single()
        assertEquals(chat.id, stored.id)
        assertEquals("What is this?", stored.question)
        assertEquals("A cup of tea.", stored.answer)

        // a failed answer is replaced by the next question instead of adding a second entry
        val size = GlassesGuideMgr.chatList.size
        server.callback(-1, serverMessage(""))
        GlassesGuideMgr.start("And this?")
        assertEquals(size, GlassesGuideMgr.chatList.size)
        assertEquals("And this?", GlassesGuideMgr.chatList.last().question)
        GlassesGuideMgr.activityDestroy()
    }
}
