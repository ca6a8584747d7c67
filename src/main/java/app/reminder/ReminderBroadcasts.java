package app.reminder;

import app.flow.DispatchingSuspendLambda;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.dispatch4.f0;
import app.dispatch4.n0;

public abstract class ReminderBroadcasts {
    public static final dk.e scope = f0.b(com.facebook.imagepipeline.nativecode.b.J(f0.d(), n0.b));

    /** 在后台协程中处理提醒广播，处理结束后结束 goAsync。 */
    public static final void launchAsync(android.content.BroadcastReceiver broadcastReceiver, android.content.Context context, String str, boolean z) {
        // The application context is passed on because the work outlives onReceive.
        android.content.Context applicationContext = context.getApplicationContext();
        // goAsync keeps the broadcast pending. The wrapped finish() must run when the work ends,
        // or the broadcast is never released.
        BroadcastReceiver.PendingResult pendingResultGoAsync = broadcastReceiver.goAsync();
        f0.v(scope,
                null, null,
                new DispatchingSuspendLambda(new WhiteNoiseReminderAction(str, applicationContext, z, null),
                        new ExternalEntryAction(0, pendingResultGoAsync, BroadcastReceiver.PendingResult.class, "finish", "finish()V", 0, 0), null, 1),
                3);
    }

    /** 判断系统广播是否需要重新排期提醒。 */
    public static final boolean isReschedulingAction(String str) {
        // str must be non-null, because a switch on a null String throws NullPointerException.
        switch (str) {
            case "android.intent.action.BOOT_COMPLETED":
            case "android.intent.action.MY_PACKAGE_REPLACED":
            case "android.intent.action.TIMEZONE_CHANGED":
            case "android.intent.action.TIME_SET":
            case "android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED":
                return true;
            default:
                return false;
        }
    }
}
