/*
 * Application base that supplies the app's dependency component and injects the App instance in
 * onCreate before the superclass start-up runs.
 */
package app.component;

import android.app.Application;

import com.soltarex.somo.App;

import app.hilt.ComponentHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class BaseApplication extends Application implements ComponentHolder {

    /**
     * Set before injecting, so injection runs at most once per application instance.
     */
    public boolean injected = false;
    /**
     * The supplier builds the component with this application as its context module.
     */
    public final dagger.hilt.android.internal.managers.d hiltComponentManager =
            new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e_2() {
                @Override
                public Object get() {
                    return DaggerAppComponent.builder()
                            .applicationContextModule(new ApplicationContextModule(BaseApplication.this))
                            .build();
                }
            });

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent())
                    .inject((App) this);
        }
        // Injection happens first so injected fields are already set when superclass start-up
        // runs.
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return hiltComponentManager.generatedComponent();
    }
}
