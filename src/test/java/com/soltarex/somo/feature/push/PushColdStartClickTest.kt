package com.soltarex.somo.feature.push

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.lorvodex.batman.DefaultEmptyActivity
import com.lorvodex.batman.bean.PushType
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.LoginArea
import standin.PushArea
import standin.StandInServer

/**
 * A notification tap that starts the process reaches DefaultEmptyActivity before App's start-up has set
 * push up (PushManager.init runs after the network start): the tap opens its target once it has.
 */
@RunWith(RobolectricTestRunner::class)
class PushColdStartClickTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Polls for up to 15 s, idling the main looper between checks, since Robolectric runs posted
     * work only when the test thread idles it. The final check fails with the given label if the
     * condition never held.
     */
    private fun awaitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        check(done()) { "timed out waiting for $what" }
    }

    @Test
    fun aTapThatStartsTheAppOpensItsTargetOnceTheAppHasStarted() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800002201", "小满")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token, userId, "小满")
        val click = Intent(app, DefaultEmptyActivity::class.java)
            .putExtra("source", PushType.HUAWEI.type)
            .putExtra("payload", "conversationId=c-2201")
            .putExtra("c", "push-2201")
        ActivityScenario.launch<DefaultEmptyActivity>(click).use {
            // Before consent, the tap must not have started anything.
            assertNull(shadowOf(app).peekNextStartedActivity())
            // The start-up held back in App.onCreate goes ahead (consent was given on an earlier run).
            PrivacyChecker.onPrivacyAgreed()
            var opened: Intent? = null
            awaitUntil("jump") {
                // Takes started activities off the queue one at a time and keeps only the first
                // one carrying a jump link. Starts without it are discarded, and once found the
                // match survives later polls.
                opened = opened ?: shadowOf(app).nextStartedActivity?.takeIf { it.hasExtra("extra_push_jumplink") }
                opened != null
            }
            assertEquals(MainActivity::class.java.name, opened!!.component?.className)
            assertEquals("somox://chat?conversationId=c-2201", opened!!.getStringExtra("extra_push_jumplink"))
            awaitUntil("click report") { server.area(PushArea::class.java).feedback().any { it.eventId == "push-2201" && it.type == 2L } }
        }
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
