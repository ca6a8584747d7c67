/*
 * Injects the white-noise playback service once, in onCreate, from a lazily created Hilt service
 * component. generatedComponent builds the component manager on first use. onCreate then gets a
 * WhiteNoiseManager from the component's provider and stores it in the subclass's engine field
 * before the framework onCreate runs.
 */
package com.soltarex.somo.feature.whitenoise.playback;

import android.app.Service;

import app.whitenoise3.WhiteNoiseManager;
import whitenoise.WhiteNoiseServiceComponent;

import com.soltarex.somo.BackgroundMusicServiceInjector;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_WhiteNoisePlaybackService extends Service implements GeneratedComponentManager {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set on the first onCreate, so the engine field is assigned only once per instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field publishes the single ServiceComponentManager, and the lock stops
        // two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            WhiteNoiseServiceComponent whiteNoiseServiceComponent = (WhiteNoiseServiceComponent) generatedComponent();
            // This cast requires the concrete service to be WhiteNoisePlaybackService; any other
            // subclass fails with a ClassCastException.
            WhiteNoisePlaybackService whiteNoisePlaybackService = (WhiteNoisePlaybackService) this;
            BackgroundMusicServiceInjector backgroundMusicServiceInjector = (BackgroundMusicServiceInjector) whiteNoiseServiceComponent;
            whiteNoisePlaybackService.engine = (WhiteNoiseManager) backgroundMusicServiceInjector.component.whiteNoiseManagerProvider.get();
        }
        super.onCreate();
    }
}
