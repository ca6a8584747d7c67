/*
 * Supplies the background music service's manager from the application component. Each
 * injectBackgroundMusicService call reads backgroundMusicManagerProvider, a DoubleCheck provider.
 * Every injected service therefore receives the same BackgroundMusicManager instance that
 * AppComponentImpl.musicManager() returns, built on first use and reused after.
 */
package com.soltarex.somo;

import com.soltarex.somo.basework.common.music.BackgroundMusicManager;
import com.soltarex.somo.basework.common.music.BackgroundMusicService;
import com.soltarex.somo.basework.common.music.BackgroundMusicService_GeneratedInjector;
import com.soltarex.somo.basework.common.music.BackgroundMusicService_MembersInjector;


public final class BackgroundMusicServiceInjector implements BackgroundMusicService_GeneratedInjector, whitenoise.WhiteNoiseServiceComponent, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
    public final AppComponentImpl component;

    public BackgroundMusicServiceInjector(AppComponentImpl appComponentImpl) {
        this.component = appComponentImpl;
    }

    @Override // com.soltarex.somo.basework.common.music.BackgroundMusicService_GeneratedInjector
    public final void injectBackgroundMusicService(BackgroundMusicService backgroundMusicService) {
        BackgroundMusicService_MembersInjector.injectManager(backgroundMusicService, (BackgroundMusicManager) this.component.backgroundMusicManagerProvider.get());
    }
}
