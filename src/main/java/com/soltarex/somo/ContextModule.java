package com.soltarex.somo;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * The application context that AppComponentImpl's bindings read as
 * {@code applicationContextModule.applicationContext}; taken once from Hilt's module.
 */
public final class ContextModule {
    public final Context applicationContext;

    public ContextModule(ApplicationContextModule module) {
        this.applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(module);
    }
}
