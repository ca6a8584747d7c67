package com.soltarex.somo

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import kotlinx.coroutines.runBlocking
import com.soltarex.somo.basework.common.notification.NotificationGuideScene
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.ChatArea
import standin.LoginArea
import standin.StandInServer
import standin.StandInState
import app.chat.model.SendStatus

/**
 * The notification-permission guide. MainActivity refreshes the permission at start; notifications enabled
 * outside the app end the guide (no scene prompts any more). With notifications off, the chat's fifth answered text message and
 * a practice finished on a later day than the first ask for the permission.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [33])
class NotificationGuideJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun launch(): MainActivity {
        signIn()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller.windowFocusChanged(true)
        repeat(50) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        return controller.get()
    }

    private fun notifications(enabled: Boolean) =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(enabled)

    @Test
    fun enabledOutsideTheAppEndsTheGuide() {
        notifications(true)
        val activity = launch()
        NotificationGuideScene.values().forEach { scene -> assertFalse(scene.name, activity.notificationGuideStore.canPrompt(scene)) }
    }

    /** Signs in a user the server knows (an unknown token's 401 ends the session); the network start-up has run. */
    private fun signIn(): String =
        server.area(LoginArea::class.java).signIn("1390000${(1000..9999).random()}", "Ann").let { (userId, token) -> signIn(userId, token) }

    private fun signIn(userId: String, token: String): String {
        DatabaseHolder.invalidate()
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ann")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, userId)
        return userId
    }

    private fun waitUntil(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
    }

    private fun asked(activity: android.app.Activity) =
        shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.POST_NOTIFICATIONS) == true

    /** The chat scene: with four answered text messages in the conversation, the fifth asks for the permission. */
    /** Runs on the default SDK, as the chat's own tests do. */
    @Test
    @Config(sdk = [35])
    fun fifthAnsweredTextMessageAsks() {
        notifications(false)
        // A returning user (not one just registered, whose chat starts with the onboarding dialogue).
        val account = server.state().createUser("1390000${(1000..9999).random()}")
        signIn(account.userId, server.state().openSession(account, "device-1"))
        for (i in 1..4) server.state().addMessage(account, "c-$i", i * 2L, StandInState.TYPE_TEXT).apply { query = "第${i}句"; replies = "好的" }
        server.area(ChatArea::class.java).setReplyDelayMillis(0)
        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        // The chat needs an AppCompat theme (as the chat's tests set it).
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        controller.setup().windowFocusChanged(true)
        val chat = controller.get()
        fun answered() = chat.viewModel().messagesById.values.count { it.state == SendStatus.COMPLETED && it.query.isNotBlank() }
        waitUntil("four answers") { answered() >= 4 }
        assertFalse("not due before the fifth", asked(chat))
        chat.viewModel().sendMessage("第5句")
        waitUntil("the permission asked") { asked(chat) }
        controller.pause().stop().destroy()
    }

    /** The first-image scene: the chat's first painted image asks for the permission, and the store marks the scene asked. */
    @Test
    @Config(sdk = [35])
    fun firstImageAsks() {
        notifications(false)
        val userId = signIn()
        server.state().addMessage(server.state().user(userId), "c-1", 2L, StandInState.TYPE_TEXT).apply { query = "想看海"; replies = "海风" }
        // The image is painted after the screen has its window focus (the guide asks only from a focused screen).
        server.area(ChatArea::class.java).setImageDelayMillis(3_000)
        val first = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java)).setup()
        waitUntil("the synced reply") { first.get().viewModel().messagesById.values.any { !it.replies.isNullOrBlank() } }
        first.pause().stop().destroy()
        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java).putExtra("entry_mode", 2)).setup()
        controller.windowFocusChanged(true)
        waitUntil("the permission asked") { asked(controller.get()) }
        assertFalse(controller.get().notificationGuideStore.canPrompt(NotificationGuideScene.FIRST_IMAGE))
        controller.pause().stop().destroy()
    }

    /** The practice scene: a practice finished the day after the first one asks for the permission. */
    @Test
    fun practiceFinishedOnALaterDayAsks() {
        notifications(false)
        val userId = signIn()
        val intent = Intent("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS").setClass(app, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller.windowFocusChanged(true)
        val activity = controller.get()
        val store = activity.notificationGuideStore
        store.captureCompletion(userId, "yesterday", System.currentTimeMillis() - 86_400_000L)?.let(store::complete)
        waitUntil("the practice shows") { activity.getHost().hostState != null }
        val host = activity.getHost()
        val sessionId = host.hostState!!.session.sessionId
        val bridge = shadowOf(host.binding!!.webView).getJavascriptInterface(MindfulnessBridge.NAME) as MindfulnessBridge
        bridge.postMessage("{\"type\":\"ready\"}")
        bridge.postMessage("{\"type\":\"visualReady\"}")
        bridge.postMessage("{\"type\":\"mindfulness_complete\",\"payload\":{\"requestId\":\"r1\",\"sessionId\":\"$sessionId\",\"selectedWishText\":\"早点睡\",\"selectedWishSource\":\"CUSTOM\"}}")
        waitUntil("the permission asked") { asked(activity) }
        controller.pause().stop().destroy()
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
