/*
 * Collects the inputs for a new activity-retained component and then creates it.
 * savedStateHandleHolder must be called before build, and build hands only the shared
 * AppComponentImpl to the new SingletonComponentImpl.
 */
package com.soltarex.somo;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builds the activity-retained component (SingletonComponentImpl) for one activity; Hilt's
 * ActivityRetainedComponentManager asks AppComponentImpl for it.
 */
public final class RetainedComponentBuilder implements ActivityRetainedComponentBuilder {
    public final AppComponentImpl component;
    public SavedStateHandleHolder savedStateHandleHolder;

    public RetainedComponentBuilder(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public RetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // A null holder is rejected here with a NullPointerException, rather than failing later at
        // build.
        this.savedStateHandleHolder = dagger.internal.Preconditions.checkNotNull(holder);
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        // Throws IllegalStateException if savedStateHandleHolder was never set on this builder.
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
        return new SingletonComponentImpl(component);
    }
}
