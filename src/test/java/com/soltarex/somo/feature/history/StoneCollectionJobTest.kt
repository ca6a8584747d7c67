/*
 * Checks the stone collection's bracelet and timeline against a StandInServer seeded with one
 * practice two days ago and one emotion card. signIn creates a user, grants privacy consent, fakes
 * an internet-capable network and starts the network layer; MainActivity is then set up, its
 * MindfulnessStoneCollectionViewModel is taken from ViewModelProvider and refreshed. The loaded
 * page is read from the events replay cache and checked bead by bead, using day offsets in
 * GMT+08:00 and the targetDate of the last /api/bracelet request.
 */
package com.soltarex.somo.feature.history

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.HistoryActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.MainActivity
import androidx.lifecycle.ViewModelProvider
import app.history.bracelet.EmotionBraceletViewTracker
import app.history.bracelet.Makeup
import app.history.bracelet.Review
import com.soltarex.somo.feature.history.mindfulness.ui.MindfulnessStoneCollectionViewModel
import standin.MindfulnessArea
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.HistoryArea
import standin.StandInServer

/**
 * From the running app: the stone collection's view model (from the app's DI graph,
 * as the screen gets it) loads the 30 beads ending today from /api/bracelet: a practised day opens
 * its review, an earlier empty day offers a make-up, today starts today's practice; the user's
 * emotion cards become the timeline.
 */
@RunWith(RobolectricTestRunner::class)
class StoneCollectionJobTest {

    /**
     * A getter, so each use reads the current test application.
     */
    private val app get() = ApplicationProvider.getApplicationContext<App>()
    /**
     * Looked up on the shared server at each access; paintCard on it creates the card that becomes
     * the timeline item.
     */
    private val cards get() = server.area(HistoryArea::class.java)

    /** A signed-in user who agreed to the privacy policy, with the app's network started. */
    private fun signIn(phone: String): String {
        val user = server.state().createUser(phone)
        app.sessionManager.setHasShowPrivacy(true)
        // The session is stored before the network starts, so the first load already runs as this
        // user.
        app.sessionManager.storeAuthInfo(token = server.state().openSession(user, null), userId = user.userId, nickname = "小满")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        SomoKV.setPrivacyPolicyAgreed(true)
        PrivacyChecker.onPrivacyAgreed()
        val network = app.networkStarter.loadAsync(false)
        idleUntil { network.isCompleted }
        return user.userId
    }

    /**
     * Runs main-looper tasks due within 100 ms, then sleeps 20 ms, until the condition holds or 10
     * seconds pass; on timeout it returns without failing.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** The semantics nodes of every compose view in [root] (dialogs hang on the decor view). */
    private fun nodes(root: View): List<SemanticsNode> = when (root) {
        is ComposeView -> ((root.getChildAt(0) as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true) ?: emptyList())
        is ViewGroup -> (0 until root.childCount).flatMap { nodes(root.getChildAt(it)) }
        else -> emptyList()
    }

    private fun labels(n: SemanticsNode) =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())

    private fun click(root: View, label: String) {
        val node = nodes(root).first { n -> labels(n).contains(label) && n.config.getOrNull(SemanticsActions.OnClick) != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(5) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    /**
     * ISO date of today plus offset days in GMT+08:00: day(0) is today, day(-1) yesterday, day(-2)
     * the practised day.
     */
    private fun day(offset: Long) = java.time.LocalDate.now(java.time.ZoneId.of("GMT+08:00")).plusDays(offset).toString()

    @Test
    fun beadsOfTheMonth_fromTheUsersPractices() {
        val userId = signIn("13900000051")
        // The returned practice's sessionId should come back as the review action of that day's
        // bead.
        val practice = server.area(MindfulnessArea::class.java).complete(userId, day(-2), "愿我平静")
        val cardId = cards.paintCard(userId, "傍晚的海风很轻", "晴")
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // ViewModelProvider on the home activity gives the view model instance that the screen
        // itself uses.
        val stones = ViewModelProvider(home)[MindfulnessStoneCollectionViewModel::class.java]
        // refresh() starts the load; its result is published to events, whose replay cache the
        // test polls.
        stones.refresh()
        idleUntil { stones.events.replayCache.isNotEmpty() }

        // single() demands exactly one published result; getOrThrow rethrows a failed load.
        val page = stones.events.replayCache.single().getOrThrow()
        assertEquals(day(0), server.requests("/api/bracelet").last().params["targetDate"])
        // 30 beads, the last of them today.
        assertEquals(30, page.beads.size)
        // Only the practised day counts as focused.
        assertEquals(1, page.focusedDayCount)
        fun bead(offset: Long) = page.beads.single { it.date == day(offset) }
        // Today's bead leads to today's practice, yesterday's unpractised bead to a make-up, and
        // the practised bead to its review.
        assertEquals(EmotionBraceletViewTracker, bead(0).action)
        assertEquals(Makeup(day(-1)), bead(-1).action)
        assertEquals(Review(practice.sessionId), bead(-2).action)
        assertTrue(bead(-2).imageURLString.orEmpty().startsWith(server.url() + "media/stone-"))
        // mapNotNull drops timeline items that carry no card id.
        assertEquals(listOf(cardId), page.timelineItems.mapNotNull { it.liveCardId })
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // start(0) picks a free port; an image delay of 0 serves images at once.
            server = StandInServer().start(0)
            server.state().imageDelayMillis = 0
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
