/*
 * Schedules a one-shot broadcast for the next local midnight through AlarmManager, carrying the
 * intent that WidgetContentRefresher builds for the day-boundary action; if the alarm service is
 * absent or scheduling throws, nothing is armed.
 */
package app.privarex

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentRefresher
import java.util.Calendar

/**
 * Arms the PrivaRex day-boundary broadcast for the next local midnight (request code 5720389);
 * the receiver re-arms it each time it fires.
 */
object DayBoundaryDispatcher {

    fun dispatchDayBoundary(context: Context) {
        val appContext = context.applicationContext
        val alarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        // Adding a day before zeroing the time fields gives tomorrow's midnight even when this
        // runs exactly at 00:00:00, so 23:59 on the 5th yields 00:00 on the 6th.
        val next = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val intent = WidgetContentRefresher.internalActionIntent(
            appContext,
            "com.soltarex.somo.action.WIDGET_PRIVAREX_DAY_BOUNDARY"
        )
        runCatching {
            // RTC does not wake a sleeping device, and the same request code with an equal intent
            // gives the same PendingIntent, so a repeated call replaces the pending alarm rather
            // than adding one.
            alarmManager.set(
                AlarmManager.RTC,
                next,
                PendingIntent.getBroadcast(
                    appContext,
                    5720389,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }
    }
}
