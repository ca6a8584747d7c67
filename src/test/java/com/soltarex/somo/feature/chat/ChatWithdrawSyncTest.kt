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
import standin.ChatArea
import standin.StandInServer
import standin.StandInState

/**
 * Withdrawn-message sync: a message the server withdraws is marked withdrawn locally by
 * /api/sync/withdraw/message, once; a second sync asks only for newer withdrawals.
 */
@RunWith(RobolectricTestRunner::class)
class ChatWithdrawSyncTest {

    @Test
    fun withdrawnMessageIsMarkedOnce() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<App>()
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000004")
        val token = state.openSession(user, "test-device")
        val kept = state.addMessage(user, "c-kept", 2L, StandInState.TYPE_TEXT).apply { query = "留下" }
        val gone = state.addMessage(user, "c-gone", 4L, StandInState.TYPE_TEXT).apply { query = "撤回" }
        // A signed-in user has accepted the privacy policy (the login flow stores it first).
        app.sessionManager.setHasShowPrivacy(true)
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "小林")
        // Network start-up as App.onCreate runs it once consent is on record.
        app.networkStarter.awaitConfig(false)
        SomoHelpers.initDatabases(app, user.userId)
        val repository = component.chatRepositoryProvider.get() as ChatRepositoryImpl
        repository.syncHistoryPage(1, 30)
        // The sync on launch: nothing withdrawn yet; the server's version is stored.
        assertEquals(emptyList<String>(), repository.syncWithdrawn())

        assertTrue(server.area(ChatArea::class.java).withdraw(user.userId, gone.messageId))
        assertEquals(listOf(gone.messageId), repository.syncWithdrawn())

        assertTrue(repository.getMessage(gone.messageId)!!.isWithdraw)
        assertFalse(repository.getMessage(kept.messageId)!!.isWithdraw)
        // The stored version means the next sync gets nothing new.
        assertEquals(emptyList<String>(), repository.syncWithdrawn())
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
