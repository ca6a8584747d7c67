/*
 * Dagger members injector that fills BackgroundMusicService.manager. The untyped injectMembers
 * casts the instance and hands it to the typed overload. That overload gets a manager from the
 * provider and writes it through the static injectManager.
 */
package com.soltarex.somo.basework.common.music;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class BackgroundMusicService_MembersInjector
implements MembersInjector {
    private final Provider managerProvider;

    public BackgroundMusicService_MembersInjector(
            Provider managerProvider
    ) {
        this.managerProvider = managerProvider;
    }

    public void injectMembers(
            Object instance
    ) {
        injectMembers((BackgroundMusicService) instance);
    }

    public void injectMembers(
            BackgroundMusicService backgroundMusicService
    ) {
        // Calls get once per injection, so whether two services share a manager depends on how the
        // provider is scoped.
        injectManager(
                backgroundMusicService,
                (BackgroundMusicManager) managerProvider.get()
        );
    }

    public static MembersInjector create(
            Provider managerProvider
    ) {
        return new BackgroundMusicService_MembersInjector(managerProvider);
    }

    /**
     * Writes the field directly, so manager must be accessible from this package; calling this a
     * second time overwrites the earlier value.
     */
    public static void injectManager(
            BackgroundMusicService backgroundMusicService,
            BackgroundMusicManager manager
    ) {
        backgroundMusicService.manager = manager;
    }
}
