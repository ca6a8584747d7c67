package com.soltarex.somo.feature.mindfulness

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.widget.mindfulness.WeekWidgetIds
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.dailysign.StaticDailyWidgetProvider
import com.soltarex.somo.feature.history.mindfulness.widget.weekmindfulness.WeekMindfulnessWidgetProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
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
import standin.LoginArea
import standin.MindfulnessArea
import standin.StandInServer

/**
 * From the app's start: a signed-in user with today practised adds the daily-sign and week widgets;
 * the WIDGET_ADDED refresh fetches /api/widget/content, saves the snapshot and redraws both; their taps open today's practice and the practice of a day; a date change (the system broadcast) refreshes again.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetJobsFromStartTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Idles the main looper until [done] holds (the refreshes run on background threads), for at most 30 s. */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
    }

    @Test
    fun widgets_drawTheServersSnapshot_tapsOpenThePractice_dateChangeRefreshes() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000051", "Ann")
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        server.area(MindfulnessArea::class.java).complete(userId, today, "愿我平静")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ann")
        PrivacyChecker.onPrivacyAgreed()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val network = app.networkStarter.loadAsync(false)
        idleUntil("the network start") { network.isCompleted }

        // The launcher adds the two widgets.
        val manager = AppWidgetManager.getInstance(app)
        val daily = shadowOf(manager).createWidget(StaticDailyWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        val week = shadowOf(manager).createWidget(WeekMindfulnessWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        idleUntil("the user's snapshot and the drawn week") {
            WidgetContentStore.loadSnapshot()?.ownerUserId == userId &&
                shadowOf(manager).getViewFor(week)?.findViewById<android.widget.TextView>(WeekWidgetIds.dateIds[0])?.text?.isNotEmpty() == true
        }

        val fetched = server.requests("/api/widget/content").size
        assertTrue(fetched >= 1)
        val snapshot = WidgetContentStore.loadSnapshot()!!
        assertEquals(userId, snapshot.ownerUserId)
        assertEquals(today, snapshot.days.first().targetDate)
        assertTrue(snapshot.isCompleted(today))
        assertEquals(1, snapshot.focusedDays)

        // Week widget: this week's dates; tapping today's cell opens the practice of that date.
        val weekView = shadowOf(manager).getViewFor(week)!!
        // At the widget's 340x170 dp the seven days stand side by side, each with its date.
        val dp = app.resources.displayMetrics.density
        weekView.measure(View.MeasureSpec.makeMeasureSpec((340 * dp).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((170 * dp).toInt(), View.MeasureSpec.EXACTLY))
        weekView.layout(0, 0, weekView.measuredWidth, weekView.measuredHeight)
        val cells = WeekWidgetIds.dayIds.map { weekView.findViewById<View>(it)!! }
        assertTrue(cells.all { it.width > 0 && it.height > 0 } && cells.zipWithNext().all { (a, b) -> a.right <= b.left })
        assertTrue(WeekWidgetIds.dateIds.all { weekView.findViewById<View>(it)!!.width > 0 })
        val dates = WeekWidgetIds.dateIds.map { weekView.findViewById<android.widget.TextView>(it)!!.text.toString() }
        val todayIndex = dates.indexOf(today.substring(8).trimStart('0'))
        assertTrue("today in $dates", todayIndex >= 0)
        weekView.findViewById<View>(WeekWidgetIds.dayIds[todayIndex])!!.performClick()
        val dayIntent = shadowOf(app).nextStartedActivity
        assertEquals("com.soltarex.somo.action.OPEN_MINDFULNESS_DATE", dayIntent.action)
        assertEquals(today, dayIntent.getStringExtra("extra_mindfulness_target_date"))

        // Daily sign: its card opens today's practice.
        shadowOf(manager).getViewFor(daily)!!.findViewById<View>(R.id.fl_widget_daily_root)!!.performClick()
        assertEquals("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS", shadowOf(app).nextStartedActivity.action)

        // Refresh: the widgets keep the hourly tick, and a date change refreshes the snapshot.
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertTrue(alarms.any { it.interval == 3_600_000L })
        app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        idleUntil("the date change's refresh") { server.requests("/api/widget/content").size > fetched }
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
