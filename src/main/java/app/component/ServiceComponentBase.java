package app.component;

import com.soltarex.somo.basework.common.music.BackgroundMusicEntryPoint;

import componentmarker.ComponentMarker;

/** Base of the application-level component. */
public abstract class ServiceComponentBase
        implements AppInjector,
                BackgroundMusicEntryPoint,
                dagger.hilt.android.internal.managers.c.a_2,
                dagger.hilt.android.internal.managers.f.a_2,
                ComponentMarker {
}
