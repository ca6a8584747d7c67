package com.soltarex.somo.feature.chat

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.NicknameOnboardingManager
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.Result
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.feature.chat.repository.ChatRepositoryImpl
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.ChatArea
import standin.LoginArea
import standin.StandInServer

/**
 * The onboarding dialogue: the first nickname (the onboarding step's submit) is
 * answered with Somo's welcome, which the app's history persister stores in the new user's chat
 * database; the chat the step hands over to (nickname_registration) opens with it.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingDialogueTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun firstNicknameOpensTheChatWithTheWelcome() {
        // A fresh start: no chat database of an earlier session is open.
        DatabaseHolder.invalidate()
        // A new user, signed in, consent given, no nickname yet.
        val (userId, token) = server.area(LoginArea::class.java).signIn("13700137005", null)
        app.sessionManager.setHasShowPrivacy(true)
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, userId, null)
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, userId)
        // The launch sync has run, so only the nickname's answer can bring the welcome now.
        waitFor("the launch sync") { server.requests("/api/multi/dialogue/polling").isNotEmpty() }

        val manager = component.nicknameOnboardingManagerProvider.get() as NicknameOnboardingManager
        assertEquals(Result.Success("小满"), runBlocking { manager.setNickname("小满") })
        val welcome = server.area(ChatArea::class.java).conversation(userId)
            .single { it.extra.has("messageScene") && it.extra.get("messageScene").asString == "nicknameWelcome" }
        val repository = component.chatRepositoryProvider.get() as ChatRepositoryImpl
        val stored = runBlocking { repository.getMessage(welcome.messageId) }
        assertNotNull("the welcome is in the local chat database", stored)
        assertEquals(welcome.replies, stored!!.replies)

        // The nickname step's hand-over to the chat.
        val intent = Intent(app, ConversationActivity::class.java).putExtra("nickname_registration", true)
        val vm = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get().viewModel()
        waitFor("the welcome in the chat") { vm.messagesById.values.any { it.replies == welcome.replies } }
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
            System.clearProperty("somo.baseUrl")
        }
    }
}
