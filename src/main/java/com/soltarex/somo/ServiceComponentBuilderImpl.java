/*
 * Collects the Service for a new service component and then creates it. service must be called
 * before build, and build passes only the shared AppComponentImpl to the new
 * BackgroundMusicServiceInjector.
 */
package com.soltarex.somo;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builds the service component (BackgroundMusicServiceInjector) for each Hilt_ service; Hilt's
 * ServiceComponentManager asks AppComponentImpl for it.
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public final AppComponentImpl component;
    public Service service;

    public ServiceComponentBuilderImpl(AppComponentImpl component) {
        this.component = component;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
        // A null service is rejected at once with a NullPointerException.
        this.service = dagger.internal.Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Throws IllegalStateException when service was never set on this builder.
        dagger.internal.Preconditions.checkBuilderRequirement(service, Service.class);
        return new BackgroundMusicServiceInjector(component);
    }
}
