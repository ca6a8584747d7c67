/*
 * Robolectric tests drive the white-noise screens through Compose semantics on a fixed 400x880dp
 * screen with native graphics, so drawn pixels can be read back. Each test signs a different user
 * into the class-wide server, launches an activity through ActivityScenario and waits with await.
 * await advances the main looper while it polls a condition, and on timeout it reports the control
 * actions and a dump of every semantics root. Control actions are read from the server's requests,
 * filtered by the current token. drawnWhite renders the decor view to confirm the report's text is
 * actually painted. The scenario is closed after each test.
 */
package com.soltarex.somo.feature.whitenoise.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import java.net.HttpURLConnection
import java.net.URL
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.LoginArea
import standin.StandInServer
import standin.WhiteNoiseArea

/**
 * From the screens: the bedtime wheels, the sleep timer sheet and its countdown, the
 * companion report after a hold-to-stop and after the timer's stop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h880dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WhiteNoiseScreenJobsTest {

    /**
     * The rule is empty because the activities are launched through ActivityScenario, not by the
     * rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()
    private var token = ""
    /**
     * Set by each launch and closed in close. It stays null if a test launches nothing.
     */
    private var scenario: ActivityScenario<*>? = null

    @After
    fun close() {
        scenario?.close()
    }

    private fun signIn(phone: String): String {
        val (userId, token) = server.area(LoginArea::class.java).signIn(phone, "Ada")
        this.token = token
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ada")
        PrivacyChecker.onPrivacyAgreed()
        return userId
    }

    /**
     * The filter keeps only this test's user's actions, because the server and its request log are
     * shared by the class.
     */
    private fun controls() = server.requests("/api/white-noise/control")
        .filter { it.authorization == "Bearer $token" }.map { it.params["action"] }

    /**
     * Matches any node whose text contains the given string.
     */
    private fun shown(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * The default condition looks for the label itself as text, so await("Retry") waits for
     * "Retry" to appear.
     */
    private fun await(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean = { shown(what) }) {
        try {
            compose.waitUntil(timeoutMs) {
                // Each poll moves time forward by 100 ms so timers and coroutines on the main
                // looper can progress between checks.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                condition()
            }
        } catch (e: Throwable) {
            val roots = compose.onAllNodes(isRoot())
            // Dialogs and popups are separate roots, so every root is printed, each at unlimited
            // depth.
            val dump = (0 until roots.fetchSemanticsNodes().size).joinToString("\n") { roots[it].printToString(Int.MAX_VALUE) }
            throw AssertionError("waited for $what; controls ${controls()}\nscreen:\n$dump", e)
        }
    }

    /** White pixels (the report's text; the scene art has none) are drawn where [text] stands. */
    private fun drawnWhite(text: String): Boolean {
        // boundsInRoot is in pixels relative to the root, and serves directly as bitmap
        // coordinates.
        val bounds = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot
        var white = false
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The coerceAtMost calls keep the scan inside the bitmap when the node's bounds reach
            // past the view's edge.
            for (x in bounds.left.toInt() until bounds.right.toInt().coerceAtMost(view.width)) {
                for (y in bounds.top.toInt() until bounds.bottom.toInt().coerceAtMost(view.height)) {
                    val pixel = bitmap.getPixel(x, y)
                    // A 250 threshold on each channel accepts near-white pixels from antialiased
                    // glyphs.
                    if (Color.red(pixel) >= 250 && Color.green(pixel) >= 250 && Color.blue(pixel) >= 250) white = true
                }
            }
        }
        return white
    }

    private fun openPlayer(sceneId: String) {
        scenario = ActivityScenario.launch<WhiteNoisePlayerActivity>(WhiteNoisePlayerActivity.createIntent(app, sceneId, null, listOf("正在进入")))
        // The Player timer description appearing is taken as the sign that the player UI has
        // composed.
        await("the player") { compose.onAllNodes(hasContentDescription("Player timer")).fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Requires the report both in the semantics tree and painted white, because a node can exist
     * without its text being visible.
     */
    private fun reportDrawn() = shown("Report title") && drawnWhite("Report title")

    @Test
    fun bedtimeWheelsShowTheHourAndMinute() {
        signIn("13800000210")
        // Enables the reminder through the activity's own ViewModel before the test waits for the
        // time label.
        ActivityScenario.launch<WhiteNoiseSleepSettingsActivity>(Intent(app, WhiteNoiseSleepSettingsActivity::class.java)).also { scenario = it }
            .onActivity { ViewModelProvider(it)[WhiteNoiseSleepSettingsViewModel::class.java].setReminderEnabled(true) }
        await("Sleep detail time label")
        compose.onNodeWithText("Sleep detail time label").performClick()
        await("23 h")
        assertTrue(shown("30 min"))
        // The wheels must show formatted values, never the raw "format" text.
        assertTrue(!shown("format"))
    }

    @Test
    fun timerSheetStartsACountdownThatTicksAndEndsInTheReport() {
        signIn("13800000211")
        openPlayer("rain_night")
        compose.onNodeWithContentDescription("Player timer").performClick()
        await("Timer start")
        val start = compose.onNodeWithText("Timer start").fetchSemanticsNode()
        // A non-zero size shows the button is laid out, not merely present in the semantics tree.
        assertTrue("start ${start.size}", start.size.height > 0 && start.size.width > 0)
        // The ruler's adjust action: up raises the minutes by one.
        val ruler = compose.onNode(hasContentDescription("Timer ", substring = true) and hasContentDescription("minutes", substring = true))
        // The adjust action is sent twice; the test then waits for the ruler's description to read
        // "Timer 2 minutes".
        ruler.performSemanticsAction(SemanticsActions.SetProgress) { it(1f) }
        ruler.performSemanticsAction(SemanticsActions.SetProgress) { it(1f) }
        await("2 minutes") { compose.onAllNodes(hasContentDescription("Timer 2 minutes")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Timer start").performClick()
        // Either text is accepted because a tick may already have passed by the first check.
        await("02:00") { shown("01:5") || shown("02:00") }
        // The countdown ticks with the clock, then the timer's stop ends in the server's report.
        await("01:4") { shown("01:4") }
        // Each poll also advances the looper by a full second, so the two-minute countdown runs
        // out within the 60 s wait.
        await("the report", 60_000) { shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS); reportDrawn() }
        assertEquals("TIMER_END", controls().last())
        // Another scene opened next starts without that report: its stop button shows and
        // hold-to-stop sends the stop, ending in this scene's own report.
        scenario?.close()
        openPlayer("cafe_corner")
        assertTrue(!shown("Report title"))
        val stop = compose.onNodeWithContentDescription("Player stop").fetchSemanticsNode()
        assertTrue("stop ${stop.size}", stop.size.height > 0 && stop.size.width > 0)
        // Holds for 1500 ms to trigger hold-to-stop.
        compose.onNodeWithContentDescription("Player stop").performTouchInput { longClick(durationMillis = 1_500) }
        await("the stop's report") { controls().last() == "STOP" && reportDrawn() }
        assertTrue(shown("你在咖啡"))
    }

    @Test
    fun holdToStopShowsTheReport() {
        signIn("13800000212")
        openPlayer("ocean_wave")
        compose.onNodeWithContentDescription("Player stop").performTouchInput { longClick(durationMillis = 1_500) }
        await("the report") { reportDrawn() }
        assertTrue(shown("海浪"))
    }

    private fun textures(): List<TextureView> {
        var found = emptyList<TextureView>()
        // onActivity runs on the main thread; the result is copied out through found.
        scenario!!.onActivity { found = it.window.decorView.textures() }
        return found
    }

    /**
     * Walks the view tree depth-first and collects every TextureView.
     */
    private fun View.textures(): List<TextureView> = when (this) {
        is TextureView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textures() }
        else -> emptyList()
    }

    @Test
    fun catalogPreviewsTheSceneAndSaysWhyAnUnlockIsRefused() {
        val userId = signIn("13800000213")
        // Credits 7200 seconds of listening so the locked scene can be unlocked today.
        server.area(WhiteNoiseArea::class.java).credit(userId, 7200)
        scenario = ActivityScenario.launch<WhiteNoiseActivity>(
            WhiteNoiseActivity.createIntent(app, "natural", null).putExtra(WhiteNoiseActivity.EXTRA_PREVIEW_STATE, "ocean_wave"),
        )
        await("篝火")
        // The preview scene's muted video is bound to a TextureView while the catalog is open.
        await("the preview") { textures().any { it.surfaceTextureListener != null } }
        compose.onNodeWithText("篝火", substring = true).performClick()
        await("Unlock now")
        // Meanwhile today's unlock (on the device's day) went to another scene (another device): the server refuses.
        val unlock = URL(server.url().trimEnd('/') + "/api/white-noise/unlock").openConnection() as HttpURLConnection
        unlock.requestMethod = "POST"
        unlock.doOutput = true
        unlock.setRequestProperty("Authorization", "Bearer $token")
        unlock.setRequestProperty("Content-Type", "application/json")
        unlock.outputStream.use { it.write("{\"sceneId\":\"snow_cabin\",\"clientTimeZoneId\":\"${java.util.TimeZone.getDefault().id}\"}".toByteArray()) }
        // A 200 confirms the server accepted the other unlock, so the app's unlock that follows is
        // refused and must show the refusal text.
        assertEquals(200, unlock.responseCode)
        compose.onNodeWithText("Unlock now").performClick()
        await("今天已解锁过场景")
    }

    @Test
    fun catalogWhoseLoadFailsOffersARetry() {
        signIn("13800000215")
        // Only the next bootstrap call fails with 503, so the first load fails and the retry
        // succeeds.
        server.failNext("/api/white-noise/bootstrap", 503)
        scenario = ActivityScenario.launch<WhiteNoiseActivity>(WhiteNoiseActivity.createIntent(app, "natural", null))
        await("Retry")
        compose.onNodeWithText("Retry").performClick()
        await("篝火")
    }

    @Test
    fun playerDrawsTheSceneOverItsVideoAndSwipesToTheNext() {
        signIn("13800000214")
        openPlayer("ocean_wave")
        await(" online")
        assertTrue(textures().any { it.surfaceTextureListener != null })
        // Waits for bootstrap so the swipe deck has a next scene to move to.
        await("the swipe deck") { server.requests("/api/white-noise/bootstrap").isNotEmpty() && shown(" online") }
        compose.onRoot().performTouchInput { swipeLeft() }
        await("the next scene") { "SWITCH_SCENE" in controls() }
        var scene: String? = null
        scenario!!.onActivity { scene = (it as WhiteNoisePlayerActivity).viewModel.uiState.value.playerData?.sceneId }
        assertEquals("forest_morning", scene)
        // The swipe settles: a hundred frames later there is still the one switch, to the scene
        // swiped to.
        var frames = 0
        // Uses waitUntil as a frame counter: 100 rounds of 100 ms each gives the swipe 10 s of
        // looper time to settle.
        compose.waitUntil(30_000) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); ++frames >= 100 }
        val switches = server.requests("/api/white-noise/control").filter { it.authorization == "Bearer $token" && it.params["action"] == "SWITCH_SCENE" }
        // Exactly one switch, aimed at forest_morning, means the settling swipe sent no further
        // switches.
        assertEquals(listOf("forest_morning"), switches.map { it.params["targetSceneId"] })
        scenario!!.onActivity { scene = (it as WhiteNoisePlayerActivity).viewModel.uiState.value.playerData?.sceneId }
        assertEquals("forest_morning", scene)
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the server choose a free port; the property points the app at it before
            // any test launches an activity.
            server = StandInServer().start(0)
            System.setProperty("somo.baseUrl", server.url())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
            // Clearing the property keeps later classes from reaching the stopped server.
            System.clearProperty("somo.baseUrl")
        }
    }
}
