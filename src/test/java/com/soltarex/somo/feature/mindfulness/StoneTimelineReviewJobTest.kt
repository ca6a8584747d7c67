package com.soltarex.somo.feature.mindfulness

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import app.history.bracelet.MindfulnessSnapshot
import app.mindfulness3.MindfulnessStoneCollectionHeaderView
import app.mindfulness3.StoneBeadView
import com.soltarex.somo.App
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessStoneCollectionRootView
import com.soltarex.somo.feature.history.mindfulness.views.MindfulnessTimelineCellView
import com.soltarex.somo.feature.history.ui.SolveVelActivity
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
import standin.MindfulnessArea
import standin.StandInServer

/**
 * From the app's start: the stone collection opens as the page after practice and the
 * widgets ask for it (SolveVelActivity with extra_initial_timeline_filter=MINDFULNESS): beads by day and the timeline; the
 * "全部" filter brings the emotion cards; a tap on a finished day's bead opens the read-only review of that session in the
 * overlay, as does a tap on that session's card in the timeline; a tap on an emotion card opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class StoneTimelineReviewJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun day(offset: Long) = java.time.LocalDate.now(java.time.ZoneId.of("GMT+08:00")).plusDays(offset).toString()

    private fun <T : View> find(root: View, type: Class<T>): List<T> = when {
        type.isInstance(root) -> listOf(type.cast(root)!!)
        root is ViewGroup -> (0 until root.childCount).flatMap { find(root.getChildAt(it), type) }
        else -> emptyList()
    }

    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun stonePage_beadOpensTheReview_cardOpensTheDetail() {
        val user = server.state().createUser("13900000071")
        val practice = server.area(MindfulnessArea::class.java).complete(user.userId, day(-2), "愿我平静")
        val cardId = server.area(HistoryArea::class.java).paintCard(user.userId, "傍晚的海风很轻", "晴")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = server.state().openSession(user, null), userId = user.userId, nickname = "小满")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        SomoKV.setPrivacyPolicyAgreed(true)
        PrivacyChecker.onPrivacyAgreed()
        val network = app.networkStarter.loadAsync(false)
        idleUntil { network.isCompleted }

        // The page the practice's wallpaper card and the widgets open.
        val intent = Intent().setClassName(app, SolveVelActivity::class.java.name).putExtra("extra_initial_timeline_filter", "MINDFULNESS")
        val page = Robolectric.buildActivity(SolveVelActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        idleUntil { find(root, MindfulnessStoneCollectionHeaderView::class.java).isNotEmpty() }
        assertEquals(day(0), server.requests("/api/bracelet").last().params["targetDate"])
        idleUntil { find(root, MindfulnessTimelineCellView::class.java).isNotEmpty() }
        val host = page.getHost()
        // New status-bar insets: the next frame's pre-draw moves the list's first row below the header again (run at once,
        // so no page load in between redoes the padding).
        val stones = find(root, MindfulnessStoneCollectionRootView::class.java).single()
        val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 90, 0, 60)).build()
        ViewCompat.dispatchApplyWindowInsets(stones, bars)
        stones.viewTreeObserver.dispatchOnPreDraw()
        assertEquals(90 + stones.computeProfileHeight(), stones.recyclerView.paddingTop)

        // The finished session's card in the mindfulness timeline: the review of that session in the overlay.
        find(root, MindfulnessTimelineCellView::class.java).single().performClick()
        idleUntil { host.isShown() }
        assertTrue(host.hostState!!.isReadOnlyReview)
        assertEquals(practice.sessionId, host.hostState!!.session.sessionId)
        host.hideImmediately()

        // The bead of the finished day: the same review.
        val bracelet = find(root, MindfulnessStoneCollectionHeaderView::class.java).single().braceletView
        val bead = find(bracelet, StoneBeadView::class.java).single { it.model.date == day(-2) }
        tap(bracelet, (bead.left + bead.right) / 2f, (bead.top + bead.bottom) / 2f)
        idleUntil { host.isShown() }
        assertTrue(host.hostState!!.isReadOnlyReview)
        assertEquals(practice.sessionId, host.hostState!!.session.sessionId)
        host.hideImmediately()

        // 全部: the emotion card joins the timeline; a tap opens its detail.
        find(root, TextView::class.java).first { it.text == "全部" }.performClick()
        idleUntil { find(root, MindfulnessTimelineCellView::class.java).size == 2 }
        find(root, MindfulnessTimelineCellView::class.java).first().performClick()
        val detail = shadowOf(page).nextStartedActivity
        assertEquals("com.soltarex.somo.action.OPEN_HISTORY_EMOTION_DETAIL", detail.action)
        assertEquals(cardId, detail.getLongExtra("extra_card_id", 0L))

        // A bead scrolled away during its stone's fade and back again shows the stone fully.
        val content = page.findViewById<ViewGroup>(android.R.id.content)
        val again = StoneBeadView(page, bead.model)
        content.addView(again)
        again.setStoneDrawable(ColorDrawable(Color.GRAY), true)
        content.removeView(again)
        content.addView(again)
        assertEquals(1f, again.stoneView!!.alpha)
    }

    /** A scroll that half-collapses the header fades the weekday labels under the bracelet with it. */
    @Test
    fun collapsingHeader_fadesTheWeekdayLabels() {
        val snapshot = MindfulnessSnapshot("", 0, "", "2026年12月", listOf("一", "二", "三", "四", "五", "六", "日"), emptyList(), emptyList(), 1, 1, null, null)
        val header = MindfulnessStoneCollectionHeaderView(app, snapshot)
        header.applyProgress(0.5f)
        assertEquals(0.3f, (header.beadViews.first().parent as View).alpha, 0.01f)
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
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
