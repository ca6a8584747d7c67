/*
 * Posts the bedtime reminder notification for the signed-in user, using saved copy when present
 * and local strings otherwise. sendReminder captures the userId/token pair once and calls
 * isReminderEnabledFor before building, before posting and after posting, so a logout, account
 * switch or disabled reminder at those points stops the post or withdraws it. buildNotification
 * reads the scoped copy keys while holding the settings store's lock, then assembles the text, the
 * title and a back-stack tap target; failures in the tap target or the app label fall back instead
 * of aborting.
 */
package app.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.utils.SomoKV;
import com.soltarex.somo.basework.common.utils.SomoLog;
import com.soltarex.somo.feature.whitenoise.R;

import app.whitenoise.BedtimeSettingsStore;
import app.whitenoise2.WhiteNoiseReminderCopy;

import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * 发送睡前提醒通知。每一步前后都会重新校验当前凭证和提醒开关，
 * 登出、关闭提醒或切换账户后不会留下过期提醒。
 */
public final class ReminderNotifier {
    public final Context context;
    public final BedtimeSettingsStore prefs;
    public final SessionManager session;

    public ReminderNotifier(Context context, BedtimeSettingsStore prefs, SessionManager session) {
        this.context = context;
        this.prefs = prefs;
        this.session = session;
    }

    // ── 发送 ──────────────────────────────────────────

    /**
     * 在用户已登录且提醒开启时发送睡前提醒；
     * 发送后若提醒已失效则立即撤回。
     */
    public final synchronized void sendReminder() {
        // 在此处捕获当前凭证，之后每一步重新校验。
        kotlin.Pair startupCreds = currentCredentials();
        // An empty userId or token means no one is signed in, so nothing is sent.
        if (((CharSequence) startupCreds.getFirst()).length() == 0
            || ((CharSequence) startupCreds.getSecond()).length() == 0) return;
        if (!isReminderEnabledFor(startupCreds)) return;

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // With notifications blocked for the app, the channel is not created and nothing is built.
        if (!notificationManager.areNotificationsEnabled()) {
            SomoLog.INSTANCE.d("WhiteNoiseReminder", "通知不可用，跳过本次提醒");
            return;
        }

        ensureChannel();

        Object result;
        try {
            if (isReminderEnabledFor(startupCreds)) {
                Notification notification = buildNotification();
                // Checked again because building the notification reads storage and may overlap a
                // logout or account switch.
                if (isReminderEnabledFor(startupCreds)) {
                    try {
                        // The fixed id makes a newer reminder replace an older one and lets the
                        // cancel below target the same notification.
                        notificationManager.notify(1003, notification);
                    } finally {
                        // Runs even if notify throws, so a reminder that became stale during
                        // posting is withdrawn right away.
                        if (!isReminderEnabledFor(startupCreds)) {
                            notificationManager.cancel(1003);
                        }
                    }
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            // Failures from building, posting or cancelling are captured here and only logged, not
            // rethrown.
            result = new kotlin.Result.Failure(e);
        }
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            SomoLog.INSTANCE.w("WhiteNoiseReminder", "提醒通知投递失败: " + error.getMessage());
        }
    }

    // ── 门控和认证助手 ──────────────────────────────────────────────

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
     * 凭证仍是当前凭证且该用户的提醒已开启时返回 true。
     */
    public final boolean isReminderEnabledFor(kotlin.Pair credentials) {
        // Pair equality compares both elements, so a changed token for the same user also counts
        // as stale. The check runs before and after loading settings: if the user logs out while
        // loadSettings runs, the second comparison fails and false is returned even when the
        // loaded flag is true.
        if (!currentCredentials().equals(credentials)) return false;
        boolean enabled = prefs.loadSettings((String) credentials.getFirst()).enabled;
        return enabled && currentCredentials().equals(credentials);
    }

    // ── 通知渠道 ──────────────────────────────────────────────────────

    /**
     * 按需创建提醒通知渠道，API < 26 时无操作。
     */
    public final void ensureChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return; // 渠道仅在 Android O 及以上存在。
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager == null) return;
        NotificationChannel existing = notificationManager.getNotificationChannel("white_noise_bedtime_reminder");
        // An existing channel is returned from early, so settings the user changed on it are not
        // touched.
        if (existing != null) return;

        // High importance pairs with PRIORITY_HIGH on the builder, which covers devices below API
        // 26 where no channel exists.
        NotificationChannel channel = new NotificationChannel("white_noise_bedtime_reminder", context.getString(R.string.white_noise_reminder_channel_name), NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(context.getString(R.string.white_noise_reminder_channel_description));
        channel.setShowBadge(false);
        notificationManager.createNotificationChannel(channel);
    }

    // ── 通知构建 ───────────────────────────────────────

    /**
     * 构建睡前提醒通知；已保存的文案优先，缺失时使用本地字符串。
     */
    public final Notification buildNotification() {
        BedtimeSettingsStore store = this.prefs;
        String userScopeId = store.getSessionManager().getUserScopeId();
        WhiteNoiseReminderCopy copy;
        // ensureUserScope and the three key reads run in one block synchronized on the store, so
        // they use the same scope id and do not interleave with other code that locks the store.
        synchronized (store) {
            store.ensureUserScope(userScopeId);
            SomoKV kv = SomoKV.INSTANCE;
            copy = parseCopy(
                kv.getString(BedtimeSettingsStore.scopedKey("white_noise_bedtime_copy_title", userScopeId), ""),
                kv.getString(BedtimeSettingsStore.scopedKey("white_noise_bedtime_copy_body", userScopeId), ""),
                kv.getString(BedtimeSettingsStore.scopedKey("white_noise_bedtime_copy_version", userScopeId), ""));
        }
        String body = copy != null ? copy.getBody() : null;

        // Example: a saved body of "  Time to wind down  " becomes "Time to wind down", while a
        // saved body of only spaces leaves this local string in place.
        String bodyText = context.getString(R.string.white_noise_bedtime_notify_body);
        if (body != null) {
            String trimmed = StringsKt.trim((CharSequence) body).toString();
            if (trimmed != null) {
                String nonBlank = trimmed.length() > 0 ? trimmed : null;
                if (nonBlank != null) bodyText = nonBlank;
            }
        }

        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(context, "white_noise_bedtime_reminder")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentText(bodyText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bodyText))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setShowWhen(true)
                .setAutoCancel(true);

        // The white-noise screen by name, so this notifier (a DI singleton) does not pull the whole
        // screen into its compile set.
        Intent launchIntent = new Intent().setClassName(context, "com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity")
            .putExtra("white_noise_entry_source", "push_white_noise");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // 先加入应用启动页，再加入白噪音页面。
        Intent rootActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the package has no launch intent, the stack holds only the white-noise screen.
        if (rootActivity != null) stackBuilder.addNextIntent(rootActivity);
        stackBuilder.addNextIntent(launchIntent);
        Object intentResult;
        try {
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
            // request code, and FLAG_IMMUTABLE is required when targeting API 31 and above.
            intentResult = stackBuilder.getPendingIntent(
                2100,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        } catch (Throwable e) {
            intentResult = new kotlin.Result.Failure(e);
        }
        Throwable error = intentResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) intentResult).exception : null;
        if (error != null) {
            SomoLog.INSTANCE.w("WhiteNoiseReminder", "构建通知跳转失败: " + error.getMessage());
        }
        // When the PendingIntent cannot be built, the notification is still built, just without a
        // tap action.
        PendingIntent contentIntent = intentResult instanceof kotlin.Result.Failure ? null : (PendingIntent) intentResult;
        builder.setContentIntent(contentIntent);

        String title = copy != null ? copy.getTitle() : null;

        Object labelResult;
        try {
            // The label load is guarded, so a lookup failure falls back to the local app name
            // instead of failing the whole notification.
            labelResult = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        } catch (Throwable e) {
            labelResult = new kotlin.Result.Failure(e);
        }
        String label = (String) (labelResult instanceof kotlin.Result.Failure ? null : labelResult);
        String appLabel;
        // A label that trims to empty also falls back to the local app name string.
        if (label != null) {
            appLabel = StringsKt.trim((CharSequence) label).toString();
            if (appLabel.length() <= 0) {
                appLabel = null;
            }
            if (appLabel == null) {
                appLabel = context.getString(R.string.white_noise_bedtime_notify_app_name);
            }
        } else {
            appLabel = context.getString(R.string.white_noise_bedtime_notify_app_name);
        }

        // 标题为空或与应用名相同时不设置标题
        String trimmedTitle = title != null ? StringsKt.trim((CharSequence) title).toString() : null;
        if (trimmedTitle == null) {
            trimmedTitle = "";
        }
        String titleResolved = null;
        // Example: a saved title "Sleep Tracker " with app label "sleep tracker" trims and matches
        // ignoring case, so no content title is set; a title "Bedtime" would be set as is.
        if (trimmedTitle.length() != 0 && !trimmedTitle.equalsIgnoreCase(StringsKt.trim((CharSequence) appLabel).toString())) {
            titleResolved = trimmedTitle;
        }
        if (titleResolved != null) builder.setContentTitle(titleResolved);

        return builder.build();
    }

    /**
     * The saved copy of the current scope, or null when neither title nor body was saved (the
     * local strings are used then).
     */
    private static WhiteNoiseReminderCopy parseCopy(String title, String body, String version) {
        // A blank title with a non-blank body still yields a copy; buildNotification then skips
        // the title and uses the body.
        if (StringsKt.isBlank(title) && StringsKt.isBlank(body)) return null;
        return new WhiteNoiseReminderCopy(title, body, version);
    }
}
