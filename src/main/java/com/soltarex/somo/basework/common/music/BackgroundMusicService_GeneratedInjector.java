/*
 * Entry point that Hilt_BackgroundMusicService casts its component to, so the component can fill
 * the service's injected fields.
 */
package com.soltarex.somo.basework.common.music;

public interface BackgroundMusicService_GeneratedInjector {
    void injectBackgroundMusicService(BackgroundMusicService service);
}
