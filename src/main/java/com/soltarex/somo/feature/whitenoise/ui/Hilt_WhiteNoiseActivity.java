package com.soltarex.somo.feature.whitenoise.ui;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.flow.ActivityContextInjector;

/**
 * Base activity that creates its component lazily and keeps view-model creation extras in
 * savedStateHolder from onCreate until onDestroy.
 */
public abstract class Hilt_WhiteNoiseActivity extends ComponentActivity implements uf.b {
    public tf.i_2 savedStateHolder;
    public volatile tf.b componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_WhiteNoiseActivity() {
        // The listener added in the constructor fires inside super.onCreate, so it runs before the
        // rest of onCreate.
        addOnContextAvailableListener(new ActivityContextInjector(this, 4));
    }

    public final tf.b componentManager() {
        // Double-checked locking on a volatile field keeps each activity to one tf.b.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new tf.b(this);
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
        return sf.b.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getApplication() instanceof uf.b) {
            tf.i_2 retainedComponentHolderB = componentManager().b();
            this.savedStateHolder = retainedComponentHolderB;
            if (retainedComponentHolderB.a()) {
                this.savedStateHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        tf.i_2 retainedComponentHolder = this.savedStateHolder;
        // This stays null when the application does not implement uf.b, because onCreate then
        // never sets the holder.
        if (retainedComponentHolder != null) {
            retainedComponentHolder.a = null;
        }
    }
}
