package com.soltarex.somo.basework.common.music;

import android.content.Context;

import vf.c_2;

public final class BackgroundMusicManager_Factory implements c_2 {
    private final c_2 contextProvider;

    public BackgroundMusicManager_Factory(
            c_2 contextProvider
    ) {
        this.contextProvider = contextProvider;
    }

    /**
     * Each call resolves the context and builds a new manager. No instance is cached here.
     */
    @Override
    public BackgroundMusicManager get() {
        return newInstance((Context) contextProvider.get());
    }

    public static BackgroundMusicManager_Factory create(
            c_2 contextProvider
    ) {
        return new BackgroundMusicManager_Factory(contextProvider);
    }

    public static BackgroundMusicManager newInstance(
            Context context
    ) {
        // Uses the given context directly and does not look it up through the provider.
        return new BackgroundMusicManager(context);
    }
}
