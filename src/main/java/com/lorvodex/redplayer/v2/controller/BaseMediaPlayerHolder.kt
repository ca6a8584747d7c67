/*
 * Wraps a nullable IRedMediaPlayer behind the holder interface: playback commands go to the
 * current player and do nothing when none is set, and state getters fall back to fixed defaults.
 * The holder also keeps the bound render view and an event subject. bindSurface stores the view,
 * gives the stored subject back to the player's listener, and attaches the view to the player by
 * surface type. pause and passivePause act only while the bound view's hash matches the player's
 * surfaceViewHashCode, and both clear keep-screen-on on that view.
 */
package com.lorvodex.redplayer.v2.controller

import android.view.SurfaceView
import android.view.TextureView

import com.lorvodex.redplayer.manager.OnVideoEventTrackListener
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayerStateListener
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory
import com.lorvodex.redplayer.v2.renderview.IRedRenderView
import com.lorvodex.redplayer.v2.renderview.VideoLayoutParams
import com.lorvodex.redplayer.v2.tracker.IVideoTrackManager
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType

import com.lorvodex.media.player.MediaInfo

import io.reactivex.subjects.PublishSubject
import com.lorvodex.redplayer.v2.RenlaDexPlayerEvent

abstract class BaseMediaPlayerHolder(private val mediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer>): IRedMediaPlayerHolder {

    /**
     * Null means no player is attached. Each getter reads this field once, so a swap on another
     * thread yields either the old or the new player, never a mix.
     */
    @Volatile
    var _mediaPlayer: IRedMediaPlayer? = null

    /**
     * Stays null until setMediaPlayerStateUpdateAction is called, and is kept so that bindSurface
     * can hand it to the listener of whatever player is present then.
     */
    private var mediaPlayerStateUpdateActionInternal: PublishSubject<RenlaDexPlayerEvent>? = null

    var eventTrackListener: OnVideoEventTrackListener? = null

    var mDataSource: RenlaDexDataSource? = null
    var renderView: IRedRenderView? = null

    /**
     * With no player, Kotlin's nullable hashCode gives 0, so the id reads like "12345 - 0".
     */
    val instanceId: String
        get() = "${hashCode()} - ${getRedMediaPlayer().hashCode()}"

    private val logHead: String
        get() = "[BaseMediaPlayerHolder($instanceId)] ${dataSource?.videoTrackModel.getItemPositionStr()}"

    override fun getRedMediaPlayer(): IRedMediaPlayer? {
        return _mediaPlayer
    }

    /**
     * Surface type 1 is cast to SurfaceView and type 2 to TextureView; any other type, or a failed
     * cast, attaches nothing, but the view is still stored. The holder's own hashCode is passed
     * along with the view.
     */
    override fun bindSurface(renderView: IRedRenderView) {
        this.renderView = renderView
        RedPlayerLog.d("RedVideoPool\ud83c\udf3b\ud83c\udf3b", "\$$logHead bindSurface _mediaPlayer:${_mediaPlayer.hashCode()} mediaPlayerStateUpdateAction:${mediaPlayerStateUpdateActionInternal.hashCode()} mediaPlayerStateListener: ${playerListener.hashCode()}")
        // Runs before attaching so that a player set after setMediaPlayerStateUpdateAction still
        // gets the event subject.
        ensurePlayerStateUpdateActionSetted()
        when(renderView.surfaceType) {
            // SurfaceView
            1 -> {
                (renderView.getRenderView() as? SurfaceView)?.let {
                    getRedMediaPlayer()?.setVideoSurfaceView(it, hashCode())
                }
            }
            // TextureView
            2 -> {
                (renderView.getRenderView() as? TextureView)?.let {
                    getRedMediaPlayer()?.setVideoTextureView(it, hashCode())
                }
            }
        }
    }

    override fun setExpectSize(videoSize: VideoSize) {
        renderView?.setExpectSize(videoSize)
    }

    /**
     * Does nothing when no subject is stored or the current player has no listener.
     */
    fun ensurePlayerStateUpdateActionSetted() {
        mediaPlayerStateUpdateActionInternal?.apply {
            playerListener?.setPlayerEventAction(this, "BaseMediaPlayerHolder.bindSurface")
        }
    }

    override fun setSpeed(speed: Float) {
        _mediaPlayer?.setSpeed(speed)
    }

    /**
     * The getters below give these defaults when no player is attached: 0 for rates, positions and
     * durations, 1.0 for speed, and null for objects.
     */
    override val bufferRate: Float get() {
        return _mediaPlayer?.bufferRate ?: 0.0f
    }

    override val currentPosition: Long get() {
        return _mediaPlayer?.currentPosition ?: 0L
    }

    override val dataSource: RenlaDexDataSource? get() {
        return mDataSource
    }

    override val lastTcpSpeed: Long get() {
        return _mediaPlayer?.lastTcpSpeed ?: 0L
    }

    /**
     * Reads through the player's inner mediaPlayer, so the result is null if either one is
     * missing.
     */
    override val mediaInfo: MediaInfo? get() {
        return _mediaPlayer?.mediaPlayer?.getMediaInfo()
    }

    override val playerListener: IRedMediaPlayerStateListener? get() {
        return _mediaPlayer?.playerListener
    }

    override val speed: Float get() {
        return _mediaPlayer?.speed ?: 1.0f
    }

    override val tcpSpeed: Long get() {
        return _mediaPlayer?.tcpSpeed ?: 0L
    }

    override val videoDuration: Long get() {
        return _mediaPlayer?.videoDuration ?: 0L
    }

    override val videoTrackManager: IVideoTrackManager? get() {
        return _mediaPlayer?.videoTrackManager
    }

    /**
     * A missing player counts as released.
     */
    override val isReleased: Boolean get() {
        return _mediaPlayer?.isReleased ?: true
    }

    override val isRendering: Boolean get() {
        return _mediaPlayer?.isRendering ?: false
    }

    override fun mute() {
        _mediaPlayer?.mute()
    }

    /**
     * Returns true only if a player exists, the bound view's hash equals
     * player.surfaceViewHashCode, and player.passivePause() itself returns true. With no bound
     * view, 0 is compared instead.
     */
    override fun passivePause(): Boolean {
        // Only pause when the player is still bound to this holder's render view
        val didPause = _mediaPlayer?.let { player ->
            if ((renderView?.getRenderView()?.hashCode() ?: 0) == player.surfaceViewHashCode) {
                player.passivePause()
            } else {
                RedPlayerLog.w("RenlaDex_player_state", "$logHead.passivePause() didPause: false : 播放器已经和其他RenderView绑定 :${dataSource?.videoTrackModel.getItemPositionStr()}")
                false
            }
        }
        // didPause is null when no player is attached, so keep-screen-on is left as it is.
        if (didPause == true) {
            stayAwake(false)
        }
        RedPlayerLog.d("RenlaDex_player_state", "$logHead.passivePause() didPause: ${didPause ?: false} :${dataSource?.videoTrackModel.getItemPositionStr()}")
        return didPause ?: false
    }

    override fun pause() {
        // Unlike passivePause, this clears keep-screen-on before the binding check, so it is
        // cleared even when the pause is skipped.
        stayAwake(false)
        _mediaPlayer?.let { player ->
            if ((renderView?.getRenderView()?.hashCode() ?: 0) == player.surfaceViewHashCode) {
                player.pause()
            } else {
                RedPlayerLog.w("RenlaDex_player_state", "$logHead.pause() didPause: false : 播放器已经和其他RenderView绑定 :${dataSource?.videoTrackModel.getItemPositionStr()}")
            }
        }
    }

    override fun seekTo(position: Long) {
        _mediaPlayer?.seekTo(position)
    }

    override fun setLoop(loop: Boolean) {
        _mediaPlayer?.setLoop(loop)
    }

    /**
     * Applies the subject to the current listener now and stores it so that bindSurface can give
     * it to a later player.
     */
    override fun setMediaPlayerStateUpdateAction(playerAction: PublishSubject<RenlaDexPlayerEvent>) {
        playerListener?.setPlayerEventAction(playerAction, "BaseMediaPlayerHolder.setMediaPlayerStateUpdateAction")
        mediaPlayerStateUpdateActionInternal = playerAction
    }

    override fun setScaleType(scaleType: RenlaDexViewScaleType) {
        renderView?.setScaleType(scaleType)
    }

    override fun setTrackListener(eventTrackListener: OnVideoEventTrackListener) {
        this.eventTrackListener = eventTrackListener
        // Reaches the track manager only if a player is attached at this moment.
        videoTrackManager?.eventTrackListener = eventTrackListener
    }

    override fun setVolume(volume: Float) {
        _mediaPlayer?.setVolume(volume)
    }

    /**
     * post makes setKeepScreenOn run on the view's UI thread. Nothing happens when no render view
     * is bound.
     */
    fun stayAwake(awake: Boolean) {
        val view = renderView?.getRenderView()
        view?.apply {
            post {
                setKeepScreenOn(awake)
            }
        }
    }

    /**
     * Detaches the view passed in, not necessarily the stored one, using the same type-1/type-2
     * casts as bindSurface.
     */
    override fun unBindSurface(renderView: IRedRenderView) {
        when(renderView.surfaceType) {
            // SurfaceView
            1 -> {
                (renderView.getRenderView() as? SurfaceView)?.let {
                    getRedMediaPlayer()?.clearVideoSurfaceView(it, hashCode())
                }
            }
            // TextureView
            2 -> {
                (renderView.getRenderView() as? TextureView)?.let {
                    getRedMediaPlayer()?.clearVideoTextureView(it, hashCode())
                }
            }
        }
        // Cleared even if the argument differs from the stored view, so later pause checks compare
        // 0 against the player's surfaceViewHashCode.
        this@BaseMediaPlayerHolder.renderView = null
    }

    override fun unMute() {
        _mediaPlayer?.unMute()
    }

    override fun updateVideoLayoutParams(params: VideoLayoutParams) {
        renderView?.updateVideoLayoutParams(params)
    }

}
