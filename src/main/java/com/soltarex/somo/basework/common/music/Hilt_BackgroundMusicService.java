/*
 * Base class for BackgroundMusicService that owns the service's component manager and injects the
 * service's fields once. generatedComponent and componentManager both use the same lazily created
 * ServiceComponentManager. inject casts that component to BackgroundMusicService_GeneratedInjector
 * to fill the subclass's fields. A subclass that overrides onCreate must call super.onCreate, or
 * injection never happens.
 */
package com.soltarex.somo.basework.common.music;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

// 服务创建时先完成依赖注入, 组件管理器按双重检查懒加载.
public abstract class Hilt_BackgroundMusicService extends Service
implements GeneratedComponentManager {
    /**
     * volatile lets the unlocked first null check see a fully built manager that another thread
     * published.
     */
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Stops a second injection when inject is called again; it is read and written without the
     * lock.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getOrCreateComponentManager().generatedComponent();
    }

    /**
     * Factory hook that subclasses can override. getOrCreateComponentManager calls it under the
     * lock, and only while the field is still null.
     */
    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    public final ServiceComponentManager getOrCreateComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager =
                            createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            // The flag is set before injecting, so a call that fails partway is not retried by a
            // later inject.
            injected = true;
            ((BackgroundMusicService_GeneratedInjector) generatedComponent())
                    .injectBackgroundMusicService((BackgroundMusicService) this);
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public GeneratedComponentManager componentManager() {
        return getOrCreateComponentManager();
    }
}
