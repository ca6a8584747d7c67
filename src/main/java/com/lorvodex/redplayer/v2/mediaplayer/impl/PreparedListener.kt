/*
 * Handles the media player's prepared callback. It logs the event and marks the owner prepared,
 * with playing as its target. It then replays any seek stored before preparation and passes the
 * duration and event time to the owner's state listener.
 */
package com.lorvodex.redplayer.v2.mediaplayer.impl

import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexStatus

import com.lorvodex.media.player.IMediaPlayer
import com.lorvodex.media.player.PlayerEvent

internal class PreparedListener(val owner: BaseRedIjkMediaPlayer) : IMediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: IMediaPlayer, event: PlayerEvent) {
        RedPlayerLog.d(
            "RenlaDex",
            "[setOnPreparedListener]onPrepared ${owner.videoDataSource?.videoTrackModel.getItemPositionStr()} " +
                    "mp.dataSource:${mp.dataSource} " +
                    "bytes:${mp.videoCachedBytes} " +
                    "event: $event"
        )
        owner.mCurrentState = RenlaDexStatus.STATE_PREPARED
        owner.mTargetState = RenlaDexStatus.STATE_PLAYING

        // Apply the seek position requested before the player was prepared
        val seekToPosition = owner.mSeekWhenPrepared
        // A stored position of zero means no seek was requested, so no action is built; any other
        // value, such as 5000, is wrapped and handed to the owner.
        if (seekToPosition != 0L) {
            val seekToAction = SeekToPositionAction(this, seekToPosition)
            owner.tryOperateMediaPlayer(seekToAction)
        }

        RedPlayerLog.d(
            "RenlaDex",
            "[RedIjkMediaPlayer.setOnPreparedListener]onPrepared ${owner.videoDataSource?.videoTrackModel.getItemPositionStr()}" +
                    " mediaPlayerStateListener: ${owner.mediaPlayerStateListener?.hashCode() ?: 0}"
        )
        // Skipped when no state listener is set.
        owner.mediaPlayerStateListener?.onPrepared(mp.duration, event.time)
    }

}
