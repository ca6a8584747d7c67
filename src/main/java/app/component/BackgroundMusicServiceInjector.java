/*
 * Fills BackgroundMusicService's manager through its members injector, taking the
 * BackgroundMusicManager from the singleton component given at construction; the same provider
 * also backs SingletonComponent.musicManager().
 */
package app.component;

import com.soltarex.somo.basework.common.music.BackgroundMusicService;
import com.soltarex.somo.basework.common.music.BackgroundMusicService_MembersInjector;

public final class BackgroundMusicServiceInjector extends BackgroundMusicInjectorBase {
    public final SingletonComponent singleton;

    public BackgroundMusicServiceInjector(SingletonComponent singleton) {
        super();
        this.singleton = singleton;
    }

    @Override
    public void injectBackgroundMusicService(BackgroundMusicService service) {
        SingletonComponent app = this.singleton;
        BackgroundMusicService_MembersInjector.injectManager(service, app.backgroundMusicManager.get());
    }
}
