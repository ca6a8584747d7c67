package com.soltarex.somo.feature.whitenoise.ui

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.whitenoise2.BedtimeTime
import com.soltarex.somo.App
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
import standin.StandInServer

/**
 * From the running app: the sleep settings screen (its view model from the DI
 * graph) turns the reminder on, saves a bedtime and the weekdays per user, and the reminder
 * scheduler sets one alarm per chosen weekday for the reminder receiver; switching it off clears
 * them, and another user starts from the defaults.
 */
@RunWith(RobolectricTestRunner::class)
class WhiteNoiseSleepSettingsJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun idleUntil(done: () -> Boolean): Boolean {
        repeat(100) {
            if (done()) return true
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return done()
    }

    private fun signIn(phone: String) {
        val (userId, token) = server.area(LoginArea::class.java).signIn(phone, "Ada")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ada")
    }

    private fun open(): WhiteNoiseSleepSettingsViewModel {
        val activity = Robolectric.buildActivity(WhiteNoiseSleepSettingsActivity::class.java, Intent()).setup().get()
        return ViewModelProvider(activity)[WhiteNoiseSleepSettingsViewModel::class.java]
    }

    @Test
    fun bedtimeAndWeekdaysAreKeptPerUserAndScheduled() {
        signIn("13800000085")
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val vm = open()
        vm.setReminderEnabled(true)
        vm.showTimeSheet()
        vm.updatePendingBedtime(BedtimeTime(22, 15))
        vm.confirmBedtime()
        vm.toggleDay(7)
        assertTrue(idleUntil { alarms.scheduledAlarms.size == 6 })
        val receiver = shadowOf(alarms.scheduledAlarms.first().operation).savedIntent
        assertEquals("app.reminder.WhiteNoiseReminderReceiver", receiver.component!!.className)

        // Opened again: the saved values come back.
        val again = open()
        assertTrue(again.uiState.value.isReminderEnabled)
        assertEquals(BedtimeTime(22, 15), again.uiState.value.bedtime)
        assertEquals((1..6).toSet(), again.uiState.value.repeatDays)

        again.setReminderEnabled(false)
        assertTrue(idleUntil { alarms.scheduledAlarms.isEmpty() })

        // Another user has their own settings.
        signIn("13800000086")
        assertFalse(open().uiState.value.isReminderEnabled)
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
