/*
 * Collects a SavedStateHandle and a ViewModelLifecycle through setters that return the builder for
 * chaining. build then checks that both were supplied and creates a ViewModelHolder from the two
 * component references passed to the constructor and the handle.
 */
package com.soltarex.somo;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the view-model component (ViewModelHolder) for one @HiltViewModel creation; Hilt's
 * HiltViewModelFactory gets it from ViewModelFactoryProvider.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    /**
     * Set once in the constructor and passed unchanged into every ViewModelHolder this builder
     * creates.
     */
    public final AppComponentImpl component;
    public final SingletonComponentImpl holder;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(AppComponentImpl component, SingletonComponentImpl holder) {
        this.component = component;
        this.holder = holder;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
        // checkNotNull throws as soon as a null handle is passed, so the failure happens at the
        // setter and not later in build.
        this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(lifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // If either setter was never called, build throws here before any ViewModelHolder is
        // created.
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelHolder(component, holder, savedStateHandle);
    }
}
