/*
 * Supplies Hilt wiring for the white-noise player activity. One activity component manager is
 * created on first use and shared by generatedComponent and onCreate. View models come from Hilt's
 * activity factory, and a listener registered in the constructor handles injection once a context
 * is available. The saved-state holder is fetched in onCreate only when the application is itself
 * a Hilt component manager, and it is cleared in onDestroy.
 */
package com.soltarex.somo.feature.whitenoise.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.flow.ActivityContextInjector;

public abstract class Hilt_WhiteNoisePlayerActivity extends ComponentActivity implements dagger.hilt.internal.GeneratedComponentManager {
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHolder;
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_WhiteNoisePlayerActivity() {
        // Registered in the constructor so the listener is in place before the activity receives
        // its context; it is given this activity and the value 5.
        addOnContextAvailableListener(new ActivityContextInjector(this, 5));
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking on a volatile field keeps each activity to one dagger.hilt.android.internal.managers.ActivityComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory instead of replacing it, passing it to Hilt's activity
        // factory as a delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            // componentManager() creates the manager here if nothing has asked for it yet.
            dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedComponentHolderB = componentManager().getSavedStateHandleHolder();
            this.savedStateHolder = retainedComponentHolderB;
            // Only an invalid holder is given the activity's default view-model creation extras; a
            // valid holder keeps what it already has.
            if (retainedComponentHolderB.isInvalid()) {
                this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedComponentHolder = this.savedStateHolder;
        // This stays null when the application does not implement dagger.hilt.internal.GeneratedComponentManager, because onCreate then
        // never sets the holder.
        if (retainedComponentHolder != null) {
            retainedComponentHolder.clear();
        }
    }
}
