/*
 * Application base that owns the app-wide component and fills App's fields from it during
 * onCreate. The component manager builds AppComponentImpl from an ApplicationContextModule over
 * this application when the component is first requested. generatedComponent hands out that
 * component.
 */
package com.soltarex.somo;

import android.app.Application;

import com.soltarex.somo.basework.common.SessionManager;
import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.basework.common.sensitive.SensitiveStateHolder;
import com.soltarex.somo.feature.history.mindfulness.widget.content.WidgetContentScope;

import app.lane.ConfigLoader2;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class SomoApplicationBase extends Application implements dagger.hilt.internal.GeneratedComponentManager {
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(() -> new AppComponentImpl(new ApplicationContextModule(this)));
    /**
     * Guards injection so it runs at most once per instance, even if onCreate is called again.
     */
    public boolean componentInjected = false;


    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!componentInjected) {
            componentInjected = true;
            // The generated component must be both an ActivityMarker and an AppComponentImpl, and
            // this object must be an App; otherwise these casts throw ClassCastException.
            ActivityMarker entryPoint = (ActivityMarker) this.componentManager.generatedComponent();
            App app = (App) this;
            AppComponentImpl component = (AppComponentImpl) entryPoint;
            // Fields filled with get() are resolved now, during onCreate. The others hold the
            // values dagger.internal.DoubleCheck.lazy returns for their providers.
            app.routerProvider = dagger.internal.DoubleCheck.lazy(component.routerProvider);
            app.sessionManager = (SessionManager) component.sessionManagerProvider.get();
            app.networkStarter = (ConfigLoader2) component.networkStarterProvider.get();
            app.loginTaskProvider = dagger.internal.DoubleCheck.lazy(component.loginTaskProvider);
            app.retentionTouchEventServiceProvider = dagger.internal.DoubleCheck.lazy(component.retentionTouchEventServiceProvider);
            app.workflowServiceProvider = dagger.internal.DoubleCheck.lazy(component.workflowServiceProvider);
            app.messagePollingPoolProvider = dagger.internal.DoubleCheck.lazy(component.messagePollingPoolProvider);
            app.sensitiveStateHolder = (SensitiveStateHolder) component.sensitiveStateHolderProvider.get();
            app.backgroundMusicManager = (BackgroundMusicManager) component.backgroundMusicManagerProvider.get();
            app.audioSessionProvider = dagger.internal.DoubleCheck.lazy(component.audioSessionProvider);
            app.widgetUpdater = (WidgetContentScope) component.widgetUpdaterProvider.get();
            // NicknameRestorer is constructed directly here instead of being taken from the
            // component.
            app.nicknameRestorer = new login.NicknameRestorer();
            app.nicknameOnboardingManager = dagger.internal.DoubleCheck.lazy(component.nicknameOnboardingManagerProvider);
        }
        // Injection finishes before super.onCreate runs and before any subclass code that comes
        // after its call to this method.
        super.onCreate();
    }
}
