package com.soltarex.somo;

public final class SingletonComponentImpl implements tf.a_2, tf.f, uf.a_2 {
    /**
     * Always refers to this same instance.
     */
    public final SingletonComponentImpl self = this;
    public final AppComponentImpl component;
    public final vf.c_2 provider;

    public SingletonComponentImpl(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
        // The provider is built once, when the component is constructed, from a HolderFactory
        // passed through vf.a_2.b.
        this.provider = vf.a_2.b(new HolderFactory());
    }
}
