/*
 * Handles a reminder broadcast: it looks up the reminder dependencies through a Hilt entry point
 * on the application, may send the bedtime reminder, and then suspends until the scheduler's
 * background reschedule completes.
 */
package app.reminder

import android.content.Context
import app.whitenoise.BedtimeSettingsStore
import com.soltarex.somo.AppComponentImpl
import com.soltarex.somo.basework.common.utils.SomoLog
import dagger.hilt.android.EntryPointAccessors
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import reminder.ReminderEntryPoint

private const val TAG = "WhiteNoiseReminder"

/**
 * 白噪音提醒到点后的处理。
 *
 * [isBedtimeAlarm] 为 true 时，若提醒开启则调用 [ReminderNotifier.sendReminder] 发送提醒；
 * 无论结果如何，最后都会等待提醒调度任务执行完毕。
 */
class WhiteNoiseReminderAction(
    private val action: String,
    private val context: Context,
    private val isBedtimeAlarm: Boolean,
    completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        SomoLog.d(TAG, "onReceive action=$action")
        // The cast to AppComponentImpl exposes its providers; if the application supplies any
        // other component type, this line throws.
        val holder = EntryPointAccessors.fromApplication(context, ReminderEntryPoint::class.java) as AppComponentImpl
        if (isBedtimeAlarm) {
            // The finally block still reschedules when the settings read or the send throws, and
            // the exception propagates only after that await.
            try {
                if ((holder.bedtimeSettingsStoreProvider.get() as BedtimeSettingsStore).isReminderEnabled()) {
                    (holder.reminderNotifierProvider.get() as ReminderNotifier).sendReminder()
                } else {
                    SomoLog.d(TAG, "提醒已关闭，忽略到点回调")
                }
            } finally {
                (holder.reminderSchedulerProvider.get() as ReminderScheduler).rescheduleInBackground().await()
            }
        } else {
            // For any other broadcast nothing is sent; only rescheduling happens.
            (holder.reminderSchedulerProvider.get() as ReminderScheduler).rescheduleInBackground().await()
        }
    }
}
