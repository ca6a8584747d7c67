/*
 * Performs one fixed action per caseId when invoked, using the supplied Context either to start a
 * screen or system settings intent, or to produce a value. Cases that start activities or only run
 * side effects return Unit, while cases 1, 2, 7, 8, 18 and the else branch return what they build
 * or read, so callers must cast the Any? result to the type of that case. Settings cases 11, 12
 * and 15 first record a click through UbaTracker and wrap the launch in try/catch, so a missing
 * handler is logged instead of thrown. Any caseId outside 0 to 18 falls to the else branch and
 * creates a mindfulness background music player.
 */
package com.soltarex.somo

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import app.settings.feedbackDeviceInfo
import app.util3.openPermissionSettings
import com.soltarex.somo.basework.common.DeviceUtils
import com.soltarex.somo.basework.common.audio.WhiteNoiseLauncherEntryPoint
import com.soltarex.somo.basework.common.music.BackgroundMusicManager
import com.soltarex.somo.basework.common.track.uba.UbaTracker
import com.soltarex.somo.basework.common.ui.toast.showCenterToast
import com.soltarex.somo.basework.common.utils.AppMarketManager
import com.soltarex.somo.feature.chat.ui.ConversationActivity
import com.soltarex.somo.feature.mindfulness.audio.AndroidMindfulnessBgmPlayer
import com.soltarex.somo.feature.mindfulness.domain.model.MindfulnessSource
import com.soltarex.somo.feature.push.retention.OnboardingFollowupDisplayStore
import com.soltarex.somo.feature.whitenoise.ui.WhiteNoiseActivity
import app.mindfulness.launcher.MindfulnessComponent

/** Runs one of several context-bound actions, selected by [caseId]. */
class ActionDispatcher(private val context: Context, private val caseId: Int) : () -> Any? {

    /**
     * The when is an expression, so each branch's value becomes the result of invoke; branches
     * ending in an explicit Unit return Unit whatever the calls inside return.
     */
    override fun invoke(): Any? = when (caseId) {
        // NEW_TASK together with CLEAR_TASK finishes every activity in the target task and starts
        // MainActivity as its new root, so Back does not return to the screen that triggered this.
        0 -> context.startActivity(Intent(context, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK })
        1 -> BackgroundMusicManager.createPlayer(context)
        2 -> OnboardingFollowupDisplayStore.loadReceiptsJson(context)
        3 -> context.startActivity(Intent(context, ConversationActivity::class.java))
        4 -> {
            // Only a Context that is directly an Activity launches the mindfulness flow; any other
            // Context, including a wrapper around an Activity, does nothing, and the case still
            // returns Unit.
            val activity = context as? Activity
            if (activity != null) {
                dagger.hilt.EntryPoints.get(activity.applicationContext, MindfulnessComponent::class.java)
                    .launcher().launch(activity, MindfulnessSource.HOME_ENTRY)
            }
            Unit
        }
        5 -> context.startActivity(Intent(context, WhiteNoiseActivity::class.java))
        // setPackage limits resolution of the custom action to this app's own components.
        6 -> context.startActivity(Intent("com.soltarex.somo.action.OPEN_HISTORY").setPackage(context.packageName))
        7 -> DeviceUtils.getDeviceId(context)
        // Returns the stored string, or null when the key "groups" has never been written.
        8 -> context.getSharedPreferences("somo_followup_candidates", Context.MODE_PRIVATE).getString("groups", null)
        9 -> {
            // Unwrap ContextWrappers until an Activity is found.
            var base: Context = context
            // Stops at the first Activity, or when a Context that is not a ContextWrapper is
            // reached, in which case activity below is null and nothing happens.
            while (base !is Activity && base is ContextWrapper) {
                base = base.baseContext
            }
            val activity = base as? Activity
            if (activity != null) {
                // runCatching covers only the entry point lookup and the launcher getter; if
                // either throws, getOrNull gives null and openSleepSettings is skipped, while an
                // exception from openSleepSettings itself still propagates.
                runCatching {
                    dagger.hilt.EntryPoints.get(activity.applicationContext, WhiteNoiseLauncherEntryPoint::class.java)
                        .whiteNoiseLauncher()
                }.getOrNull()?.openSleepSettings(activity)
            }
            Unit
        }
        10 -> context.startActivity(Intent("com.soltarex.somo.action.OPEN_MINDFULNESS_WIDGET_SETUP").setPackage(context.packageName))
        11 -> {
            UbaTracker.trackClick(115548, "settings_page", "main_notification_settings")
            try {
                // The per-app notification settings screen exists from API 26; older versions get
                // the app details page instead. NEW_TASK lets the settings screen start from a
                // non-Activity Context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                } else {
                    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = android.net.Uri.fromParts("package", context.packageName, null)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                }
            } catch (e: Exception) {
                // If the notification settings screen cannot be started, it tries the app details
                // page; a failure there is only logged, so invoke still returns Unit.
                Log.e("SystemSettingsHelper", "无法打开通知设置", e)
                try {
                    context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = android.net.Uri.fromParts("package", context.packageName, null)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    })
                } catch (e2: Exception) { Log.e("SystemSettingsHelper", "无法打开应用设置", e2) }
            }
            Unit
        }
        12 -> {
            // This opens the general app details page rather than a location-specific screen.
            UbaTracker.trackClick(115549, "settings_page", "main_location_permission")
            try {
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = android.net.Uri.fromParts("package", context.packageName, null)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (e: Exception) { Log.e("SystemSettingsHelper", "无法打开应用设置", e) }
            Unit
        }
        13 -> {
            // Cases 13 and 14 make the same call and differ only in their caseId.
            openPermissionSettings(context)
            Unit
        }
        14 -> {
            openPermissionSettings(context)
            Unit
        }
        15 -> {
            UbaTracker.trackClick(115556, "settings_page", "main_chat_with_developer")
            try {
                // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps; the body
                // joins a prompt with feedbackDeviceInfo, and trim removes the trailing newline
                // appended after it.
                context.startActivity(Intent(Intent.ACTION_SENDTO).apply {
                    data = android.net.Uri.parse("mailto:")
                    putExtra(Intent.EXTRA_EMAIL, arrayOf("developer@app.example"))
                    putExtra(Intent.EXTRA_SUBJECT, "Somo App 反馈")
                    putExtra(Intent.EXTRA_TEXT, buildString {
                        append("请在这里写下您的使用建议或遇到的问题\n\n")
                        append(feedbackDeviceInfo(context))
                        append("\n")
                    }.trim())
                })
            } catch (e: Throwable) {
                // Throwable is caught here, so any error while launching an email app leads to
                // copying the address to the clipboard and showing a toast instead.
                Log.e("SystemSettingsHelper", "无法打开邮件客户端，降级复制邮箱地址", e)
                try {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("email", "developer@app.example"))
                } catch (e2: Exception) {
                    Log.e("SystemSettingsHelper", "复制邮箱地址失败", e2)
                }
                val activity = context as? Activity
                // An Activity context uses the centered toast helper; any other Context gets a
                // standard short Toast.
                if (activity != null) activity.showCenterToast("邮箱已复制：developer@app.example")
                else Toast.makeText(context, "邮箱已复制：developer@app.example", Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        16 -> {
            // Cases 16 and 17 open the same app market page and differ only in the tracked event
            // id and name.
            UbaTracker.trackClick(115557, "settings_page", "main_app_rating")
            AppMarketManager.getInstance().openAppMarket(context)
            Unit
        }
        17 -> {
            UbaTracker.trackClick(115558, "settings_page", "main_check_update")
            AppMarketManager.getInstance().openAppMarket(context)
            Unit
        }
        // Returns the SharedPreferences object itself rather than a value read from it.
        18 -> context.applicationContext.getSharedPreferences("somo_modal_perm_prefs", Context.MODE_PRIVATE)
        else -> AndroidMindfulnessBgmPlayer(context.applicationContext)
    }
}
