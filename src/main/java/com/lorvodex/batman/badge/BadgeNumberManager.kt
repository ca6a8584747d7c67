/*
 * Sets the launcher badge count. On devices that support Huawei or Honor push, it calls the Huawei
 * launcher's content provider. Otherwise it writes the count into the given notification, and does
 * nothing when there is none.
 */
package com.lorvodex.batman.badge

import android.app.Notification
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.lorvodex.batman.BatmanLog
import com.lorvodex.batman.utils.PushDeviceUtil

/**
 * Sets the app icon's badge number: through the Huawei/Honor launcher provider, else through the
 * notification that carries it.
 */
object BadgeNumberManager {

    private val HUAWEI_LAUNCHER = Uri.parse("content://com.huawei.android.launcher.settings/badge/")

    @JvmStatic
    @JvmOverloads
    fun setBadgeNumber(context: Context, number: Int, notification: Notification? = null) {
        // Negative counts are sent as 0, so -3 becomes 0.
        val count = if (number < 0) 0 else number
        // Any exception from the provider call, for example on a launcher without that provider,
        // is logged and swallowed.
        try {
            if (PushDeviceUtil.isSupportHuaweiPush() || PushDeviceUtil.isSupportHonorPush()) {
                val extra = Bundle()
                extra.putString("package", context.packageName)
                extra.putString("class", context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className)
                extra.putInt("badgenumber", count)
                context.contentResolver.call(HUAWEI_LAUNCHER, "change_badge", null, extra)
            } else if (notification != null) {
                notification.number = count
            }
        } catch (e: Exception) {
            BatmanLog.logError(e)
        }
    }
}
