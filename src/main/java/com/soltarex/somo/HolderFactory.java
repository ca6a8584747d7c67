package com.soltarex.somo;

public final class HolderFactory implements dagger.internal.Provider {
    @Override
    public final Object get() {
        // Each get returns a new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl. SingletonComponentImpl wraps this factory through dagger.internal.DoubleCheck.provider.
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
