/*
 * Captures the app's install and update timestamps from the package manager, so callers can tell a
 * fresh install from an upgrade.
 */
package com.soltarex.somo.basework.common.notification

import android.content.Context

data class NotificationGuideInstallation(
    val firstInstallTime: Long,
    val lastUpdateTime: Long
) {
    /**
     * This is true only when a real install time exists and a later update followed, e.g. 1000
     * then 5000; equal times mean a fresh install.
     */
    val isUpgrade: Boolean
        get() = firstInstallTime > 0L && lastUpdateTime > firstInstallTime

    companion object {
        fun from(context: Context): NotificationGuideInstallation {
            // The single-int getPackageInfo overload is deprecated on newer Android releases.
            @Suppress("DEPRECATION")
            val packageInfo = context.packageManager
                .getPackageInfo(context.packageName, 0)
            return NotificationGuideInstallation(
                firstInstallTime = packageInfo.firstInstallTime,
                lastUpdateTime = packageInfo.lastUpdateTime
            )
        }
    }
}
