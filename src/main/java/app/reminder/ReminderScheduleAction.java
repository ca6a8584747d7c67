/*
 * Runs one scheduling job for a ReminderScheduler as a no-argument function, either rebuilding
 * every weekday alarm from the current settings or only clearing them. The rebuild clears all day
 * slots first, then reads credentials and settings, and for each enabled ISO weekday computes the
 * next trigger time and registers an exact or inexact wake-up alarm. Credentials are compared
 * after every day, and a change clears all alarms and stops, so no alarms for a previous account
 * survive.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.soltarex.somo.basework.common.utils.SomoLog;

import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;

import kotlin.jvm.functions.Function0;

import app.whitenoise.ReminderScheduleSnapshot;
import app.whitenoise2.BedtimeTime;
import app.whitenoise2.WeekdayUtils;

import kotlin.Unit;

public final class ReminderScheduleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final ReminderScheduler owner;

    public ReminderScheduleAction(ReminderScheduler reminderScheduler, int i) {
        this.kind = i;
        this.owner = reminderScheduler;
    }

    // 0：按当前设置重新排期；其他：仅清空所有闹钟
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AlarmManager manager = null;
        ReminderScheduler scheduler = this.owner;
        switch (kind) {
            case 0: {
                Object systemService = scheduler.context.getSystemService(Context.ALARM_SERVICE);
                if (systemService instanceof AlarmManager) {
                    manager = (AlarmManager) systemService;
                }
                if (manager == null) {
                    SomoLog.INSTANCE.w("WhiteNoiseReminder", "AlarmManager 不可用");
                }
                if (manager != null) {
                    // Clearing first means that days switched off, a signed-out user or disabled
                    // reminders end with no alarms left from earlier runs.
                    scheduler.cancelAll(manager);
                    kotlin.Pair credentials = scheduler.currentCredentials();
                    Object userId = credentials.getFirst();
                    // An empty userId or token is treated as signed out.
                    if (((CharSequence) userId).length() == 0 || ((CharSequence) credentials.getSecond()).length() == 0) {
                        SomoLog.INSTANCE.d("WhiteNoiseReminder", "未登录，跳过排期");
                    } else {
                        ReminderScheduleSnapshot settings = scheduler.prefs.loadSettings((String) userId);
                        if (settings.enabled) {
                            BedtimeTime time = settings.time;
                            if (time == null) {
                                time = BedtimeTime.DEFAULT;
                            }
                            Set set = WeekdayUtils.filterDays(settings.days);
                            // Taken once, so every day's trigger time is computed against the same
                            // instant.
                            long currentTimeMillis = System.currentTimeMillis();
                            for (Number number : (Set<Number>) set) {
                                int isoDay = number.intValue();
                                // 凭证变化时放弃排期并清空闹钟
                                if (!scheduler.currentCredentials().equals(credentials)) {
                                    scheduler.cancelAll(manager);
                                    return unit;
                                }
                                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                                calendar.setTimeInMillis(currentTimeMillis);
                                calendar.set(Calendar.HOUR_OF_DAY, time.hour);
                                calendar.set(Calendar.MINUTE, time.minute);
                                int attempts = 0;
                                calendar.set(Calendar.SECOND, 0);
                                calendar.set(Calendar.MILLISECOND, 0);
                                // ISO 日（1=周一）换算为 Calendar 的星期值（1=周日）
                                int targetWeekday = isoDay % 7 + 1;
                                // 找到下一个星期匹配且晚于当前时间 5 秒以上的触发时刻
                                while (calendar.get(Calendar.DAY_OF_WEEK) != targetWeekday
                                        || calendar.getTimeInMillis() <= currentTimeMillis + 5000L) {
                                    // Example: ISO day 1 gives 1 % 7 + 1 = 2, Calendar.MONDAY, and
                                    // ISO day 7 gives 0 + 1 = 1, Calendar.SUNDAY. If it is Monday
                                    // 22:00:03 and the saved time is 22:00, today's candidate is
                                    // not more than 5 seconds ahead, so seven single-day steps
                                    // reach next Monday 22:00.
                                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                                    attempts++;
                                    // At most seven steps are needed to reach a matching weekday
                                    // in the future; the cap ends the loop after nine additions.
                                    if (attempts > 8) {
                                        break;
                                    }
                                }
                                long triggerAt = calendar.getTimeInMillis();
                                Object result;
                                try {
                                    // Each day has its own PendingIntent, so registering it
                                    // replaces only that day's previous alarm.
                                    PendingIntent intent = scheduler.buildPendingIntent(isoDay, true);
                                    if (intent != null) {
                                        boolean canExact;
                                        // Before API 31 exact alarms need no special permission,
                                        // so exact scheduling is assumed available.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            Object exactResult;
                                            try {
                                                exactResult = manager.canScheduleExactAlarms();
                                            } catch (Throwable e) {
                                                exactResult = new kotlin.Result.Failure(e);
                                            }
                                            // A failing permission query is treated as no
                                            // exact-alarm permission.
                                            if (exactResult instanceof kotlin.Result.Failure) {
                                                exactResult = Boolean.FALSE;
                                            }
                                            canExact = (Boolean) exactResult;
                                        } else {
                                            canExact = true;
                                        }
                                        String mode = null;
                                        if (canExact) {
                                            try {
                                                manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, intent);
                                                mode = "exact";
                                            } catch (SecurityException e) {
                                                SomoLog.INSTANCE.w("WhiteNoiseReminder",
                                                        "精确闹钟权限变化，降级排期 day=" + isoDay);
                                            }
                                        }
                                        if (mode == null) {
                                            // Inexact alarms still wake the device and may fire
                                            // while idle, but the system may delay them.
                                            manager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, intent);
                                            mode = "inexact";
                                        }
                                        SomoLog.INSTANCE.d("WhiteNoiseReminder",
                                                "alarm scheduled day=" + isoDay + " triggerAt=" + triggerAt + " mode=" + mode);
                                    }
                                    result = unit;
                                } catch (Throwable e) {
                                    result = new kotlin.Result.Failure(e);
                                }
                                Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                                if (error != null) {
                                    SomoLog.INSTANCE.w("WhiteNoiseReminder",
                                            "排期失败 day=" + isoDay + " triggerAt=" + triggerAt + ": " + error);
                                }
                                // Rechecked after registering, so an alarm set just as the account
                                // changed is cancelled again along with the rest.
                                if (!scheduler.currentCredentials().equals(credentials)) {
                                    scheduler.cancelAll(manager);
                                    return unit;
                                }
                            }
                            SomoLog.INSTANCE.d("WhiteNoiseReminder", "已排期 days=" + set + " time=" + time.format());
                            return unit;
                        }
                        // Disabled reminders need no further work because all slots were cleared
                        // at the start.
                        SomoLog.INSTANCE.d("WhiteNoiseReminder", "提醒未开启，已清空闹钟");
                    }
                }
                return unit;
            }
            default: {
                // Non-zero kinds only clear every day slot; a missing AlarmManager is logged and
                // skipped.
                Object systemService = scheduler.context.getSystemService(Context.ALARM_SERVICE);
                if (systemService instanceof AlarmManager) {
                    manager = (AlarmManager) systemService;
                }
                if (manager == null) {
                    SomoLog.INSTANCE.w("WhiteNoiseReminder", "AlarmManager 不可用");
                }
                if (manager != null) {
                    scheduler.cancelAll(manager);
                }
                return unit;
            }
        }
    }
}
