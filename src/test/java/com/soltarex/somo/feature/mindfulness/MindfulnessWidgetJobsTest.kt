/*
 * Tests the widget pieces that run on a plain Application. These are the PrivaRex state store and
 * fallback display, the refresher's hourly alarm, the day-boundary alarm, and the week widget's
 * cell builder. setUp initializes XhsKV before each test, since the stored state is read through
 * it. The alarm and widget checks read Robolectric's shadow AlarmManager and AppWidgetManager,
 * which Robolectric resets for each test.
 */
package com.soltarex.somo.feature.mindfulness

import android.app.AlarmManager
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.privarex.DayBoundaryDispatcher
import app.privarex.GlowPhase
import app.privarex.PhaseThresholds
import app.privarex.PlaybackAction
import app.privarex.PrivaRexDisplays
import app.privarex.PrivaRexPlaybackState
import app.privarex.PrivaRexStateStore
import app.privarex.PrivaRexWidgetStrings
import app.privarex.WidgetState
import app.widget.mindfulness.PracticeMode
import app.widget.mindfulness.WeekWidgetUpdater
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetCompletedDay
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentSnapshot
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetDaySnapshot
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import com.lorvodex.xhs.xhsstorage.XhsKV
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetInternalActionReceiver
import com.soltarex.somo.feature.history.mindfulness.widget.dailysign.StaticDailyWidgetProvider
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The mindfulness widgets at the level that needs no app graph: the PrivaRex widget's
 * stored playback and its logged-out card, the hourly tick and the day-boundary alarm of
 * the widget refresh; the week widget's cells.
 * A plain Application keeps Hilt's App out; the widget classes read SomoKV over XhsKV.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MindfulnessWidgetJobsTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        XhsKV.initialize(context, false)
    }

    @Test
    fun privaRex_playbackState_roundTripsAndClearKeepsRevision() {
        // A playing state with accumulated time, which isActive must report as active.
        PrivaRexStateStore.savePlayback(PrivaRexPlaybackState(widgetId = 7, anchorMillis = 1000L, accumulatedMillis = 4000L, revision = 3))
        val loaded = PrivaRexStateStore.loadPlayback()
        assertEquals(7, loaded.widgetId)
        assertTrue(loaded.isActive())
        // Clearing stops playback but keeps the revision, so the reloaded state still carries
        // revision 3.
        PrivaRexStateStore.clearPlayback()
        val cleared = PrivaRexStateStore.loadPlayback()
        assertFalse(cleared.isPlaying)
        assertEquals(3, cleared.revision)
        // 4 s of audio is the reflection phase; past 18.75 s playback has ended.
        assertEquals(GlowPhase.REFLECTION, PhaseThresholds.phaseAt(4000L))
        assertNull(PhaseThresholds.phaseAt(18_750L))
    }

    @Test
    fun privaRex_loggedOutCard_opensLoginWithoutPlayControl() {
        // Six strings; the last one must come back as the loginAction.
        val strings = PrivaRexWidgetStrings("prompt", "Day ", "echo", "title", "subtitle", "login")
        // Passing null as the first argument must yield the logged-out display.
        val display = PrivaRexDisplays.fallbackDisplay(null, strings)
        assertEquals(WidgetState.LOGGED_OUT, display.state)
        assertEquals(PlaybackAction.OPEN_LOGIN, display.cardClick)
        assertFalse(display.showPlaybackControl)
        assertEquals("login", display.loginAction)
    }

    @Test
    fun widgetRefresh_hourlyTickOnlyWhileAWidgetIsInstalled() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // With no widget bound, the refresher must set no alarm.
        WidgetContentRefresher.scheduleHourlyTick(context)
        assertNull("no widget installed, no tick", alarms.nextScheduledAlarm)

        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        // The shadow must allow binding before bindAppWidgetIdIfAllowed succeeds; id 11 is bound
        // to the daily widget provider.
        widgets.setAllowedToBindAppWidgets(true)
        AppWidgetManager.getInstance(context)
            .bindAppWidgetIdIfAllowed(11, ComponentName(context, StaticDailyWidgetProvider::class.java))
        WidgetContentRefresher.scheduleHourlyTick(context)
        val tick = alarms.nextScheduledAlarm
        assertNotNull(tick)
        // The alarm repeats hourly and first fires on a whole hour of epoch time: the trigger
        // modulo 3 600 000 is 0, as 7 200 000 would be but not 7 200 001.
        assertEquals(3_600_000L, tick!!.interval)
        assertEquals(0L, tick.triggerAtTime % 3_600_000L)
    }

    @Test
    fun widgetRefresh_dayBoundaryAlarmAtNextLocalMidnight() {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        DayBoundaryDispatcher.dispatchDayBoundary(context)
        val alarm = alarms.nextScheduledAlarm
        assertNotNull(alarm)
        // Calendar.getInstance reads the trigger in the default zone, so 00:00 means midnight in
        // the JVM's zone, and the time must also lie in the future.
        val at = Calendar.getInstance().apply { timeInMillis = alarm!!.triggerAtTime }
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, at.get(Calendar.MINUTE))
        assertTrue(alarm!!.triggerAtTime > System.currentTimeMillis())
        // The receiver that the alarm reaches builds its own explicit intents.
        val intent = WidgetInternalActionReceiver.buildIntent(context, "com.soltarex.somo.action.WIDGET_PRIVAREX_DAY_BOUNDARY")
        // The component names the receiver class, which makes the intent explicit.
        assertEquals(WidgetInternalActionReceiver::class.java.name, intent.component!!.className)
    }

    @Test
    fun weekWidget_marksPractisedDaysAndTapsOpenReviewTodayOrMakeup() {
        val zone = TimeZone.getTimeZone("Asia/Shanghai")
        val now = System.currentTimeMillis()
        val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = zone }
        // Today's key is computed in the snapshot's zone, so it matches the day and the completed
        // entry below.
        val today = fmt.format(now)
        val day = WidgetDaySnapshot(today, 1, "愿你今天平静", "https://cdn.example/w.png", "慢慢吸气", listOf("看见此刻"), "今日平静", 2)
        // The snapshot holds today's content, marks today completed and stays valid for another
        // hour from now.
        val snapshot = WidgetContentSnapshot(
            ownerUserId = "u1", timeZone = zone.id, focusedDays = 1, inlinePlaybackEnabled = true,
            days = listOf(day), completedDays = listOf(WidgetCompletedDay(today, null)),
            generatedAtMillis = now, expiresAtMillis = now + 3_600_000L, contentVersion = "v1",
        )
        val display = WeekWidgetUpdater.buildDisplay(context, snapshot, now)
        // The week is always shown as seven cells, exactly one of them marked as today.
        assertEquals(7, display.dayCells.size)
        val todayCell = display.dayCells.single { it.isToday }
        assertTrue(todayCell.isCompleted)
        assertEquals(PracticeMode.REVIEW, todayCell.clickKind)
        // Earlier days of the week without a practice open a make-up.
        display.dayCells.filter { !it.isToday && !it.isCompleted && it.targetDate != null && it.targetDate!! < today }
            .forEach { assertEquals(PracticeMode.MAKEUP, it.clickKind) }
    }
}
