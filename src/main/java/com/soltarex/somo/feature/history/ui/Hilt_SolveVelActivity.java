package com.soltarex.somo.feature.history.ui;

import app.flow.ActivityContextInjector;

import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import tf.i_2;

import uf.b;

/**
 * Base activity that sets up the component manager and the view-model creation extras used by
 * SolveVelActivity.
 */
public abstract class Hilt_SolveVelActivity extends AppCompatActivity implements b {
    /**
     * Written once under componentLock and read without it. Volatile lets other threads see the
     * finished instance rather than a partly built one.
     */
    public volatile tf.b componentManager;

    public final Object componentLock = new Object();

    public i_2 creationExtrasHolder;

    public boolean injected = false;

    public Hilt_SolveVelActivity() {
        addOnContextAvailableListener(new ActivityContextInjector(this, 0));
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked creation. The unlocked null check skips the lock once the instance exists,
     * and the locked check stops two threads from each creating one.
     */
    public final tf.b componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new tf.b(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return sf.b.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Application application = getApplication();
        // Setup only happens when the Application implements b. Otherwise creationExtrasHolder
        // stays null.
        if (application instanceof b) {
            creationExtrasHolder = componentManager().b();
            if (creationExtrasHolder.a()) {
                creationExtrasHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers an onCreate that skipped setup. Clearing a drops the extras
        // reference once the activity is destroyed.
        super.onDestroy();
        if (creationExtrasHolder != null) {
            creationExtrasHolder.a = null;
        }
    }
}
