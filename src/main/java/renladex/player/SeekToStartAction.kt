/*
 * Adapts a player into a no-argument callback that seeks it to position 0.
 */
package renladex.player

import com.lorvodex.redplayer.v2.mediaplayer.impl.BaseRedIjkMediaPlayer

class SeekToStartAction(val player: BaseRedIjkMediaPlayer) : () -> Unit{
    override fun invoke() {
        player.mediaPlayer.seekTo(0)
    }
}
