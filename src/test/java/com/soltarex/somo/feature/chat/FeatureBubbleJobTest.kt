/*
 * Opens ConversationActivity for a newly signed-in user with no seeded messages and taps the first
 * two children of the feature bubble bar's inner row. The first tap must show activity.host and
 * send a mindfulness session start whose source parameter is CHAT_ENTRY. The second tap must start
 * WhiteNoiseActivity, read from the activity shadow's record of started activities. waitFor runs
 * queued main-looper tasks between polls, because the overlay appears only after that queued work.
 */
package com.soltarex.somo.feature.chat

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/**
 * The feature bubble bar: in the open chat, the mindfulness bubble starts today's practice
 * in the overlay over the chat (source CHAT_ENTRY), the white-noise bubble opens the white-noise
 * catalog.
 */
@RunWith(RobolectricTestRunner::class)
class FeatureBubbleJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Each pass runs at most 100 queued main-looper tasks one at a time and skips the rest once
     * the looper is idle, then sleeps 50 ms; it gives up after 20 seconds.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            val looper = shadowOf(Looper.getMainLooper())
            repeat(100) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(50)
        }
    }

    @Test
    fun bubblesOpenPracticeAndWhiteNoise() {
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13800000077")
        val token = state.openSession(user, "test-device")
        app.sessionManager.setHasShowPrivacy(true)
        PrivacyChecker.onPrivacyAgreed()
        app.sessionManager.storeAuthInfo(token = token, userId = user.userId, nickname = "小林")
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)

        val controller = Robolectric.buildActivity(ConversationActivity::class.java, Intent(app, ConversationActivity::class.java))
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // The bubbles stand in ChatFeatureType.ALL order: mindfulness, white noise, live postcard.
        val bubbles = activity.binding.viewFeatureBubbleBar.getChildAt(0) as ViewGroup

        bubbles.getChildAt(0).performClick()
        waitFor("the practice overlay") { activity.host.isShown() }
        // last() reads the most recent start request, so any earlier start request on this server
        // does not affect the check.
        assertEquals("CHAT_ENTRY", server.requests("/api/mindfulness/session/start").last().params["source"])

        bubbles.getChildAt(1).performClick()
        // nextStartedActivity returns the next recorded start intent, whose component names the
        // class that was launched.
        assertEquals(WhiteNoiseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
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
            // Clearing the property keeps this class's server URL out of later test classes.
            System.clearProperty("somo.baseUrl")
        }
    }
}
