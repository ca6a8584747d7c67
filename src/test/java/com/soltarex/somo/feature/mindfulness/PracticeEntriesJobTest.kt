package com.soltarex.somo.feature.mindfulness

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.history.mindfulness.widget.weekmindfulness.WeekMindfulnessWidgetProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
import standin.LoginArea
import standin.MindfulnessArea
import standin.StandInServer

/**
 * From the app's start, as MainActivity receives the entries: the practice of a date the widget
 * snapshot marks finished opens as the read-only review of that session (its wish as it ended); a missed earlier day opens a
 * make-up practice for that date; a start from the SMS link to the practice opens today's practice.
 */
@RunWith(RobolectricTestRunner::class)
class PracticeEntriesJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun idle(rounds: Int) = repeat(rounds) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    private fun day(offset: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + offset * 86_400_000L))

    @Test
    fun datedReviewMakeupAndSmsEntries_openTheirPractice() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000061", "Ann")
        val practices = server.area(MindfulnessArea::class.java)
        val finished = practices.complete(userId, day(-1), "愿我被温柔以待")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ann")
        PrivacyChecker.onPrivacyAgreed()
        // A cold start from the SMS link to the practice: today's practice.
        val sms = Intent(Intent.ACTION_VIEW).setClass(app, MainActivity::class.java).putExtra("com.soltarex.somo.extra.SMS_LINK", "somox://mind")
        val controller = Robolectric.buildActivity(MainActivity::class.java, sms).setup()
        idle(60)
        val host = controller.get().getHost()
        assertTrue(host.isShown())
        assertEquals(day(0), host.hostState!!.session.targetDate)
        assertEquals("HOME_ENTRY", practices.practice(userId, day(0))!!.source)
        host.hideImmediately()

        // A week widget on the home screen keeps the snapshot MainActivity reads for the date's mode.
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(WeekMindfulnessWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        idle(40)

        // Yesterday, finished: the review of that session.
        controller.newIntent(Intent("com.soltarex.somo.action.OPEN_MINDFULNESS_DATE").putExtra("extra_mindfulness_target_date", day(-1)))
        idle(60)
        assertTrue(host.isShown())
        assertTrue(host.hostState!!.isReadOnlyReview)
        assertEquals(finished.sessionId, host.hostState!!.session.sessionId)
        assertEquals("愿我被温柔以待", host.hostState!!.session.selectedWishText)

        // Two days ago, missed: a make-up practice of that date.
        controller.newIntent(Intent("com.soltarex.somo.action.OPEN_MINDFULNESS_DATE").putExtra("extra_mindfulness_target_date", day(-2)))
        idle(60)
        assertFalse(host.hostState!!.isReadOnlyReview)
        assertEquals(day(-2), host.hostState!!.session.targetDate)
        assertEquals("BRACELET_MAKEUP", practices.practice(userId, day(-2))!!.source)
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
