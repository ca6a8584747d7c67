/*
 * Sets a Controller's presenter field from a provider, in the form Dagger uses for members
 * injection. create builds the injector, and injectMembers(Object) casts and forwards to the typed
 * overload, which calls provider.get() on each injection.
 */
package com.lorvodex.foundation.framework.v2;

import dagger.MembersInjector;

public final class Controller_MembersInjector<P extends Presenter, C extends Controller<P, C, L>, L extends Linker<C, L, ?>> implements MembersInjector {
    private final javax.inject.Provider presenterProvider;

    public Controller_MembersInjector(javax.inject.Provider presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static <P extends Presenter, C extends Controller<P, C, L>, L extends Linker<C, L, ?>> MembersInjector create(javax.inject.Provider presenterProvider) {
        return new Controller_MembersInjector<P, C, L>(presenterProvider);
    }

    /**
     * Being static, it can be called without an injector instance.
     */
    public static <P extends Presenter, C extends Controller<P, C, L>, L extends Linker<C, L, ?>> void injectPresenter(Controller<P, C, L> instance, P presenter) {
        instance.presenter = presenter;
    }

    /**
     * An argument that is not a Controller throws ClassCastException here.
     */
    public void injectMembers(Object instance) {
        injectMembers((Controller) instance);
    }

    @SuppressWarnings("unchecked")
    public void injectMembers(Controller<P, C, L> instance) {
        injectPresenter(instance, (P) this.presenterProvider.get());
    }
}
