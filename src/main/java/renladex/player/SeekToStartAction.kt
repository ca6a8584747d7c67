package renladex.player

/**
 * Seeks the underlying player back to position 0 when invoked.
 */
class SeekToStartAction(val player: BaseRedIjkMediaPlayer) : () -> Unit{
    override fun invoke() {
        player.getMediaPlayer().seekTo(0)
    }
}
