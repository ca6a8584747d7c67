package app.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * The white-noise bedtime reminder: each chosen weekday's alarm arrives here and posts the
 * notification that opens white noise; boot, package update and time or zone changes reschedule
 * every alarm. The work runs after onReceive through goAsync.
 */
class WhiteNoiseReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        when {
            action == ACTION_BEDTIME_REMIND -> ReminderBroadcasts.launchAsync(this, context, action, true)
            ReminderBroadcasts.isReschedulingAction(action) -> ReminderBroadcasts.launchAsync(this, context, action, false)
        }
    }

    companion object {
        const val ACTION_BEDTIME_REMIND = "com.soltarex.somo.whitenoise.BEDTIME_REMIND"
    }
}
