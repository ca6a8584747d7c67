/*
 * Owns the alarm slots of the bedtime reminder: one broadcast PendingIntent per ISO weekday, told
 * apart by request code. rescheduleInBackground wraps a rebuild job and its completion signal in a
 * ScheduleRequest for the queue, and ReminderScheduleAction calls back into currentCredentials,
 * buildPendingIntent and cancelAll to do the work.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.utils.SomoLog;

import java.util.Iterator;

import app.whitenoise.BedtimeSettingsStore;
import app.whitenoise2.WeekdayUtils;

import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

/**
 * 按用户设置为每个启用的星期几安排睡前提醒闹钟。
 */
public final class ReminderScheduler {
    public final Context context;
    public final BedtimeSettingsStore prefs;
    public final SessionManager session;
    public final ReminderQueue lock = new ReminderQueue();

    /**
     * @param context 应用上下文
     * @param prefs   睡前设置存储
     * @param session 会话管理器
     */
    public ReminderScheduler(Context context, BedtimeSettingsStore prefs, SessionManager session) {
        this.context = context;
        this.prefs = prefs;
        this.session = session;
    }

    /**
     * 把重新排期交给串行调度器；调度器已关闭时直接完成返回的信号。
     */
    public final CompletableDeferred<Unit> rescheduleInBackground() {
        ReminderScheduleAction action = new ReminderScheduleAction(this, 0);
        CompletableDeferred<Unit> deferred = CompletableDeferredKt.CompletableDeferred(null);
        // A refused offer completes the signal at once, so a caller awaiting it does not wait
        // forever.
        if (!lock.offer(new ScheduleRequest(action, deferred))) {
            deferred.complete(Unit.INSTANCE);
        }
        return deferred;
    }

    /** 获取当前 {userId, token} 凭证对。 */
    public final kotlin.Pair currentCredentials() {
        synchronized (session) {
            return new kotlin.Pair(
                session.getUserId(),
                session.getToken()
            );
        }
    }

    /**
     * 为单个 ISO 日构建广播 PendingIntent。
     * <p>
     * flags 为 IMMUTABLE | {UPDATE_CURRENT 或 NO_CREATE}；后者只查找已有的 PendingIntent。
     */
    public final PendingIntent buildPendingIntent(int isoDay, boolean updateCurrent) {
        // The receiver by name: it reaches the app graph (WhiteNoiseReminderAction), which builds
        // this scheduler, so naming the class would tie their compilation together.
        Intent intent = new Intent().setClassName(context, "app.reminder.WhiteNoiseReminderReceiver")
            .setAction("com.soltarex.somo.whitenoise.BEDTIME_REMIND")
            .putExtra("iso_day", isoDay);
        // Intent extras are ignored when Android matches PendingIntents, so without a distinct
        // request code per day every day would share, and overwrite, one PendingIntent.
        int requestCode = 1464750592 + isoDay;
        // With NO_CREATE the call returns null when no matching PendingIntent exists, instead of
        // creating one.
        int flags = PendingIntent.FLAG_IMMUTABLE | (updateCurrent
            ? PendingIntent.FLAG_UPDATE_CURRENT
            : PendingIntent.FLAG_NO_CREATE);
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    /** 取消所有日槽位的闹钟。 */
    public final void cancelAll(AlarmManager alarmManager) {
        Iterator<Integer> iterator = WeekdayUtils.allDays.iterator();
        while (iterator.hasNext()) {
            int day = iterator.next();
            try {
                // Looking up with NO_CREATE avoids creating PendingIntents just to cancel them; a
                // null result means nothing is registered for that day.
                PendingIntent pendingIntent = buildPendingIntent(day, false);
                if (pendingIntent != null) {
                    alarmManager.cancel(pendingIntent);
                }
            } catch (Throwable throwable) {
                // A failure for one day is logged and the loop goes on with the other days.
                SomoLog.INSTANCE.w("WhiteNoiseReminder", "取消提醒失败 day=" + day + ": " + throwable);
            }
        }
    }
}
