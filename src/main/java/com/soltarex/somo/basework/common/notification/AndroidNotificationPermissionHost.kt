/*
 * Backs the notification permission flow with a real ComponentActivity. It reports Android 13
 * runtime-permission state, screen readiness and system notification status, and it opens settings
 * or the permission dialog. registerPermissionResult must run before launchRuntimePermission,
 * because launcher is lateinit and launching first throws. AndroidX also requires that
 * registration to happen before the activity reaches STARTED.
 */
package com.soltarex.somo.basework.common.notification

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle

internal class AndroidNotificationPermissionHost(
    private val activity: ComponentActivity
) : NotificationPermissionHost {
    private lateinit var launcher: ActivityResultLauncher<String>

    override fun addLifecycleObserver(observer: DefaultLifecycleObserver) {
        activity.lifecycle.addObserver(observer)
    }

    override fun canRequestRuntimePermission(): Boolean {
        // Android versions below 13 have no runtime notification permission, so this is false
        // there. On 13 and later it is true only while the permission is not yet granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
    }

    override fun hasExplicitDenial(): Boolean {
        // The rationale flag is true after an earlier denial, while the system still allows asking
        // again.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun isReady(): Boolean {
        // Requires the activity to be resumed, to hold window focus and to be neither finishing
        // nor destroyed. This keeps the dialog from appearing behind another window or on a
        // closing screen.
        return !activity.isFinishing &&
            !activity.isDestroyed &&
            activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            activity.hasWindowFocus()
    }

    override fun launchRuntimePermission() {
        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun notificationsEnabled(): Boolean {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled()
    }

    override fun openNotificationSettings() {
        // Android 8 and later open the app's own notification settings. Older versions fall back
        // to the app details page.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${activity.packageName}")
            )
        }
        activity.startActivity(intent)
    }

    override fun registerPermissionResult(onResult: (Boolean) -> Unit) {
        launcher = activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            onResult(granted)
        }
    }
}
