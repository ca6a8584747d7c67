/*
 * Builds the Hilt activity component: activity() records a non-null activity, and build() checks
 * that it was set, then returns a ViewModelFactoryProvider made from the shared component and
 * holder, not from the activity.
 */
package com.soltarex.somo;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builds the activity component (ViewModelFactoryProvider) from the retained one; each Hilt_
 * activity's ActivityComponentManager asks SingletonComponentImpl for it.
 */
public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final AppComponentImpl component;
    public final SingletonComponentImpl holder;
    public Activity activity;

    public ActivityComponentBuilderImpl(AppComponentImpl component, SingletonComponentImpl holder) {
        this.component = component;
        this.holder = holder;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
        this.activity = dagger.internal.Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Fails when activity() was never called, so each builder needs activity() before build().
        dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ViewModelFactoryProvider(component, holder);
    }
}
