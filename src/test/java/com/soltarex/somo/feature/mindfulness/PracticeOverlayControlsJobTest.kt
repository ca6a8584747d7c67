package com.soltarex.somo.feature.mindfulness

import android.content.Intent
import android.webkit.ConsoleMessage
import androidx.test.core.app.ApplicationProvider
import app.callback.MindfulnessBgmShared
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowToast
import standin.LoginArea
import standin.StandInServer

/**
 * From the app's start, the overlay's controls and its error path: the music button turns the page's music on and off,
 * the page's close request takes the overlay down; opened again, a page that fails before it is seen closes the overlay
 * and the error toast asks to retry; a page that never gets ready is closed with its console error in the report.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeOverlayControlsJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun idle(rounds: Int) = repeat(rounds) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    /** Idles the main looper until [done] holds, for at most 10 s. */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    @Test
    fun muteAndClose_thenAPageErrorClosesWithTheRetryToast() {
        // The host's media decoder: every data source plays for a minute, prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000074", "Ann")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ann")
        PrivacyChecker.onPrivacyAgreed()
        // The user had turned the app's music off (the home's music button).
        app.backgroundMusicManager.onUserPause()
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

        // The practice opened silent (no app sound was playing); the music button turns its music (R.raw.mindfulness_bgm)
        // on at its volume, then fades it to silence; closing releases it.
        val music = MindfulnessBgmShared.mindfulnessPlayer!!.stateHolder
        host.binding!!.audioButton.performClick()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("{\"type\":\"mindfulness_audio_muted_changed\",\"payload\":{\"muted\":false}}"))
        idleUntil("the music") { music.player?.player?.isPlaying == true && music.volume == 0.4f }
        host.binding!!.audioButton.performClick()
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("{\"type\":\"mindfulness_audio_muted_changed\",\"payload\":{\"muted\":true}}"))
        idleUntil("the silence") { music.volume == 0f }
        // The page asks to close.
        bridge.postMessage("{\"type\":\"mindfulness_close\",\"payload\":{\"reason\":\"user\"}}")
        idle(10)
        assertFalse(host.isShown())
        idleUntil("the released music") { music.player == null }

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

        // Opened a third time, the page logs a script error and never gets ready: the first-screen limit closes it, and the
        // failure report carries the console error, its URL without the query.
        controller.newIntent(Intent("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS"))
        idleUntil("the page") { host.isShown() }
        host.binding!!.webView.webChromeClient!!.onConsoleMessage(
            ConsoleMessage("x is undefined", "https://appassets.androidplatform.net/h5/main.js?t=1", 7, ConsoleMessage.MessageLevel.ERROR),
        )
        idleUntil("the first-screen limit") { !host.isShown() }
        val report = "lastError=console ERROR source=https://appassets.androidplatform.net/h5/main.js line=7 message=x is undefined"
        assertTrue(ShadowLog.getLogs().any { it.msg.contains(report) })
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
