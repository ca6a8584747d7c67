/*
 * Supplies the activity-level Hilt setup for SolveVelActivity: a lazily created
 * ActivityComponentManager, a view-model factory from DefaultViewModelFactories, and a
 * SavedStateHandleHolder whose extras are filled in onCreate and cleared in onDestroy. The manager
 * is built at most once per activity under a lock and is shared by generatedComponent and
 * onCreate.
 */
package com.soltarex.somo.feature.history.ui;

import app.flow.ActivityContextInjector;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base activity that sets up the component manager and the view-model creation extras used by
 * SolveVelActivity.
 */
public abstract class Hilt_SolveVelActivity extends AppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so the unlocked null check in componentManager() sees a fully built instance that
     * another thread published.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public SavedStateHandleHolder creationExtrasHolder;

    public boolean injected = false;

    public Hilt_SolveVelActivity() {
        // Registered in the constructor so the listener is in place before ComponentActivity
        // reports its context available during onCreate.
        addOnContextAvailableListener(new ActivityContextInjector(this, 0));
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the second null test inside the lock stops two threads that both
        // saw null from each building a manager, which would leave the activity with two
        // components.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass's default factory to Hilt's activity factory as its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = getApplication();
        // Setup only happens when the Application implements GeneratedComponentManager. Otherwise creationExtrasHolder
        // stays null.
        if (application instanceof GeneratedComponentManager) {
            creationExtrasHolder = componentManager().getSavedStateHandleHolder();
            // setExtras runs only when the holder reports invalid, so extras it already holds are
            // not replaced by this activity's defaults.
            if (creationExtrasHolder.isInvalid()) {
                creationExtrasHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // creationExtrasHolder is null when onCreate skipped setup because the Application was not
        // a GeneratedComponentManager, and this check avoids a NullPointerException in that case.
        if (creationExtrasHolder != null) {
            creationExtrasHolder.clear();
        }
    }
}
