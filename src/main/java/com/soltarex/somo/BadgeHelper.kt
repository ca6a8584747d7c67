package com.soltarex.somo

import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.soltarex.somo.basework.common.utils.RomUtil

/**
 * Clears the launcher badge and the notifications this app has posted (App.clearBadgeAndNotifications).
 */
object BadgeHelper {
    private const val TAG = "BadgeHelper"

    /** Sets the badge count to 0 through the launcher APIs that take a count; others follow the notifications. */
    @JvmStatic
    fun removeBadge(context: Context) {
        if (RomUtil.isEmuiRom()) {
            val extras = Bundle().apply {
                putString("package", context.packageName)
                putString("class", "com.soltarex.somo.MainActivity")
                putInt("badgenumber", 0)
            }
            try {
                context.contentResolver.call(
                    Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    extras,
                )
            } catch (e: Throwable) {
                Log.w(TAG, "huawei badge reset failed", e)
            }
        }
    }

    /** Cancels every notification of this process that is still showing. */
    @JvmStatic
    fun cancelRealTimeNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        manager.cancelAll()
    }
}
