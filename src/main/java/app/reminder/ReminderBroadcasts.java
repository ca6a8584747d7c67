/*
 * Starts reminder broadcast work off the main thread and tells which system broadcasts call for
 * rescheduling. launchAsync turns a receiver's onReceive into a goAsync session and hands a
 * WhiteNoiseReminderAction to the shared IO scope, while isReschedulingAction is a pure lookup on
 * the action string.
 */
package app.reminder;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class ReminderBroadcasts {
    /**
     * A SupervisorJob keeps one failed reminder job from cancelling the other jobs running in this
     * shared scope.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    /** 在后台协程中处理提醒广播，处理结束后结束 goAsync。 */
    public static final void launchAsync(android.content.BroadcastReceiver broadcastReceiver, android.content.Context context, String action, boolean isBedtimeAlarm) {
        android.content.Context applicationContext = context.getApplicationContext();
        // goAsync must be called while onReceive is still running; the returned PendingResult
        // keeps the broadcast open until finish is called in the completion callback.
        BroadcastReceiver.PendingResult pendingResultGoAsync = broadcastReceiver.goAsync();
        ReminderWorkKt.launchReminderWork(scope,
                new WhiteNoiseReminderAction(action, applicationContext, isBedtimeAlarm, null),
                () -> {
                    pendingResultGoAsync.finish();
                    return Unit.INSTANCE;
                });
    }

    /** 判断系统广播是否需要重新排期提醒。 */
    public static final boolean isReschedulingAction(String action) {
        // action must be non-null, because a switch on a null String throws NullPointerException.
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_MY_PACKAGE_REPLACED:
            case Intent.ACTION_TIMEZONE_CHANGED:
            case Intent.ACTION_TIME_CHANGED:
            case AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED:
                return true;
            default:
                return false;
        }
    }
}
