package com.soltarex.somo;

import android.app.Application;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentScope;

import media.cache.FileCacheWrapper;
import config.AppConfig;
import app.lane.ConfigLoader2;
import app.focus.sync.PrivacyTaskManager;

/**
 * Application base that keeps one component manager created with the application itself.
 */
public abstract class SomoApplicationBase extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new FileCacheWrapper(this, 6));
    public boolean componentInjected = false;


    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // The flag makes injection run once, even if onCreate is called again.
        if (!componentInjected) {
            componentInjected = true;
            // Assumes the component is an AppComponentImpl and this object is an App. Any other
            // type throws ClassCastException here.
            ActivityMarker entryPoint = (ActivityMarker) this.componentManager.generatedComponent();
            App app = (App) this;
            AppComponentImpl component = (AppComponentImpl) entryPoint;
            // Fields filled with get() are resolved now, during onCreate. The others hold the
            // values dagger.internal.DoubleCheck.lazy returns for their providers.
            app.routerProvider = dagger.internal.DoubleCheck.lazy(component.routerProvider);
            app.dataProvider = dagger.internal.DoubleCheck.lazy(component.dataProvider);
            app.sessionManager = (SessionManager) component.sessionManagerProvider.get();
            AppConfig appConfig = (AppConfig) component.appConfigProvider.get();
            app.networkStarter = (ConfigLoader2) component.networkStarterProvider.get();
            app.loginTaskProvider = dagger.internal.DoubleCheck.lazy(component.loginTaskProvider);
            app.loginTaskManager = (PrivacyTaskManager) component.loginTaskManagerProvider.get();
            app.sensitiveStateHolder = (SensitiveStateHolder) component.sensitiveStateHolderProvider.get();
            app.backgroundMusicManager = (BackgroundMusicManager) component.backgroundMusicManagerProvider.get();
            app.audioSessionProvider = dagger.internal.DoubleCheck.lazy(component.audioSessionProvider);
            app.featureProvider = dagger.internal.DoubleCheck.lazy(component.featureProvider);
            app.workerProvider = dagger.internal.DoubleCheck.lazy(component.workerProvider);
            app.widgetUpdater = (WidgetContentScope) component.widgetUpdaterProvider.get();
        }
        // Injection runs before super.onCreate, so every field is set by then.
        super.onCreate();
    }
}
