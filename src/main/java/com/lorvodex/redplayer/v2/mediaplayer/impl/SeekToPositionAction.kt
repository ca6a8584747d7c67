/*
 * When invoked, seeks the prepared listener's owning player to the stored position.
 */
package com.lorvodex.redplayer.v2.mediaplayer.impl

internal class SeekToPositionAction(val listener: PreparedListener, val seekToPosition: Long) :
    () -> Unit {
    override fun invoke() {
        listener.owner.mediaPlayer.seekTo(seekToPosition)
    }
}
