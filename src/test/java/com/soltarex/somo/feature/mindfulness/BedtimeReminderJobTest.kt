package com.soltarex.somo.feature.mindfulness

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.reminder.WhiteNoiseReminderReceiver
import app.whitenoise.BedtimeSettingsStore
import app.whitenoise2.BedtimeTime
import com.soltarex.somo.App
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity
import dagger.hilt.android.EntryPointAccessors
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import reminder.ReminderEntryPoint
import standin.LoginArea
import standin.StandInServer

/**
 * From the app's start: with the bedtime reminder on for Monday, Wednesday and Friday at 22:30, a boot
 * (the system broadcast to the manifest's receiver) arms one alarm per chosen weekday; the alarm posts the notification and
 * re-arms, a clock change reschedules, and the notification opens white noise.
 */
@RunWith(RobolectricTestRunner::class)
class BedtimeReminderJobTest {

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    /** Idles the main looper until [done] holds (the receivers' work runs on background threads), for at most 30 s. */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(30)
        }
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    private fun reminderAlarms() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .filter { shadowOf(it.operation).savedIntent.action == WhiteNoiseReminderReceiver.ACTION_BEDTIME_REMIND }

    @Test
    fun bootArmsOneAlarmPerWeekday_alarmNotifies_notificationOpensWhiteNoise() {
        val (userId, token) = server.area(LoginArea::class.java).signIn("13800000071", "Ann")
        app.sessionManager.setHasShowPrivacy(true)
        app.sessionManager.storeAuthInfo(token = token, userId = userId, nickname = "Ann")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val graph = EntryPointAccessors.fromApplication(app, ReminderEntryPoint::class.java) as AppComponentImpl
        val settings = graph.bedtimeSettingsStoreProvider.get() as BedtimeSettingsStore
        // Enabled last: the sign-in's own reschedule (a background login task) sees either no reminder or all of it.
        settings.setBedtime(BedtimeTime(22, 30))
        settings.setRepeatDays(setOf(1, 3, 5))
        settings.setReminderEnabled(true)

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        var alarms = reminderAlarms()
        idleUntil("the boot's alarms") { reminderAlarms().also { alarms = it }.size == 3 }
        val days = alarms.map { alarm ->
            val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
            assertEquals(22, at.get(Calendar.HOUR_OF_DAY))
            assertEquals(30, at.get(Calendar.MINUTE))
            at.get(Calendar.DAY_OF_WEEK)
        }
        assertEquals(listOf(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY), days.sorted())

        // The alarm goes off: the reminder is posted and the alarms are armed again.
        alarms.first().operation!!.send()
        idleUntil("the reminder") { notifications().isNotEmpty() && reminderAlarms().size == 3 }
        val notification = notifications().single()
        // A clock change reschedules them from the stored settings (the bedtime is 23:00 now).
        settings.setBedtime(BedtimeTime(23, 0))
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED).setPackage(app.packageName))
        val hours = { reminderAlarms().map { Calendar.getInstance().apply { timeInMillis = it.triggerAtTime }.get(Calendar.HOUR_OF_DAY) } }
        idleUntil("the rescheduled alarms") { hours() == List(3) { 23 } }
        notification.contentIntent.send()
        // The tap starts the task stack launcher -> white noise (nextStartedActivity pops the latest first).
        val stack = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed()
        assertEquals(
            listOf("com.soltarex.somo.MainActivity", "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity"),
            stack.map { it.component!!.className },
        )
        assertEquals("push_white_noise", stack.last().getStringExtra("white_noise_entry_source"))
        // White noise opens from that intent.
        val whiteNoise = Robolectric.buildActivity(WhiteNoiseActivity::class.java, stack.last()).setup().get()
        assertFalse(whiteNoise.isFinishing)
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
