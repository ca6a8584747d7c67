/*
 * Deferred action that holds an engine and one of its players. On invoke it calls one of the
 * engine's static lambda bodies and passes both captured values. Kind 0 calls the prepared body
 * and kind 1 the error body; any other value, such as 2, calls the completion body.
 */
package com.soltarex.somo.basework.common.music;

import kotlin.jvm.functions.Function0;

public final class BackgroundMusicPlaybackAction implements Function0 {
    /**
     * The engine and player are captured once and passed unchanged on every invoke.
     */
    public final BackgroundMusicPlaybackEngine $engine;
    public final BackgroundMusicPlaybackEngine.Player $player;
    public final int kind;

    public BackgroundMusicPlaybackAction(BackgroundMusicPlaybackEngine backgroundMusicPlaybackEngine, BackgroundMusicPlaybackEngine.Player player, int kind) {
        this.kind = kind;
        this.$engine = backgroundMusicPlaybackEngine;
        this.$player = player;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BackgroundMusicPlaybackEngine.onPrepared$lambda$5(this.$engine, this.$player);
            case 1:
                return BackgroundMusicPlaybackEngine.onError$lambda$6(this.$engine, this.$player);
            default:
                return BackgroundMusicPlaybackEngine.onCompletion$lambda$4(this.$engine, this.$player);
        }
    }
}
