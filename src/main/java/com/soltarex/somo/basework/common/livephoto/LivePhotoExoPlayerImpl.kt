/*
 * Plays a local video file through Media3 ExoPlayer, rendered into a TextureView it owns, and
 * turns ExoPlayer events into LivePhotoPlayerListener callbacks. Callers set a listener and data
 * source, call prepare, then start. The player is built muted and prepare alone does not begin
 * playback. If construction fails, errorOccurred is set and player and view stay null, so calls do
 * nothing and getPlayerView returns null. After release, the isReleased flag turns the control
 * calls into no-ops and the listener is gone, so no callbacks follow.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.Context
import android.util.Log
import android.view.TextureView
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer

/**
 * 基于 Media3 ExoPlayer 的 Live Photo 播放器实现
 * 使用 TextureView 作为渲染目标
 */
class LivePhotoExoPlayerImpl(context: Context) : ILivePhotoPlayer {
    
    companion object {
        private const val TAG = "LivePhotoExoPlayer"
    }
    
    private var exoPlayer: ExoPlayer? = null

    private var textureView: TextureView? = null

    private var listener: LivePhotoPlayerListener? = null
    private var _isPrepared = false
    override var errorOccurred = false
    private var isReleased = false
    
    init {
        try {
            // Decoder fallback lets ExoPlayer try another decoder when the first fails to
            // initialise. playWhenReady false keeps prepare() from starting playback until start()
            // is called.
            exoPlayer = ExoPlayer.Builder(context, DefaultRenderersFactory(context).setEnableDecoderFallback(true)).setUsePlatformDiagnostics(false).build().apply {
                    setVolume(0f)
                    playWhenReady = false
                }
            textureView = TextureView(context)
            exoPlayer?.setVideoTextureView(textureView)
            
            exoPlayer?.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            // STATE_READY recurs after seeks and rebuffering. The flag makes
                            // onPrepared fire once per data source, and setDataSource clears it
                            // again.
                            if (!_isPrepared) {
                            _isPrepared = true
                                Log.d(TAG, "onPrepared")
                                listener?.onPrepared()
                            }
                        }
                        // Forwarded each time playback reaches the end, with no guard.
                        Player.STATE_ENDED -> {
                            Log.d(TAG, "onComplete")
                            listener?.onComplete()
                        }
                    }
                }
                
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    // Only the change into playing is forwarded; pausing produces no callback.
                    if (isPlaying) {
                        Log.d(TAG, "onStart")
                        listener?.onStart()
                    }
                }
                
                override fun onPlayerError(error: PlaybackException) {
                    Log.e(TAG, "onError: ${error.message}")
                    // The flag is set before notifying, so a listener that reads errorOccurred
                    // already sees true.
                    errorOccurred = true
                    listener?.onError(error.errorCode, error.message)
                }
                
                override fun onRenderedFirstFrame() {
                    Log.d(TAG, "onRenderStart (首帧渲染)")
                    listener?.onRenderStart()
                }
            })
            
            Log.d(TAG, "ExoPlayer 初始化成功 (TextureView)")
        } catch (e: Exception) {
            // Any construction failure leaves an inert instance instead of throwing to the caller.
            Log.e(TAG, "ExoPlayer 初始化失败", e)
            errorOccurred = true
            exoPlayer = null
            textureView = null
        }
    }

    override fun prepare() {
        if (isReleased) return
        exoPlayer?.prepare()
    }

    override fun start() {
        if (isReleased) return
        exoPlayer?.play()
    }
    
    override fun stop() {
        if (isReleased) return
        exoPlayer?.pause()
    }
    
    override fun pause() {
        if (isReleased) return
        exoPlayer?.pause()
    }
    
    override fun release() {
        // Release is one-shot: a second call returns here, so the ExoPlayer is released at most
        // once.
        if (isReleased) return
        
        isReleased = true
        exoPlayer?.release()
        exoPlayer = null
        textureView = null

        // Dropping the listener stops callbacks to the old owner, and clearing _isPrepared makes
        // isPrepared report false.
        listener = null
        _isPrepared = false
        
        Log.d(TAG, "release")
    }
    
    override fun setDataSource(context: Context, filePath: String) {
        if (isReleased) return
        try {
            // 使用 file:// 协议指定本地文件路径
            val mediaItem = MediaItem.fromUri("file://$filePath")
            exoPlayer?.setMediaItem(mediaItem)
            _isPrepared = false
            errorOccurred = false
            Log.d(TAG, "setDataSource: $filePath")
        } catch (e: Exception) {
            Log.e(TAG, "setDataSource 失败", e)
            errorOccurred = true
        }
    }
    
    override fun setListener(listener: LivePhotoPlayerListener?) {
        this.listener = listener
    }
    
    override fun getCurrentTimeMs(): Long {
        // A missing player and an unknown position (C.TIME_UNSET) both map to 0.
        val pos = exoPlayer?.currentPosition ?: C.TIME_UNSET
        return if (pos == C.TIME_UNSET) 0 else pos
    }
    
    override fun getDuration(): Long {
        // Duration stays TIME_UNSET until the media is prepared, so callers see 0 before
        // onPrepared.
        val dur = exoPlayer?.duration ?: C.TIME_UNSET
        return if (dur == C.TIME_UNSET) 0 else dur
    }
    
    override fun isPlaying(): Boolean {
        return exoPlayer?.isPlaying ?: false
    }
    
    override fun isPrepared(): Boolean {
        return _isPrepared
    }
    
    override fun mute() {
        // The volume calls skip the release check; after release exoPlayer is null, so they do
        // nothing.
        exoPlayer?.volume = 0f
    }
    
    override fun unMute() {
        exoPlayer?.volume = 1f
    }
    
    override fun getPlayerView(): View? {
        return textureView
    }

    override fun seekTo(positionMs: Long) {
        if (isReleased) return
        exoPlayer?.seekTo(positionMs)
    }

}
