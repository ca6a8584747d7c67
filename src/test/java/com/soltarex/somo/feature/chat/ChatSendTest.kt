/*
 * Exercises ChatRepositoryImpl's send path against a local StandInServer. Each network test
 * creates its own user, so tests share the server without sharing a conversation. Each one stores
 * consent and auth, runs network start-up, opens that user's databases, and sets the reply delay
 * to zero. The tests then send a message, check the dialogue request's parameters, and follow the
 * stored row's SendStatus. failNext makes one send fail with 502, which is used to test retries by
 * clientMsgId, including two retries of the same message at once. The last test checks
 * ConversationTextWatcher on a plain EditText with no server.
 */
package com.soltarex.somo.feature.chat

import android.widget.EditText
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.chat.input.ConversationTextWatcher
import app.chat.model.SendStatus
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.ui.toast.SomoToastState
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.ChatArea
import standin.StandInServer

/**
 * Sending a text: the chat repository of the app's DI graph stores the pending row, sends it
 * to /api/multi/round/dialogue with city and weather, and the polling pool brings the AI's reply,
 * which the stand-in server builds from the user's text.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSendTest {

    @Test
    fun sendTextGetsReplyFromServer() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<App>()
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000001")
        val token = state.openSession(user, "test-device")
        val session = component.sessionManagerProvider.get() as SessionManager
        session.setHasShowPrivacy(true)
        session.storeAuthInfo(token, user.userId, "小林")
        // Network start-up as App.onCreate runs it once consent is on record.
        app.networkStarter.awaitConfig(false)
        SomoHelpers.initDatabases(app, user.userId)
        // With no reply delay, the round settles on the first polls.
        server.area(ChatArea::class.java).setReplyDelayMillis(0)

        val repository = component.chatRepositoryProvider.get() as ChatRepositoryImpl
        // The next line expects the request to be recorded already when sendMessage returns.
        repository.sendMessage("今天有点累", user.userId, null, System.currentTimeMillis())

        // The filter by query lets other requests to this path, such as a greeting, pass without
        // breaking single.
        val sent = server.requests("/api/multi/round/dialogue").single { it.params["query"] == "今天有点累" }
        assertEquals("今天有点累", sent.params["query"])
        assertTrue(sent.params.containsKey("city") && sent.params.containsKey("weather"))

        // The pool polls every 500 ms until the server reports the round settled.
        var message = repository.fetchLatest(10).single { it.query == "今天有点累" }
        // Re-reads the row every 200 ms for up to 10 s. messageId can still be null, so the lookup
        // falls back to clientMsgId.
        val deadline = System.currentTimeMillis() + 10_000
        while (message.state != SendStatus.COMPLETED && System.currentTimeMillis() < deadline) {
            Thread.sleep(200)
            message = repository.getMessage(message.messageId ?: message.clientMsgId)!!
        }
        assertEquals(SendStatus.COMPLETED, message.state)
        // The launch sync also asked for the day's greeting, so the server holds that record too.
        val serverReply = server.area(ChatArea::class.java).conversation(user.userId)
            .single { it.clientMsgId == message.clientMsgId }.replies
        assertEquals(serverReply, message.replies)
    }

    @Test
    fun failedSendIsRetriedWithItsClientMsgId() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<App>()
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000011")
        val token = state.openSession(user, "test-device")
        val session = component.sessionManagerProvider.get() as SessionManager
        session.setHasShowPrivacy(true)
        session.storeAuthInfo(token, user.userId, "小林")
        app.networkStarter.awaitConfig(false)
        SomoHelpers.initDatabases(app, user.userId)
        server.area(ChatArea::class.java).setReplyDelayMillis(0)
        val repository = component.chatRepositoryProvider.get() as ChatRepositoryImpl

        // Only the next request to this path gets a 502, so the retry goes through.
        server.failNext("/api/multi/round/dialogue", 502)
        repository.sendMessage("晚安", user.userId, null, System.currentTimeMillis())
        val failed = repository.fetchLatest(10).single { it.query == "晚安" }
        // The failed send stays in the database, marked FAILED, so it can be retried by its
        // clientMsgId.
        assertEquals(SendStatus.FAILED, failed.state)

        repository.retrySend(failed.clientMsgId)
        val requests = server.requests("/api/multi/round/dialogue").filter { it.params["query"] == "晚安" }
        // There are two requests: the failed first send and the retry.
        assertEquals(2, requests.size)
        // The retry reuses the row's clientMsgId.
        assertEquals(failed.clientMsgId, requests.last().params["clientMsgId"])
        val retried = repository.getMessage(failed.clientMsgId)!!
        // Since the reply delay is zero, the retried round may already have settled, so both
        // states are accepted.
        assertTrue(retried.state == SendStatus.WAITING_REPLY || retried.state == SendStatus.COMPLETED)
        // The retry updates the existing row and does not add a second one.
        assertEquals(1, repository.fetchLatest(10).count { it.query == "晚安" })
    }

    @Test
    fun twoRetriesOfOneFailedSendSendOneRound() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<App>()
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000012")
        val token = state.openSession(user, "test-device")
        val session = component.sessionManagerProvider.get() as SessionManager
        session.setHasShowPrivacy(true)
        session.storeAuthInfo(token, user.userId, "小林")
        app.networkStarter.awaitConfig(false)
        SomoHelpers.initDatabases(app, user.userId)
        server.area(ChatArea::class.java).setReplyDelayMillis(0)
        val repository = component.chatRepositoryProvider.get() as ChatRepositoryImpl

        server.failNext("/api/multi/round/dialogue", 502)
        repository.sendMessage("早安", user.userId, null, System.currentTimeMillis())
        val failed = repository.fetchLatest(10).single { it.query == "早安" }
        assertEquals(SendStatus.FAILED, failed.state)

        // A double tap on retry: both retries find the row failed, one round goes out.
        coroutineScope {
            launch { repository.retrySend(failed.clientMsgId) }
            launch { repository.retrySend(failed.clientMsgId) }
        }
        // Two requests means the failed original plus exactly one retry; a second retry that went
        // out would make it three.
        assertEquals(2, server.requests("/api/multi/round/dialogue").count { it.params["query"] == "早安" })
    }

    @Test
    fun anIdeographTypedPastTheLimitIsRefused() {
        // 599 of the 600 units (an ideograph counts 2); one more ideograph brings the field back.
        val before = "好".repeat(299) + "a"
        val text = mutableStateOf(before)
        val field = EditText(ApplicationProvider.getApplicationContext<App>())
        field.setText(before)
        // The last argument is a callback that writes the accepted text into text, so a refused
        // edit leaves text at before.
        field.addTextChangedListener(ConversationTextWatcher(mutableStateOf(false), SomoToastState(), field, text,
            mutableStateOf("太长了"), mutableStateOf<(String) -> Unit>({ text.value = it })))
        field.append("好")
        // 299 ideographs count 598, plus one for "a", gives 599. One more ideograph would make
        // 601, so both the field and the state keep before.
        assertEquals(before, field.text.toString())
        assertEquals(before, text.value)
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
            // The server is stopped after the last test of the class.
            server.stop()
        }
    }
}
