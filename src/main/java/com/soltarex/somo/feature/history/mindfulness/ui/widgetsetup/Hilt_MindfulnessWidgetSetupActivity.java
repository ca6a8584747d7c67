/*
 * Wires dependency injection into the widget setup activity and supplies its view model factory. A
 * component manager is built lazily on first use and answers generatedComponent. Its saved-state
 * holder is fetched in onCreate and cleared in onDestroy, so the two calls pair up over the
 * activity's lifetime.
 */
package com.soltarex.somo.feature.history.mindfulness.ui.widgetsetup;

import app.flow.ActivityContextInjector;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MindfulnessWidgetSetupActivity extends AppCompatActivity implements GeneratedComponentManager {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder retainedComponent;

    public Hilt_MindfulnessWidgetSetupActivity() {
        // The listener fires when androidx makes a context available during onCreate, so whatever
        // it does runs before subclass code that follows super.onCreate.
        addOnContextAvailableListener(new ActivityContextInjector(this, 9));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework's default factory into Hilt's activity factory so the returned
        // factory can delegate to it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking: the volatile read lets later calls skip the lock. The second
        // null check inside the lock stops two racing threads from each building a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.activity.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the application is itself a component manager. Otherwise
        // retainedComponent stays null and onDestroy skips clearing it.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
            this.retainedComponent = holder;
            // An invalid holder is given this activity's default creation extras; a valid one is
            // left untouched.
            if (holder.isInvalid()) {
                this.retainedComponent.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        // Still null here when onCreate did not fetch a holder.
        SavedStateHandleHolder retainedComponentHolder = this.retainedComponent;
        if (retainedComponentHolder != null) {
            retainedComponentHolder.clear();
        }
    }
}
