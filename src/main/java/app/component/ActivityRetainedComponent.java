/*
 * Activity-retained component that holds the singleton component and a provider of
 * RetainedLifecycle objects; b() hands out that lifecycle, and a() pairs the singleton with this
 * component in a ComponentPair.
 */
package app.component;

import caching.CachingProvider;

import providers.InstanceProvider;

import retained.RetainedLifecycle;

import viewmodels.RetainedLifecycleImpl;

public final class ActivityRetainedComponent extends ActivityRetainedComponentBase {
    public final SingletonComponent singleton;
    public final ActivityRetainedComponent self;

    public InstanceProvider<RetainedLifecycle> viewModelRegistry;

    public ActivityRetainedComponent(SingletonComponent singleton) {
        this.self = this;
        this.singleton = singleton;
        // ViewModelRegistryProvider by itself creates a new RetainedLifecycleImpl on every get, so
        // any reuse across b() calls comes from the CachingProvider wrapper.
        this.viewModelRegistry = CachingProvider.wrap(new ViewModelRegistryProvider<>());
    }

    @Override
    public RetainedLifecycle b() {
        return this.viewModelRegistry.get();
    }

    @Override
    public ComponentPair a() {
        return new ComponentPair(this.singleton, this.self);
    }

    public static final class ViewModelRegistryProvider<T> implements InstanceProvider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // The unchecked cast needs T to be a supertype of RetainedLifecycleImpl, here
            // RetainedLifecycle; any other T fails at the caller with ClassCastException.
            return (T) new RetainedLifecycleImpl();
        }
    }
}
