/*
 * Records activity lifecycle events into App through weak references: one to the last resumed
 * activity of any kind and one to the most recently created MainActivity. Each reference is
 * replaced on resume or create. On destroy it is cleared only if it still points at the destroyed
 * activity, so after an activity's destroy callback neither field points at it.
 */
package com.soltarex.somo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public final App app;

    public ActivityTracker(App app) {
        this.app = app;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Only MainActivity instances become the last activity; creating any other activity leaves
        // that reference as it was.
        if (activity instanceof MainActivity) {
            this.app.setLastActivityRef(new WeakReference(activity));
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        App app = this.app;
        Reference reference = app.getCurrentActivityRef();
        // Compares by identity; a reference whose target has already been collected yields null,
        // so it does not match and is left in place.
        if ((reference != null ? (Activity) reference.get() : null) == activity) {
            app.setCurrentActivityRef(null);
        }
        Reference reference2 = app.getLastActivityRef();
        if ((reference2 != null ? (MainActivity) reference2.get() : null) == activity) {
            app.setLastActivityRef(null);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.app.setCurrentActivityRef(new WeakReference(activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
