package com.soltarex.somo;

public final class SingletonComponentImpl implements tf.a_2, tf.f, dagger.hilt.internal.GeneratedComponent {
    /**
     * Always refers to this same instance.
     */
    public final SingletonComponentImpl self = this;
    public final AppComponentImpl component;
    public final dagger.internal.Provider provider;

    public SingletonComponentImpl(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
        // The provider is built once, when the component is constructed, from a HolderFactory
        // passed through dagger.internal.DoubleCheck.provider.
        this.provider = dagger.internal.DoubleCheck.provider(new HolderFactory());
    }
}
