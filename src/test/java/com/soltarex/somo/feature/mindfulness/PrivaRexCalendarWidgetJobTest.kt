package com.soltarex.somo.feature.mindfulness

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.privarex.PrivaRexStateStore
import com.soltarex.somo.App
import com.soltarex.somo.MainActivity
import com.soltarex.somo.basework.common.PrivacyChecker
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.mindfulness.widget.calendar.MindfulnessCalendarWidgetProvider
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentStore
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexPlaybackService
import com.soltarex.somo.feature.history.mindfulness.widget.privarex.PrivaRexWidgetProvider
import java.time.LocalDate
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
 * From the app's start, for the calendar and PrivaRex 2x2 widgets: both are drawn from the snapshot that
 * /api/widget/content gives; the calendar opens the history (mindfulness timeline filter), PrivaRex's card today's practice;
 * a tap on PrivaRex's play button starts
 * the practice music (a widget practice session on the server), a second tap pauses it keeping the time heard, and a
 * third tap resumes from there (the time heard is capped at 12 s).
 */
@RunWith(RobolectricTestRunner::class)
class PrivaRexCalendarWidgetJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun idle(rounds: Int) = repeat(rounds) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(30)
    }

    /** The system starts the service the receiver asked for. */
    private fun runStartedService(): PrivaRexPlaybackService {
        val intent = shadowOf(app).nextStartedService
        assertEquals(PrivaRexPlaybackService.ACTION_PLAY, intent.action)
        return Robolectric.buildService(PrivaRexPlaybackService::class.java, intent).create().startCommand(0, 1).get()
    }

    @Test
    fun calendarAndPrivaRex_drawnFromSnapshot_privaRexPlaysPausesWithinCap() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000072", "Ann")
        val today = LocalDate.now()
        server.area(MindfulnessArea::class.java).complete(userId, today.minusDays(1).toString(), "愿我平静")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ann")
        PrivacyChecker.onPrivacyAgreed()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(30)

        val manager = AppWidgetManager.getInstance(app)
        val calendar = shadowOf(manager).createWidget(MindfulnessCalendarWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        val priva = shadowOf(manager).createWidget(PrivaRexWidgetProvider::class.java, android.R.layout.simple_list_item_1)
        idle(60)
        val snapshot = WidgetContentStore.loadSnapshot()!!
        assertTrue(snapshot.isCompleted(today.minusDays(1).toString()))

        // Calendar: this month, today's wish from the snapshot; its card opens the history with the mindfulness timeline filter.
        val calendarView = shadowOf(manager).getViewFor(calendar)!!
        assertEquals(today.monthValue.toString(), calendarView.findViewById<TextView>(R.id.tv_widget_mindfulness_calendar_month)!!.text.toString())
        assertEquals(snapshot.dayFor(today.toString())!!.title, calendarView.findViewById<TextView>(R.id.tv_widget_mindfulness_calendar_wish)!!.text.toString())
        calendarView.findViewById<View>(R.id.fl_widget_mindfulness_calendar_root)!!.performClick()
        val history = shadowOf(app).nextStartedActivity
        assertEquals("com.soltarex.somo.action.OPEN_HISTORY", history.action)
        assertEquals("MINDFULNESS", history.getStringExtra("extra_initial_timeline_filter"))

        // PrivaRex: the day count from the snapshot; its card opens today's practice; the play button starts the music and a widget session.
        val privaView = shadowOf(manager).getViewFor(priva)!!
        assertTrue(privaView.findViewById<TextView>(R.id.tv_widget_privarex_day)!!.text.endsWith("${snapshot.focusedDays}"))
        privaView.findViewById<View>(R.id.fl_widget_privarex_root)!!.performClick()
        assertEquals("com.soltarex.somo.action.OPEN_TODAY_MINDFULNESS", shadowOf(app).nextStartedActivity.action)
        privaView.findViewById<View>(R.id.fl_widget_privarex_play)!!.performClick()
        idle(5)
        var service = runStartedService()
        idle(20)
        assertTrue(PrivaRexStateStore.loadPlayback().isActive())
        val practice = server.area(MindfulnessArea::class.java).practice(userId, today.toString())!!
        assertEquals("WIDGET", practice.source)
        assertEquals("ACCEPT", practice.progressStep)

        // A second tap pauses: the time heard is kept (under the 12 s cap) and the run stops itself.
        idle(10)
        val play = { shadowOf(manager).getViewFor(priva)!!.findViewById<View>(R.id.fl_widget_privarex_play)!!.performClick() }
        play()
        idle(5)
        val paused = PrivaRexStateStore.loadPlayback()
        assertFalse(paused.isPlaying)
        assertTrue("${paused.accumulatedMillis}", paused.accumulatedMillis in 1L until 12_000L)
        assertTrue(shadowOf(service).isStoppedBySelf)

        // A third tap resumes from the time heard, which goes on growing.
        play()
        idle(5)
        service = runStartedService()
        val resumed = PrivaRexStateStore.loadPlayback()
        assertTrue(resumed.isActive())
        assertEquals(paused.accumulatedMillis, resumed.accumulatedMillis)
        idle(5)
        play()
        idle(5)
        assertTrue(PrivaRexStateStore.loadPlayback().accumulatedMillis > paused.accumulatedMillis)
        assertTrue(shadowOf(service).isStoppedBySelf)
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
