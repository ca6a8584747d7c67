package com.soltarex.somo.feature.mindfulness

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.mindfulness.bridge.MindfulnessBridge
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.LoginArea
import standin.StandInServer

/**
 * Job 1 (issue 6) from the app's start, the overlay's controls and its error path: the music button turns the page's music on and off,
 * the page's close request takes the overlay down; opened again, a page that fails before it is seen closes the overlay
 * and the error toast asks to retry.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeOverlayControlsJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun idle(rounds: Int) = repeat(rounds) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    @Test
    fun muteAndClose_thenAPageErrorClosesWithTheRetryToast() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000074", "Ann")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ann")
        PrivacyChecker.onPrivacyAgreed()
        val open = Intent("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS").setClass(app, MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, open).setup()
        idle(80)
        val host = controller.get().getHost()
        assertTrue(host.isShown())
        var web = host.binding!!.webView
        var bridge = shadowOf(web).getJavascriptInterface(MindfulnessBridge.NAME) as MindfulnessBridge
        bridge.postMessage("{\"type\":\"ready\"}")
        bridge.postMessage("{\"type\":\"visualReady\"}")
        idle(10)

        // The practice opened silent (no app sound was playing); the music button turns its music on, then off again.
        host.binding!!.audioButton.performClick()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("{\"type\":\"mindfulness_audio_muted_changed\",\"payload\":{\"muted\":false}}"))
        host.binding!!.audioButton.performClick()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("{\"type\":\"mindfulness_audio_muted_changed\",\"payload\":{\"muted\":true}}"))
        // The page asks to close.
        bridge.postMessage("{\"type\":\"mindfulness_close\",\"payload\":{\"reason\":\"user\"}}")
        idle(10)
        assertFalse(host.isShown())

        // Opened again, the page fails before it is seen.
        controller.newIntent(Intent("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS"))
        idle(60)
        assertTrue(host.isShown())
        web = host.binding!!.webView
        bridge = shadowOf(web).getJavascriptInterface(MindfulnessBridge.NAME) as MindfulnessBridge
        bridge.postMessage("{\"type\":\"mindfulness_error\",\"payload\":{\"message\":\"script failed\"}}")
        idle(10)
        assertFalse(host.isShown())
        assertEquals(app.getString(R.string.mindfulness_error_retry), ShadowToast.getTextOfLatestToast())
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
