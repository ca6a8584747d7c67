/*
 * Declares the playback contract of a player: binding a data source, reading position, duration,
 * state flags, network speed and media info, and driving playback through prepare, start, pause,
 * seek, mute and release. It holds no state itself, so each implementer keeps the flags that these
 * getters report. The shouldAutoStart, passivePause and passiveStart methods work together to tell
 * a pause made at the end of one play-through from any other pause.
 */
package com.lorvodex.redplayer.v2.mediaplayer

import com.google.gson.JsonObject
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.tracker.IVideoTrackManager
import com.lorvodex.media.player.MediaInfo

interface IPlayer {
    val dataSource: RenlaDexDataSource?

    fun setDataSource(dataSource: RenlaDexDataSource)

    /**
     * This is a Long, the same type that seekTo takes, so a position read here can be passed
     * straight back to seekTo.
     */
    val currentPosition: Long

    val videoDuration: Long

    val isReleased: Boolean

    val isPlaying: Boolean

    val isPrepared: Boolean

    val isRendering: Boolean

    val lastTcpSpeed: Long

    val tcpSpeed: Long

    val mediaInfo: MediaInfo?

    val bufferRate: Float

    val urlInfo: JsonObject?

    val playerListener: IRedMediaPlayerStateListener?

    val speed: Float

    /**
     * The speed property above is read-only, so a new speed can only be set through this method.
     */
    fun setSpeed(speed: Float)

    fun setVolume(volume: Float)

    fun setLoop(loop: Boolean)

    fun start()

    fun prepare()

    fun pause()

    fun mute()

    fun unMute()

    fun release()

    fun seekTo(position: Long)

    /**
     * 是否可以自动播放。调用start()后，如果isPlaying=true了，shouldAutoStart就不用了
     * 当调用setDataSource后，shouldAutoStart就置为true
     * 当player从播放到结束后，shouldAutoStart=true可以复用，直接调用start()播放。
     * @return
     */
    fun shouldAutoStart(): Boolean

    /**
     * 主播放结束，业务主动暂停。
     * 只有播放一次结束的时候，才需要主动暂停。
     * 这个时候isPlaying=false，所以通过此方法用isPauseByUser=true来表示自己是主播放暂停
     * @return true-正常播放一次结束，业务主动暂停;false-业务主动暂停，非只播放结束
     */
    fun passivePause(): Boolean

    /**
     * 配合passivePause使用，主播放结束时，主动暂停之后，需要再次启播
     * @return true-正常播放一次结束，业务主动暂停而启播;false-业务主动暂停而启播，非只播放结束
     */
    fun passiveStart(): Boolean

    val videoTrackManager: IVideoTrackManager?
}
