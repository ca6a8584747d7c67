/*
 * Forwards values from a ValueAcceptor source to a LivePhotoRedPlayerImpl. A what of 0 passes any
 * object to onPlayerEvent, and every other value casts it to Throwable for onSubscribeError, so a
 * non-Throwable there throws ClassCastException.
 */
package com.soltarex.somo.basework.common.livephoto;

import bg.ValueAcceptor;

public final class LivePhotoRedCallback implements ValueAcceptor {
    public final int what;
    public final LivePhotoRedPlayerImpl player;

    public LivePhotoRedCallback(LivePhotoRedPlayerImpl player, int i) {
        this.what = i;
        this.player = player;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.what) {
            case 0:
                LivePhotoRedPlayerImpl.onPlayerEvent(this.player, obj);
                return;
            default:
                LivePhotoRedPlayerImpl.onSubscribeError(this.player, (Throwable) obj);
                return;
        }
    }
}
