/*
 * Hilt base for the main activity. It registers ActivityContextInjector with tag 3, creates the
 * ActivityComponentManager once on demand, and routes ViewModel creation through Hilt's activity
 * factory. Unlike the other two bases, onDestroy here is not final. A subclass override must still
 * call super.onDestroy, or the SavedStateHandleHolder set up in onCreate is never cleared.
 */
package com.soltarex.somo;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.flow.ActivityContextInjector;

// 主 Activity 的 Hilt 生成基类
public abstract class Hilt_MainActivity extends ComponentActivity implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * volatile publishes the manager safely to threads that take the fast path without the lock.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelHolder;

    public Hilt_MainActivity() {
        super();
        // The listener runs within ComponentActivity's onCreate, so whatever it does is complete
        // before super.onCreate returns.
        addOnContextAvailableListener(new ActivityContextInjector(this, 3));
    }

    // 双重检查加锁，懒创建组件管理器
    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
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
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedStateHandle) {
        super.onCreate(savedStateHandle);

        // The holder is fetched only when the application is itself a Hilt component manager.
        // Otherwise viewModelHolder remains null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            viewModelHolder = getComponentManager().getSavedStateHandleHolder();

            // An invalid holder receives this activity's creation extras. A valid one is left
            // untouched.
            if (viewModelHolder.isInvalid()) {
                viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
}
