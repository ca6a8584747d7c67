/*
 * Sets the launcher icon badge count to zero through three vendor channels in turn: a change_badge
 * call to two launcher settings providers, then a message-update broadcast. Each channel names the
 * badge by package and launch activity class. If the launch intent or its class is missing, the
 * method logs a warning and returns before trying any channel. Every channel runs inside its own
 * runCatching, so a failing one is logged at debug level and the next still runs. badgeTag only
 * labels log lines.
 */
package app.component

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.soltarex.somo.App

internal class ClearBadgeAction(
    private val app: App,
    private val badgeTag: String,
) : () -> Unit {
    /**
     * Read from app on every access rather than stored.
     */
    private val packageName: String get() = app.packageName

    override fun invoke() {
        val launchIntent = app.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            Log.w("SomoApp", "clearBadge[$badgeTag] launchIntent null, skip vendor sync")
            return
        }
        val launchClassName = launchIntent.component?.className
        if (launchClassName == null) {
            Log.w("SomoApp", "clearBadge[$badgeTag] launchClassName null, skip vendor sync")
            return
        }
        // One bundle serves both launcher provider calls; badgenumber 0 clears the count.
        val badgeBundle = Bundle().apply {
            putString("package", packageName)
            putString("class", launchClassName)
            putInt("badgenumber", 0)
        }
        Log.d(
            "SomoApp",
            "clearBadge[$badgeTag] sync vendor: pkg=$packageName cls=$launchClassName manufacturer=${Build.MANUFACTURER} brand=${Build.BRAND}",
        )
        // 华为
        runCatching {
            app.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                badgeBundle,
            )
            Log.d("SomoApp", "clearBadge[$badgeTag] huawei ContentProvider.call done")
        }.onFailure { Log.d("SomoApp", "clearBadge[$badgeTag] huawei ContentProvider.call skipped: ${it.message}") }
        // 荣耀
        runCatching {
            app.contentResolver.call(
                Uri.parse("content://com.hihonor.android.launcher.settings/badge/"),
                "change_badge",
                null,
                badgeBundle,
            )
            Log.d("SomoApp", "clearBadge[$badgeTag] honor ContentProvider.call done")
        }.onFailure { Log.d("SomoApp", "clearBadge[$badgeTag] honor ContentProvider.call skipped: ${it.message}") }
        // 小米
        runCatching {
            val badgeIntent = Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE").apply {
                // The component is given as "package/class", and the message text "0" clears the
                // badge.
                putExtra("android.intent.extra.update_application_component_name", "$packageName/$launchClassName")
                putExtra("android.intent.extra.update_application_message_text", "0")
            }
            app.sendBroadcast(badgeIntent)
            Log.d("SomoApp", "clearBadge[$badgeTag] xiaomi sendBroadcast done")
        }.onFailure { Log.d("SomoApp", "clearBadge[$badgeTag] xiaomi sendBroadcast skipped: ${it.message}") }
    }
}
