/*
 * Starts one StandInServer for the whole class and points the app at it through the somo.baseUrl
 * system property, then opens three activities inside the running App. Tests that need a signed-in
 * user create a user and session on the server and store them in the session manager before
 * launching; opens drives the activity through setup, idles the main looper, and checks it is
 * resumed and not finishing. Visible strings are collected by walking the view tree down to
 * Compose views and reading their semantics nodes.
 */
package com.soltarex.somo

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.debug.DebugActivity
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer

/**
 * HistoryActivity opens on the route its intent names and shows it; ImagePreviewActivity opens with its extras;
 * DebugActivity opens. Each from the running app (App created by the runner) against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ActivitiesOpenJobTest {

    /**
     * A getter, so each use reads the application the runner created for the current test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /**
     * Twenty steps of 100 ms, about two seconds of looper time, give work posted to the main
     * looper a chance to run.
     */
    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /** A session the stand-in server knows: an unknown token's 401 ends the session. */
    private fun knownSession(): Pair<String, String> =
        server.state().createUser("1370000${(1000..9999).random()}").let { server.state().openSession(it, "device-1") to it.userId }

    /**
     * Privacy is marked as shown first, then the token and user id of a new server-side session
     * are stored with the nickname Ada.
     */
    private fun signIn() {
        app.sessionManager.setHasShowPrivacy(true)
        knownSession().let { (token, userId) -> app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ada") }
    }

    /**
     * setClass changes and returns the given intent, so callers pass an Intent that holds only an
     * action or extras.
     */
    private fun <T : androidx.activity.ComponentActivity> opens(type: Class<T>, intent: Intent): T {
        val activity = Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()
        idle()
        // Together these checks reject an activity that reaches RESUMED but has already started
        // finishing.
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertFalse(activity.isFinishing)
        return activity
    }

    @Test
    fun historyOpensOnItsRoute() {
        signIn()
        // The extra and the action are two ways to reach the settings route, and each must give
        // the same result.
        for (intent in listOf(Intent().putExtra("extra_start_destination", "settings"), Intent("com.soltarex.somo.action.OPEN_HISTORY_SETTINGS"))) {
            val texts = texts(opens(HistoryActivity::class.java, intent).window.decorView)
            // Both labels must appear; the failure message lists every collected text.
            assertTrue("the settings route shows its list: $texts", texts.containsAll(listOf("通用设置", "账号与协议")))
        }
    }

    @Test
    fun imagePreviewOpensWithItsExtras() {
        signIn()
        opens(
            ImagePreviewActivity::class.java,
            Intent()
                .putStringArrayListExtra("image_urls", arrayListOf("${server.url()}img/a.jpg", "${server.url()}img/b.jpg"))
                .putExtra("initial_page", 1)
                .putExtra("add_watermark_list", booleanArrayOf(false, true)),
        ).let { activity ->
            // The save page opens on the second picture, with back, share and save.
            val end = System.currentTimeMillis() + 10_000
            // Polls for up to 10 seconds of wall time, idling the looper between checks; the loop
            // can end without the label, and the assertion below then fails.
            while ("保存到相册" !in texts(activity.window.decorView) && System.currentTimeMillis() < end) idle()
            val shown = texts(activity.window.decorView)
            // The label for picture 2 must show and the one for picture 1 must not, which ties
            // initial_page 1 to the second URL.
            assertTrue(shown.toString(), shown.containsAll(listOf("预览图片 2", "返回", "分享", "保存到相册")) && "预览图片 1" !in shown)
        }
    }

    /** The texts and content descriptions the composed content under [view] shows. */
    private fun texts(view: View): List<String> = when (view) {
        is ComposeView -> (view.getChildAt(0) as ViewRootForTest)
            .semanticsOwner.getAllSemanticsNodes(true).flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** DebugActivity is an entry point that finishes in its own onCreate; it gets its injection and closes cleanly. */
    @Test
    fun debugOpens() {
        // Only create is driven, not setup, because the activity finishes during onCreate.
        val controller = Robolectric.buildActivity(DebugActivity::class.java, Intent().setClass(app, DebugActivity::class.java)).create()
        val activity = controller.get()
        // A non-null field shows its injection took place during create.
        assertNotNull(activity.notificationPromptGate)
        assertTrue(activity.isFinishing)
        // Destroying completes the lifecycle, and the state check confirms it reached DESTROYED.
        controller.destroy()
        assertEquals(Lifecycle.State.DESTROYED, activity.lifecycle.currentState)
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the server take any free port; url() then gives the address used below.
            server = StandInServer().start(0)
            // Set before any test in the class and cleared after the last one, so the address does
            // not carry over to later test classes.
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
