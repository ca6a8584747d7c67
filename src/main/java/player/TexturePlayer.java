/*
 * A subclass of ijkplayer's TextureMediaPlayer whose constructor passes null to the superclass.
 */
package player;

import tv.danmaku.ijk.media.player.TextureMediaPlayer;

public final class TexturePlayer extends TextureMediaPlayer {

    protected TexturePlayer() {
        super(null);
    }

}
