/*
 * Activity-retained component that hands out activity component builders and one retained
 * lifecycle, which it keeps for as long as the component lives.
 */
package com.soltarex.somo;

public final class SingletonComponentImpl implements dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.internal.GeneratedComponent {
    /**
     * Passed, together with the application component, to each ActivityComponentBuilderImpl.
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

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        // Returns a new builder on each call, tied to the same application component and to this
        // component.
        return new ActivityComponentBuilderImpl(component, self);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // DoubleCheck caches the first RetainedLifecycleImpl, so every call on this component
        // returns that same object.
        return (dagger.hilt.android.ActivityRetainedLifecycle) provider.get();
    }
}
