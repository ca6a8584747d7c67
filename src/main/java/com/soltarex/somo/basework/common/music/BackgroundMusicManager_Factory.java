/*
 * Dagger provider that builds a new BackgroundMusicManager on every get, from the Context returned
 * by the wrapped provider; the factory keeps no instance of its own.
 */
package com.soltarex.somo.basework.common.music;

import android.content.Context;

import dagger.internal.Provider;

public final class BackgroundMusicManager_Factory implements Provider {
    private final Provider contextProvider;

    public BackgroundMusicManager_Factory(
            Provider contextProvider
    ) {
        this.contextProvider = contextProvider;
    }

    @Override
    public BackgroundMusicManager get() {
        // The provider's value is cast to Context, so a binding of any other type throws
        // ClassCastException here.
        return newInstance((Context) contextProvider.get());
    }

    public static BackgroundMusicManager_Factory create(
            Provider contextProvider
    ) {
        return new BackgroundMusicManager_Factory(contextProvider);
    }

    /**
     * Builds a manager directly, with no provider, for code that already holds a Context.
     */
    public static BackgroundMusicManager newInstance(
            Context context
    ) {
        return new BackgroundMusicManager(context);
    }
}
