package app.component;

import com.soltarex.somo.App;

/** Injects members into the application. */
public interface AppInjector {

    /** Injects the application instance. */
    void inject(App app);
}
