package app.component;

import com.soltarex.somo.basework.common.music.BackgroundMusicService_GeneratedInjector;

import componentmarker.ComponentMarker;

/** Injection component base for the background music service. */
public abstract class BackgroundMusicInjectorBase implements BackgroundMusicService_GeneratedInjector, ComponentMarker {
}
