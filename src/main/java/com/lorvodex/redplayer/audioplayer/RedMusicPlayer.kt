/*
 * Wraps an IMediaPlayer from the global player factory behind the IMusicPlayer interface for music
 * playback. Caller-set listeners, looping and stream type are kept in fields so reset() can
 * release the underlying player, build a fresh one and reattach them. prepare() starts
 * asynchronous preparation, and onPrepared signals buffering end and then starts playback on its
 * own. Network paths are routed through a caching prefix unless the config excludes the ijk
 * player.
 */
package com.lorvodex.redplayer.audioplayer

import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.media.player.IMediaPlayer
import com.lorvodex.media.player.PlayerEvent
import java.io.IOException

class RedMusicPlayer : IMusicPlayer, IMediaPlayer.OnPreparedListener {

    private var redPlayer = createMusicPlayer()

    private var bufferListener: onBufferedBlock? = null

    private var musicCompleteListener: OnCompleteListener? = null

    private var musicOnErrorListener: OnErrorListener? = null

    private var musicStreamType: Int? = null

    private var isLooping: Boolean = false

    private var currentPlayPath: String = ""

    /**
     * Assigns redPlayer itself before returning it, because initListener reads that field; also
     * registers this object for prepare callbacks.
     */
    private fun createMusicPlayer(): IMediaPlayer {
        redPlayer = RenlaDexGlobalConfig.playerFactory.createMediaPlayer()
        redPlayer.setOnPreparedListener(this)
        initListener()
        return redPlayer
    }

    /**
     * Attaches completion and error callbacks only for listeners already stored; this matters when
     * reset() builds a new player.
     */
    private fun initListener() {
        musicCompleteListener?.let {
            redPlayer.setOnCompletionListener {
                musicCompleteListener?.onCompletion()
            }
        }
        musicOnErrorListener?.let {
            redPlayer.setOnErrorListener { _, what, extra ->
                musicOnErrorListener?.onError(what, extra) ?: false
            }
        }
    }

    /**
     * The old player is released before it is replaced; looping, stream type and the buffering
     * listener are reapplied here, while completion and error listeners are reattached through
     * createMusicPlayer.
     */
    override fun reset() {
        redPlayer.release()
        redPlayer = createMusicPlayer()
        redPlayer.isLooping = isLooping
        musicStreamType?.let { redPlayer.setAudioStreamType(it) }
        bufferListener?.let { setOnBufferedListener(it) }
    }

    private fun onBufferingEnd() {
        bufferListener?.onBufferingEnd()
    }

    private fun onBufferingStart() {
        bufferListener?.onBufferingStart()
    }

    /**
     * Preparation ends buffering and starts playback right away, so callers need not call start()
     * after prepare().
     */
    override fun onPrepared(mp: IMediaPlayer?, event: PlayerEvent?) {
        bufferListener?.onBufferingEnd()
        redPlayer.start()
    }

    override fun isPlaying(): Boolean {
        return redPlayer.isPlaying
    }

    override fun setAudioStreamType(streamtype: Int) {
        musicStreamType = streamtype
        redPlayer.setAudioStreamType(streamtype)
    }

    override fun prepare() {
        redPlayer.prepareAsync()
    }

    private fun isNetMusicAddress(url: String) = url.startsWith("http")

    /**
     * Strips the cache prefix added in setDataSource so callers get back the path they passed in.
     */
    override fun getDataSourcePath() = redPlayer.dataSource?.removePrefix("redlru:cache:ffio:")

    override fun getDuration() = redPlayer.duration

    @Throws(IOException::class)
    override fun setDataSource(path: String) {
        // Any path beginning with http, https included, counts as network; an https path becomes
        // redlru:cache:ffio: followed by that path, unless caching is excluded.
        if (isNetMusicAddress(path)) {
            // 如果设置了非ijk播放器则不开启缓存
            val dataSourcePath = appendCacheHeader(path)
            redPlayer.setDataSource(dataSourcePath)
        } else {
            redPlayer.setDataSource(path)
        }
        currentPlayPath = path
    }

    private fun appendCacheHeader(netUrl: String) = if (RenlaDexGlobalConfig.playerConfig.excludeIjkPlayerOrNot()) {
        netUrl
    } else {
        "redlru:cache:ffio:${netUrl}"
    }

    override fun setOnErrorListener(onErrorListener: OnErrorListener) {
        musicOnErrorListener = onErrorListener
        redPlayer.setOnErrorListener { _, what, extra ->
            onErrorListener.onError(what, extra)
        }
    }

    override fun setOnPrepareListener(onPrepareListener: onPrepareListener) {
    }

    override fun setLooping(looping: Boolean) {
        redPlayer.isLooping = looping
        isLooping = looping
    }

    override fun setOnCompletionListener(listener: OnCompleteListener) {
        musicCompleteListener = listener
        redPlayer.setOnCompletionListener { listener.onCompletion() }
    }

    override fun setOnBufferedListener(bufferListener: onBufferedBlock) {
        this.bufferListener = bufferListener
        // Returns true for every info event, including codes other than 701 and 702.
        redPlayer.setOnInfoListener { _, what, _, _ ->
            // 701: buffering start, 702: buffering end
            when (what) {
                701 -> onBufferingStart()
                702 -> onBufferingEnd()
            }
            true
        }
    }

    override fun start() {
        redPlayer.start()
    }

    override fun pause() {
        redPlayer.pause()
    }

    override fun release() {
        redPlayer.release()
    }

    override fun seekTo(msec: Long) {
        redPlayer.seekTo(msec)
    }
}
