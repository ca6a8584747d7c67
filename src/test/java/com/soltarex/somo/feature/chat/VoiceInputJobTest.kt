package com.soltarex.somo.feature.chat

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import chat.connection.DatabaseHolder
import com.facebook.imagepipeline.nativecode.SomoHelpers
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.SomoApplicationBase
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.SessionManager
import com.soltarex.somo.basework.common.longlink.LongLinkHelper
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer
import standin.VoiceArea
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Voice input: from the start, hold the press zone of the conversation screen,
 * ASRManager streams what the microphone hears over the long link (somo_asr) to the stand-in, the
 * waveform follows the level, release polishes the transcript (/api/v1/text/polish) and sends it.
 * The natives (long link, volume meter, recorder) are bound by the host's shadows
 * (com.soltarex.somo.NativeStandInShadows, robolectric.properties); the microphone plays
 * ShadowREAudioRecorder2.MICROPHONE: 0.6 s of tone, 0.4 s quiet, 1.0 s of tone, 0.3 s quiet.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceInputJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // idle() runs only main-looper tasks due now and does not move the looper's clock.
            // Delayed posts therefore fire only through the explicit idleFor after the press.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun holdToTalkStreamsPolishesAndSends() {
        DatabaseHolder.invalidate()
        val state = server.state()
        val user = state.createUser("+86 13900139079")
        val token = state.openSession(user, "test-device")
        app.sessionManager.setHasShowPrivacy(true)
        val component = (app as SomoApplicationBase).componentManager.generatedComponent() as AppComponentImpl
        (component.sessionManagerProvider.get() as SessionManager).storeAuthInfo(token, user.userId, "阿木")
        PrivacyChecker.onPrivacyAgreed()
        runBlocking { app.networkStarter.awaitConfig(false) }
        SomoHelpers.initDatabases(app, user.userId)
        // Granting RECORD_AUDIO lets the app's permission check pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network reports internet and validated capabilities, so code that checks them
        // sees a connected network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        waitFor("the long link") { LongLinkHelper.isLongLinkGlobalInitialized() }

        val activity = Robolectric.buildActivity(ConversationActivity::class.java,
            Intent(app, ConversationActivity::class.java)).setup().get()
        val vm = activity.viewModel()
        val levels = CopyOnWriteArrayList<Float>()
        // An Unconfined collector appends each level on the thread that emits it. A
        // CopyOnWriteArrayList lets the test read the list while it is being written.
        CoroutineScope(Dispatchers.Unconfined).launch { vm.amplitude.collect { levels += it } }
        val zone = activity.binding.viewVoicePressZone
        val t = SystemClock.uptimeMillis()
        // The down event uses t as both its down time and event time, at (5, 5) inside the zone.
        // The up event reuses t as its down time, so the two form one gesture.
        zone.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        // The main looper's clock moves 350 ms forward, so delayed work the press posted can run
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350))
        // The wait ends only when recognition has reached the phrase for the 1.0 s tone. Releasing
        // earlier could cut off the second tone.
        waitFor("the whole recording recognized") {
            vm.voiceSessionRegistry.sessions.values.any { it.rawText.contains("一段1.0秒的声音") }
        }
        zone.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))

        val polished = "一段0.6秒的声音，一段1.0秒的声音。"
        waitFor("the polished voice message on the server") { state.conversation(user).any { it.query == polished } }
        assertEquals(listOf("一段0.6秒的声音，一段1.0秒的声音"), server.area(VoiceArea::class.java).finalTranscripts())
        // The tone segments must show as levels between 0.7 and 0.85, and the quiet gaps as levels
        // below 0.1.
        assertTrue("the waveform follows the tone (-13.5 dBFS)", levels.any { it in 0.7f..0.85f })
        assertTrue("and the quiet", levels.any { it < 0.1f })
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
