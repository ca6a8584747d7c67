/*
 * Covers the platform side the controller needs: readiness, current notification state, the
 * runtime prompt or settings screen, result delivery and lifecycle registration.
 */
package com.soltarex.somo.basework.common.notification

import androidx.lifecycle.DefaultLifecycleObserver

interface NotificationPermissionHost {
    fun isReady(): Boolean

    fun notificationsEnabled(): Boolean

    fun hasExplicitDenial(): Boolean

    fun canRequestRuntimePermission(): Boolean

    fun launchRuntimePermission()

    fun openNotificationSettings()

    fun registerPermissionResult(onResult: (Boolean) -> Unit)

    fun addLifecycleObserver(observer: DefaultLifecycleObserver)
}
