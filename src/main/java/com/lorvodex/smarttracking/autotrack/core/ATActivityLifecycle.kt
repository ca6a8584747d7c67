/*
 * Keeps a weak reference to whichever Activity is currently resumed. When any Activity is
 * destroyed, it unbinds that activity from SplitAutoTracker and clears the cached state of both
 * trackers and ATRxUtils. init registers the callbacks only if ATConfig.isEnable is already true,
 * so the flag must be set first; otherwise getActiveActivity always returns null.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ATActivityLifecycle private constructor() : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        activeRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared on pause, so getActiveActivity returns null from any pause until the next
        // resume, and also once the weakly held activity has been collected.
        activeRef = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        SplitAutoTracker.removeBindDataProvider(activity)
        AutoTracker.autoClear()
        SplitAutoTracker.autoClear()
        ATRxUtils.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // do nothing
    }

    override fun onActivityStarted(activity: Activity) {
        // do nothing
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing
    }

    companion object {
        private var activeRef: WeakReference<Activity?>? = null
        fun clearActiveActivity() {
            activeRef = null
        }

        fun getActiveActivity(): Activity? {
            return if (activeRef != null) activeRef!!.get() else null
        }

        fun init(application: Application) {
            if (!ATConfig.isEnable) {
                return
            }
            application.registerActivityLifecycleCallbacks(ATActivityLifecycle())
        }
    }
}
