/*
 * Tracks the resumed activity through lifecycle callbacks so callers can test whether a context
 * belongs to it. The activity is held weakly, so it is never kept alive here, and its pause or
 * destroy clears it, making isCurrentActivity false until the next resume.
 */
package com.lorvodex.redplayer.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Knows the activity in the foreground, so a player view plays only inside the visible activity.
 */
object RedActivityManager : Application.ActivityLifecycleCallbacks {
    private var currentActivity: WeakReference<Activity>? = null

    fun init(app: Application) {
        // Unregistering first leaves a single registration however often init is called.
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
    }

    /** True when [context] belongs to the resumed activity. */
    fun isCurrentActivity(context: Context?): Boolean {
        // No resumed activity, or one already collected, gives false.
        val current = currentActivity?.get() ?: return false
        var c = context
        // Unwraps ContextWrapper layers through baseContext, comparing by identity, so a wrapper
        // around the activity still matches; the application context or null never does.
        while (c is ContextWrapper) {
            if (c === current) return true
            c = c.baseContext
        }
        return false
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the tracked activity's own pause clears it, so a late pause of another activity
        // keeps the newer one.
        if (currentActivity?.get() === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity?.get() === activity) currentActivity = null
    }
}
