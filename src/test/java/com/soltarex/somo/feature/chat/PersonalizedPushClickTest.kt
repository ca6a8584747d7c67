package com.soltarex.somo.feature.chat

import androidx.test.core.app.ApplicationProvider
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.personalized.CompleteResult
import com.soltarex.somo.feature.chat.personalized.PersonalizedPushClickManager
import com.soltarex.somo.feature.push.personalized.PersonalizedPushLink
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.StartArea

/**
 * Job 9 (personalized push): a click on a personalized push of the signed-in user goes to
 * /api/somo/personalized-push/click and the AI's words the server pushed become a chat message.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalizedPushClickTest {

    @Test
    fun clickStoresPushedReply() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<App>()
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000002")
        val token = state.openSession(user, "test-device")
        // A signed-in user has accepted the privacy policy (the login flow stores it first).
        app.sessionManager.setHasShowPrivacy(true)
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "小林")
        // Network start-up as App.onCreate runs it once consent is on record.
        app.networkStarter.awaitConfig(false)
        SomoHelpers.initDatabases(app, user.userId)
        val push = server.area(StartArea::class.java).sendPersonalizedPush(user.userId, "今晚早点休息吧")

        val manager = component.personalizedPushClickManagerProvider.get() as PersonalizedPushClickManager
        val result = manager.processPushClick(PersonalizedPushLink(push.pushId, user.userId, push.messageId, push.aiReply), false)

        assertTrue(result is CompleteResult)
        val message = (result as CompleteResult).message!!
        assertEquals("今晚早点休息吧", message.replies)
        assertEquals(1, server.requests("/api/somo/personalized-push/click").size)
        val stored = server.state().user(user.userId).message(push.messageId)
        assertEquals(stored.clientMsgId, message.clientMsgId)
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
