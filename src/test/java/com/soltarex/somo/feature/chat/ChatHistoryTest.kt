package com.soltarex.somo.feature.chat

import androidx.test.core.app.ApplicationProvider
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.StandInState

/**
 * Opening the chat: the history the server holds comes in through /api/multi/chat-history,
 * newest page first, is stored in the user's chat database, and older pages follow.
 */
@RunWith(RobolectricTestRunner::class)
class ChatHistoryTest {

    @Test
    fun historyPagesFromServerAreStored() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<App>()
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000003")
        val token = state.openSession(user, "test-device")
        // The day's greeting (the launch sync asks for it) and 35 settled rounds after it on the server:
        // page 1 holds the newest 30 rounds, page 2 the greeting and the first 5 rounds.
        state.ensureDailyGreeting(user, null)
        repeat(35) { i ->
            val m = state.addMessage(user, "c-$i", (i + 1) * 2L, StandInState.TYPE_TEXT)
            m.query = "第${i}句"
            m.replies = "回${i}句"
        }
        // A signed-in user has accepted the privacy policy (the login flow stores it first).
        app.sessionManager.setHasShowPrivacy(true)
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "小林")
        // Network start-up as App.onCreate runs it once consent is on record.
        app.networkStarter.awaitConfig(false)
        SomoHelpers.initDatabases(app, user.userId)
        val repository = component.chatRepositoryProvider.get() as ChatRepositoryImpl

        val (first, more) = repository.syncHistoryPage(1, 30)
        assertEquals(30, first.size)
        assertTrue(more)
        assertEquals("第34句", first.last().query)

        val (second, moreAfter) = repository.syncHistoryPage(2, 30)
        assertEquals(listOf("", "第0句", "第1句", "第2句", "第3句", "第4句"), second.map { it.query })
        assertFalse(moreAfter)
        // Both pages are now in the local database, newest 30 first.
        assertEquals(30, repository.fetchLatest(30).size)
        assertEquals("回0句", repository.getMessage(second[1].messageId!!)!!.replies)
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = StandInServer().start(0)
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}
