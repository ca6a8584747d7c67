/*
 * Wraps an IMediaPlayer that a subclass supplies through ensurePlayerCreated and getMediaPlayer,
 * and drives it through a lifecycle tracked in currentState and targetState. setDataSource applies
 * global and per-source options when their flags are clear, then either loads a new URI or merges
 * options for the same one, and refreshes the CDN host list. prepare issues prepareAsync, and the
 * callbacks installed by attachPlayerListeners move the state on prepared, info, error and
 * completion events and forward them to mediaPlayerStateListener. Rendering surfaces come from a
 * SurfaceHolder or a TextureView; ComponentListener and the set/remove methods pass those changes
 * through setVideoSurfaceInternal, which releases surfaces this object created. Commands such as
 * prepare, start, seek, pause and volume run through runPlayerAction, which refuses work once
 * released and turns exceptions into error reports.
 */
package renladex.player

import util.StringUtils
import player.PlayerStats
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import app.AppGlobals
import cdn.CdnSwitcher
import com.lorvodex.redplayer.utils.RedPlayerLog
import app.stats.RequestStats
import app.video.PlayerConfigurator
import app.video.PlayerState.STATE_BUFFERING_END
import app.video.PlayerState.STATE_BUFFERING_START
import app.video.PlayerState.STATE_COMPLETED
import app.video.PlayerState.STATE_ERROR
import app.video.PlayerState.STATE_IDLE
import app.video.PlayerState.STATE_PAUSED
import app.video.PlayerState.STATE_PLAYING
import app.video.PlayerState.STATE_PREPARED
import app.video.PlayerState.STATE_PREPARING
import app.video.PlayerState.STATE_RELEASED
import app.video.PlayerState.STATE_RENDERING_START
import app.player2.PlaybackController
import tracker.VideoPlaybackTracker
import player.DisplayPlayer
import player.PlayerListener
import player.TexturePlayer
import listener.MediaPlayerStateListener
import listener.PlaybackTrackerListener
import media.VideoDataSource
import render.VideoSize
import ui.state.ViewMode
import java.io.IOException
import com.lorvodex.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import com.lorvodex.media.player.PlayerEvent

abstract class BaseRedIjkMediaPlayer : DisplayPlayer {
    /**
     * Currently loaded source. setDataSource compares its uriString to choose between a fresh load
     * and an option merge, and the URL-select callback writes a switched CDN URL into its
     * mediaItem.
     */
    var mediaSource: VideoDataSource? = null
    /**
     * Set by initTrackerAndPlayerListener to the same tracker the listener chain wraps; pause and
     * isPaused record positions on it, and every URL selection resets it.
     */
    var playbackTracker: PlaybackController? = null
    override fun getPlayerListener(): PlayerListener? = mediaPlayerStateListener
    /**
     * Receives player events; it stays null until initTrackerAndPlayerListener runs, and until
     * then every notification is skipped by the safe calls.
     */
    var mediaPlayerStateListener: PlayerListener? = null
    /**
     * Guards initPlayerOptionsGlobal so defaults are applied once until resetPlaybackFlags clears
     * it.
     */
    var optionsInitialized = false
    /**
     * Guards the applyInputOptions step in setDataSource; resetPlaybackFlags clears it whenever a
     * new URI is loaded.
     */
    var configOptionsApplied = false
    /**
     * Set only by pause(); isPaused, isBuffering and the loop restart do nothing while it is true,
     * and start clears it.
     */
    var isManualPaused = false
    /**
     * Seek target stored while not in a playback state; the prepared callback seeks there only
     * when it is non-zero, so a pending seek to 0 is never replayed.
     */
    var pendingSeekPosition = 0L
    /**
     * Holds candidate hosts that setDataSource fills for each new source; switchCdn picks the
     * replacement URL in the URL-select callback.
     */
    val cdnHosts = CdnSwitcher(2)

    /**
     * Applies global defaults once per flag reset: a TexturePlayer gets applyDefaults(null), an
     * IjkMediaPlayer passes itself, and any other player type gets nothing but still sets the
     * flag.
     */
    fun initPlayerOptionsGlobal() {
        if (optionsInitialized) return

        when (val player = getMediaPlayer()) {
            is TexturePlayer -> {
                RedPlayerLog.i(
                    "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                    "${getLogPrefix()}.initPlayerOptionsGlobalUniversal RedTextureMediaPlayer"
                )
                PlayerConfigurator.instance.applyDefaults(null)
            }

            is IjkMediaPlayer -> {
                RedPlayerLog.i(
                    "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                    "${getLogPrefix()}.initPlayerOptionsGlobalUniversal IjkMediaPlayer"
                )
                PlayerConfigurator.instance.applyDefaults(player)
            }
        }
        optionsInitialized = true
    }

    /**
     * Builds a tracker for the source and wraps it in the listener chain. Calling it again
     * replaces both the listener and the tracker; the callbacks from attachPlayerListeners read
     * the field at call time, so they pick up the new listener without being reattached.
     */
    fun initTrackerAndPlayerListener(mediaSource: VideoDataSource) {
        val tracker = VideoPlaybackTracker(mediaSource)
        mediaPlayerStateListener = MediaPlayerStateListener(PlaybackTrackerListener(this, tracker))
        RedPlayerLog.d(
            "RenlaDex",
            "${getLogPrefix()}.initTrackerAndPlayerListener mediaPlayerStateListener: ${mediaPlayerStateListener?.hashCode() ?: 0}"
        )
        playbackTracker = tracker
    }

    /**
     * States are compared by value: any state after STATE_PREPARING returns early, while IDLE or a
     * repeated PREPARING goes on to call prepareAsync.
     */
    open fun prepareDataSourceInternal(mediaSource: VideoDataSource) {
        val mp: IMediaPlayer = getMediaPlayer()

        if (currentState > STATE_PREPARING) {
            RedPlayerLog.e("RenlaDex", "${getLogPrefix()}.prepareDataSourceInternal prepareAsync already called")
            return
        }

        // Setting the state before prepareAsync keeps these lines from overwriting STATE_PREPARED
        // if the prepared callback has already run.
        currentState = STATE_PREPARING
        targetState = STATE_PLAYING
        // The listener's onPrepared fires here, when preparation starts; the player's own prepared
        // callback reports onRangeChanged instead.
        mediaPlayerStateListener?.onPrepared()
        RequestStats.service.notifyStateChanged()
        RedPlayerLog.i(
            "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
            "${getLogPrefix()} prepareAsync in prepareDataSourceInternal indeed uri: ${mediaSource.uri}"
        )
        mp.prepareAsync()
    }

    /**
     * Calls release only when ownsSurface marks the surface as created here, so a holder's surface
     * is just dropped. Either way the field is cleared, and ownsSurface keeps its value.
     */
    fun releaseSurfaceIfNeeded() {
        RedPlayerLog.d(
            "RenlaDex_RenderView",
            "${getLogPrefix()}.releaseSurfaceIfNeeded surface:${surface} ownsSurface:${ownsSurface}"
        )
        surface?.let { s ->
            if (ownsSurface) {
                RedPlayerLog.d(
                    "RenlaDexSurface",
                    "${getLogPrefix()} $s valid:${s.isValid} release system's surface manually on releaseSurfaceIfNeeded"
                )
                s.release()  // 只释放自己创建的 surface
            }
            surface = null
        }
    }

    /**
     * Detaches componentListener from the current TextureView and SurfaceHolder and forgets both.
     * The TextureView listener is cleared only if it is still componentListener, so a listener
     * that other code installed stays in place. The player's surface is not changed here.
     */
    fun removeSurfaceCallbacks() {
        textureView?.let { rtv ->
            if (rtv.surfaceTextureListener != componentListener) {
                RedPlayerLog.v(
                    "RenlaDex_RenderView",
                    "${getLogPrefix()}.removeSurfaceCallbacks SurfaceTextureListener already unset or replaced."
                )
            } else {
                rtv.surfaceTextureListener = null
            }
            textureView = null
        }
        surfaceHolder?.let { holder ->
            holder.removeCallback(componentListener)
            surfaceHolder = null
        }
    }

    /**
     * Surface currently handed to the player. It is assigned inside runPlayerAction in
     * setVideoSurfaceInternal, so it keeps its old value once the player is released or if
     * setSurface throws.
     */
    var surface: Surface? = null
    var textureView: TextureView? = null
    var surfaceHolder: SurfaceHolder? = null
    /**
     * Decides whether setVideoSurfaceInternal and releaseSurfaceIfNeeded may release surface: the
     * TextureView paths pass true and the SurfaceHolder paths pass false.
     */
    var ownsSurface = false  // 是否持有一个系统用于渲染的surface
    var videoSurfaceType = 0  // 0: none, 1: SurfaceView, 2: TextureView
    /**
     * Hash code of the attached holder or TextureView, or View.NO_ID when neither is attached.
     */
    override var videoSurfaceId: Int = View.NO_ID
    /**
     * Positive ids registered by addSurfaceView and setTextureView; onSurfaceTextureDestroyed
     * detaches the surface only when this set is empty.
     */
    val surfaceIds = HashSet<Int>()
    /**
     * One instance is registered on both view kinds, so removeSurfaceCallbacks can match it by
     * identity.
     */
    val componentListener = ComponentListener()

    /**
     * True only if the view that matches videoSurfaceType is still attached; type 0 or any other
     * value gives false.
     */
    override fun hasVideoSurface(): Boolean = when (videoSurfaceType) {
        1 -> {
            surfaceHolder != null
        }

        2 -> {
            textureView != null
        }

        else -> false
    }

    /**
     * Forwards surface lifecycle events from either view kind into setVideoSurfaceInternal; the
     * size-change and frame-update callbacks do nothing.
     */
    inner class ComponentListener : TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
        override fun onSurfaceTextureAvailable(
            st: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            // texture 的 surface 由自己创建，内部只能用自己的那个
            val surface = Surface(st)
            val funcName = "[ComponentListener(${hashCode()})].onSurfaceTextureAvailable width:$width height:$height"
            // ownsSurface is true because this Surface was just built from the texture, so it is
            // released when replaced or when the hand-off fails.
            setVideoSurfaceInternal(surface, true, st, funcName)

        }

        override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
            RequestStats.service.checkThread()
            // While any positive surface id is still registered, the player keeps its surface;
            // otherwise it is detached. Returning true tells the TextureView it may release the
            // SurfaceTexture itself.
            if (surfaceIds.isEmpty()) {
                val funcName = "ComponentListener(${this.hashCode()}).onSurfaceTextureDestroyed"
                setVideoSurfaceInternal(null, true, null, funcName)
            }
            return true
        }

        override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureUpdated(st: SurfaceTexture) {
        }

        /**
         * Holder surfaces belong to the SurfaceView, so ownsSurface is false and they are never
         * released here; a null holder is ignored.
         */
        override fun surfaceCreated(holder: SurfaceHolder?) {
            if (holder != null) {
                val surface = holder.surface
                val funcName = "ComponentListener(${hashCode()}).surfaceCreated"
                setVideoSurfaceInternal(surface, false, null, funcName)
            }
        }

        override fun surfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
        }

        /**
         * Detaches without checking surfaceIds, unlike the texture path.
         */
        override fun surfaceDestroyed(holder: SurfaceHolder?) {
            if (holder != null) {
                val funcName = "ComponentListener(${hashCode()}).surfaceDestroyed"
                setVideoSurfaceInternal(null, false, null, funcName)
            }
        }
    }

    /**
     * @ownsSurface 是否是用于渲染的surface
     */
    fun setVideoSurfaceInternal(
        surface: Surface?,
        ownsSurface: Boolean,
        surfaceTexture: SurfaceTexture?,
        invoker: String?
    ) {
        RequestStats.service.checkThread()
        // Reads the old ownsSurface, so it must run before the assignment below. The previous
        // surface is released only if it was created here and a different one is arriving; passing
        // the same surface again keeps it alive.
        if (this.surface != null && this.surface != surface && this.ownsSurface) {
            // If we created it, we should release it.
            this.surface?.release()
        }
        this.ownsSurface = ownsSurface

        // If the player is released or setSurface throws, the hand-off is skipped and this.surface
        // is not updated.
        runPlayerAction {
            val mp = getMediaPlayer()
            mp.setSurface(surface)
            this.surface = surface
        }
        // When the hand-off did not happen and the new surface was created here, it is released so
        // it is not left open; for example, a texture Surface that arrives after release is freed
        // at once.
        if (this.surface !== surface && ownsSurface) {
            surface?.release()
        }

        if (surface == null) {
            RedPlayerLog.v(
                "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                "${getLogPrefix()}.setVideoSurfaceInternal invoker:${invoker} mediaPlayerStateListener:${mediaPlayerStateListener?.hashCode() ?: 0} textureView:${textureView?.hashCode() ?: 0}" + " surface: null "
            )
        } else {
            RedPlayerLog.i(
                "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                "${getLogPrefix()}.setVideoSurfaceInternal invoker:${invoker} mediaPlayerStateListener:${mediaPlayerStateListener?.hashCode() ?: 0} textureView:${textureView?.hashCode() ?: 0}" + " surface:" + surface.hashCode()
            )
        }

        // 同步配置
        if (surface != null) {
            try {
                // With a real surface, the listener gets the view type and the size the player
                // already knows, plus the source's scale mode or DisabledMode when there is none,
                // so a newly attached view receives dimensions without waiting for a size
                // callback.
                mediaPlayerStateListener?.onStateChanged(videoSurfaceType)

                mediaPlayerStateListener?.let {
                    it.onVideoSize(
                        VideoSize(
                            getMediaPlayer().videoWidth,
                            getMediaPlayer().videoHeight,
                            getMediaPlayer().videoSarNum,
                            getMediaPlayer().videoSarDen
                        ),
                        mediaSource?.dataSpec?.scaleMode ?: ViewMode.DisabledMode.instance
                    )
                }
            } catch (e: IllegalStateException) {
                // The player's size getters can throw IllegalStateException; it is only logged,
                // and the surface change stands.
                RedPlayerLog.logError(e)
            }
        }
    }

    /**
     * Volatile, so other threads read the latest value; targetState is not volatile.
     */
    @Volatile
    var currentState = STATE_IDLE
    /**
     * Desired state: prepare, start, isBuffering and the prepared callback set PLAYING, pause sets
     * PAUSED, and the error callback sets ERROR; getLooping reads it.
     */
    var targetState = STATE_IDLE

    /**
     * Swaps in a SurfaceView holder: old callbacks are removed first, then the new holder is
     * registered and its current surface applied at once if valid, because surfaceCreated does not
     * fire for a surface that already exists.
     */
    fun setVideoSurfaceHolder(holder: SurfaceHolder?) {
        removeSurfaceCallbacks()

        // Assign new holder
        surfaceHolder = holder

        // A null holder resets the type and id and detaches the player's surface.
        if (holder == null) {
            // Release the player's surface
            videoSurfaceId = View.NO_ID
            videoSurfaceType = 0
            setVideoSurfaceInternal(null, false, null, "BaseRedIjkMediaPlayer.setVideoSurfaceHolder surfaceHolder is null")
        } else {
            videoSurfaceType = 1
            videoSurfaceId = holder.hashCode()

            holder.addCallback(componentListener)

            // Attempt to set the surface immediately if it's currently available.
            val surface = holder.surface
            // An absent or invalid surface is treated as none; surfaceCreated supplies it later.
            if (surface == null || !surface.isValid) {
                setVideoSurfaceInternal(null, false, null, "BaseRedIjkMediaPlayer.setVideoSurfaceHolder surface is null or not valid")
            } else {
                setVideoSurfaceInternal(surface, false, null, "BaseRedIjkMediaPlayer.setVideoSurfaceHolder")
            }
        }

    }

    /**
     * Installs every player callback. Each one updates the state or forwards to
     * mediaPlayerStateListener, which is read at call time.
     */
    fun attachPlayerListeners(mp: IMediaPlayer) {
        mp.setOnPreparedListener(object : IMediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: IMediaPlayer, event: PlayerEvent) {
                RedPlayerLog.d(
                    "RenlaDex",
                    "[setOnPreparedListener]onPrepared -(-1)--> mp.dataSource:${mp.dataSource} bytes:${mp.videoCachedBytes} event: $event"
                )
                // PREPARED passes isInPlaybackState2, so from here seekTo, start and pause act on
                // the player directly.
                currentState = STATE_PREPARED
                targetState = STATE_PLAYING

                // 在准备完成后继续执行暂停后应该执行的seekto操作
                val i = pendingSeekPosition

                // Replays a seek that seekTo stored before preparation. The value is not cleared
                // here; a later seekTo in a playback state or a new source clears it.
                if (i != 0L) {  //暂停后调用seek函数，在准备完成后继续执行
                    runPlayerAction {
                        getMediaPlayer().seekTo(i)
                    }
                }
                RedPlayerLog.d(
                    "RenlaDex",
                    "[RedIjkMediaPlayer.setOnPreparedListener]onPrepared -(-1)--> mediaPlayerStateListener: ${mediaPlayerStateListener?.hashCode() ?: 0}"
                )
                // Reports the duration and the event's time once prepared.
                mediaPlayerStateListener?.onRangeChanged(mp.duration, event.time)
            }

        })
        mp.setOnCompletionListener(object : IMediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: IMediaPlayer) {
                onPlaybackCompleted(mp)
            }
        })
        mp.setOnBufferingUpdateListener(object : IMediaPlayer.OnBufferingUpdateListener {
            override fun onBufferingUpdate(mp: IMediaPlayer, percent: Int) {
                mediaPlayerStateListener?.onBufferingUpdate(percent)
            }
        })
        mp.setOnErrorListener(object : IMediaPlayer.OnErrorListener {
            override fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
                // An error moves both states to ERROR, and returning true marks it handled.
                currentState = STATE_ERROR
                targetState = STATE_ERROR
                mediaPlayerStateListener?.onError(what, extra, "Media player occurs error! what:$what extra:$extra")
                return true
            }
        })
        // A finished seek reaches the listener as onRelease.
        mp.setOnSeekCompleteListener { _ ->
            mediaPlayerStateListener?.onRelease()
        }
        mp.setOnInfoListener(object : IMediaPlayer.OnInfoListener {
            override fun onInfo(
                mp: IMediaPlayer,
                what: Int,
                extra: Int,
                event: PlayerEvent
            ): Boolean {
                // Every info event is forwarded first; only rendering start and buffering
                // start/end change currentState, and every branch returns false.
                mediaPlayerStateListener?.onInfo(mp, what, extra, event)
                return when (what) {
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                        currentState = STATE_RENDERING_START
                        false
                    }

                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                        currentState = STATE_BUFFERING_START
                        false
                    }

                    MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                        currentState = STATE_BUFFERING_END
                        false
                    }
                    // other what see mediaPlayerStateListener
                    else -> {
                        false
                    }

                }

            }
        })

        mp.setOnNativeInvokeListener(object : IMediaPlayer.OnNativeInvokeListener {
            override fun onNativeInvoke(what: Int, args: Bundle): Boolean {
                // Passes the player given to attachPlayerListeners, since this callback has no
                // player argument; it always returns false.
                mediaPlayerStateListener?.onCustomEvent(mp, what, args)
                return false
            }
        })

        // Called when the player asks for a replacement URL. The URL is rebuilt as "http" plus
        // what substringAfter returns when the startsWith check passes, switchCdn chooses the new
        // URL, and a non-null result is written into the source's mediaItem so later reads of its
        // uriString match.
        mp.setOnSelectUrlListener(object : IMediaPlayer.OnUrlSelectListener {
            override fun onUrlSelect(
                mp: IMediaPlayer,
                url: String,
                reconnectType: Int
            ): String? {
                RedPlayerLog.d(
                    "RenlaDex_cdn",
                    "${getLogPrefix()}.setOnSelectUrlListener 响应切换CDN回调:oldUri:${url} reconnectType:${reconnectType}"
                )
                val oldUri = if (StringUtils.startsWith(url, "http", false)) {
                    val toAppend = StringUtils.substringAfter(url, "http")
                    "http$toAppend"
                } else {
                    url
                }
                val newUri = cdnHosts.switchCdn(oldUri)
                if (newUri != null) {
                    mediaSource?.let {
                        it.mediaItem.uriString = newUri
                        Uri.parse(newUri)
                    }
                }
                // The tracker is reset on every selection, even when switchCdn finds nothing, and
                // the result, possibly null, goes back to the player.
                playbackTracker?.reset()
                return newUri
            }
        })
        mp.setOnVideoSizeChangedListener(object : IMediaPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(
                mp: IMediaPlayer,
                width: Int,
                height: Int,
                sarNum: Int,
                sarDen: Int
            ) {
                RedPlayerLog.d(
                    "RenlaDex_RenderView",
                    "${getLogPrefix()}.setOnVideoSizeChangedListener.onVideoSizeChanged width:$width height:$height sar_num:$sarNum sar_den:$sarDen mediaPlayerStateListener:$mediaPlayerStateListener"
                )
                // Forwards the new size with the source's scale mode, falling back to DisabledMode
                // when there is no source or data spec.
                mediaPlayerStateListener?.let {
                    it.onVideoSize(VideoSize(width, height, sarNum, sarDen), mediaSource?.dataSpec?.scaleMode ?: ViewMode.DisabledMode.instance)
                }
            }
        })
    }

    /**
     * Gate for player commands: once STATE_RELEASED it only logs, and any Exception from the block
     * becomes onError(0, 0, message), with an empty message when the exception has none, so
     * callers never see an Exception.
     */
    fun runPlayerAction(function: () -> Unit) {
        if (currentState == STATE_RELEASED) {
            val msg = "${getLogPrefix()} 播放器已经被释放，无法进行操作了"
            RedPlayerLog.e("RenlaDex_video_track_release_apm\u274C", msg)
            return
        }
        try {
            function()
        } catch (e: Exception) {
            mediaPlayerStateListener?.onError(0, 0, e.message ?: "")
        }
    }

    /**
     * Clears the per-source flags. setDataSource calls it after its option steps, so the next
     * setDataSource call applies both option sets again.
     */
    fun resetPlaybackFlags() {
        configOptionsApplied = false
        optionsInitialized = false
        isManualPaused = false
        pendingSeekPosition = 0L
    }

    /**
     * Loads a source: ensures a player exists, applies the option steps whose flags are clear,
     * then either sets a new URI on the player or, for the same uriString, copies the new dataSpec
     * into the held one. Example: loading A applies both option sets and then clears the flags;
     * loading A again applies them again and only merges options; a third A call skips both steps.
     */
    @Throws(IOException::class)
    override fun setDataSource(mediaSource: VideoDataSource) {
        ensurePlayerCreated()
        initPlayerOptionsGlobal()
        val options = mediaSource.dataSpec

        if (!configOptionsApplied) {
            val player = getMediaPlayer()
            when (player) {
                is TexturePlayer -> {
                    RedPlayerLog.i(
                        "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                        "${getLogPrefix()}.initPlayerOptionsInConfig RedTextureMediaPlayer"
                    )
                    PlayerConfigurator.instance.applyInputOptions(null, options)
                }

                is IjkMediaPlayer -> {
                    RedPlayerLog.i(
                        "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                        "${getLogPrefix()}.initPlayerOptionsInConfig IjkMediaPlayer"
                    )
                    PlayerConfigurator.instance.applyInputOptions(player, options)
                }
            }
            configOptionsApplied = true
        }

        // Sources match by uriString alone; a match never reloads the player.
        val isSource = this.mediaSource?.uriString == mediaSource.uriString

        if (!isSource) {
            pendingSeekPosition = 0L
            this.mediaSource = mediaSource
            resetPlaybackFlags()

            // Back to IDLE, so isInPlaybackState2 stays false until the new source is prepared.
            currentState = STATE_IDLE
            val uri = mediaSource.uri
            val mp = getMediaPlayer()
            RedPlayerLog.i(
                "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                "${getLogPrefix()} setDataSourceInternal indeed uri: $uri"
            )
            mp.setDataSource(AppGlobals.application, uri)

            // The tracker and listener are told about the new source once the player has its URI.
            playbackTracker?.setCallback(mediaSource)
            mediaPlayerStateListener?.onSpeedChanged(mediaSource, getMediaPlayer().vmaf)
            // refresh cdn
            val itemUrls = mediaSource.itemUrls
            // The host list is rebuilt for each new source from its item URLs, with one fixed
            // fallback host when the list is empty.
            cdnHosts.hosts.clear()
            if (itemUrls.isNotEmpty()) {
                cdnHosts.hosts.addAll(itemUrls)
            } else {
                cdnHosts.hosts.add("cdn-video.example")
            }
        } else {
            // The held source keeps its identity and takes only the new dataSpec values, so the
            // tracker, CDN hosts and player state stay as they are.
            this.mediaSource?.dataSpec?.copyFrom(mediaSource.dataSpec)
        }
    }


    /**
     * Called first in setDataSource, so the option steps and the player's setDataSource have a
     * player to act on.
     */
    abstract fun ensurePlayerCreated()

    fun getLogPrefix(): String {
        // Uses toString, which is the hash code, so every log line from one instance shares the
        // same prefix.
        return "[BaseRedIjkMediaPlayer(${this})] -(-1)-->"
    }

    /**
     * 启动底层播放器的逻辑
     */
    fun startInternal() {
        RedPlayerLog.i(
            "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
            "${getLogPrefix()}.startInternal() indeed uri: ${mediaSource?.uri}"
        )
        // The state changes only after start returns. Callers wrap this in runPlayerAction, so a
        // throwing start leaves currentState unchanged and becomes onError.
        getMediaPlayer().start()
        currentState = STATE_PLAYING
        mediaPlayerStateListener?.onPlayerReady(getMediaPlayer())
    }

    /**
     * True for every state except IDLE, PREPARING and RELEASED, so PREPARED, PLAYING, PAUSED,
     * COMPLETED, ERROR and the buffering and rendering states all count.
     */
    fun isInPlaybackState2(): Boolean {
        return (currentState != STATE_IDLE
                && currentState != STATE_PREPARING
                && currentState != STATE_RELEASED)
    }


    override fun prepare() {

        // Skipped when isPrepareCalled is true, and nothing happens without a source; otherwise
        // preparation runs through runPlayerAction, so a released player is left alone.
        if (isPrepareCalled()) {
            RedPlayerLog.v(
                "RenlaDexRedPlayer",
                "${getLogPrefix()}.prepare()，已经被调用过了 ignore"
            )
            return
        }

        mediaSource?.let {
            runPlayerAction {
                prepareDataSourceInternal(it)
            }
        }

    }

    override fun start() {

        // Network stats are reported first, whatever the state.
        mediaPlayerStateListener?.onNetworkReport(
            getCurrentPosition(),
            isManualPaused,
            getMediaPlayer().videoCachedBytes,
            getMediaPlayer().realCacheBytes,
            getMediaPlayer().videoCachedDuration
        )
        // In a playback state it starts and clears the manual-pause flag, even if runPlayerAction
        // swallowed a failure; otherwise it only logs. targetState becomes PLAYING in both cases.
        if (isInPlaybackState2()) {
            runPlayerAction {
                startInternal()
            }

            isManualPaused = false
            RedPlayerLog.d("RenlaDex_video_track_start✅", "${getLogPrefix()}.start() position: -(-1)-->")
        } else {
            val msg =
                "${getLogPrefix()}.start() position: -(-1)--> 播放失败：isPlaying:${isPlaying()} mCurrentState:${currentState} isInPlaybackState(): ${isInPlaybackState2()}"
            RedPlayerLog.e("RenlaDex_video_track_start✅", msg)
        }
        targetState = STATE_PLAYING
    }

    override fun seekTo(position: Long) {
        // In a playback state the seek goes out now and any pending seek is dropped; otherwise the
        // position is stored. Example: seekTo(5000) while PREPARING stores 5000, and the prepared
        // callback then seeks to 5000.
        if (isInPlaybackState2()) {
            runPlayerAction {
                val currentPosition = getCurrentPosition()
                mediaPlayerStateListener?.onSeekStart(currentPosition, position, getBufferedPosition(), isManualPaused)
                RedPlayerLog.i(
                    "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                    "${getLogPrefix()}.seekTo() target position:$position indeed uri: ${mediaSource?.uri}"
                )
                getMediaPlayer().seekTo(position)
            }
            pendingSeekPosition = 0L
        } else {
            // Applied once the player is prepared
            pendingSeekPosition = position
        }
    }


    /**
     * Pauses playback unless it was paused manually; returns whether it paused.
     */
    override fun isPaused(): Boolean {
        // Acts only when playing and not manually paused, so it never overrides a user pause. The
        // tracker records the position with true in both branches, while pause() records false.
        if (!isManualPaused && isInPlaybackState2() && isPlaying()) {
            runPlayerAction {
                RedPlayerLog.i(
                    "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                    "${getLogPrefix()}.passivePause() position: -(-1)-->isPlaying after pause called: ${isPlaying()} redIjkMediaPlayer: $this"
                )
                getMediaPlayer().pause()
                currentState = STATE_PAUSED
                mediaPlayerStateListener?.onSeekComplete(
                    getCurrentPosition(),
                    getBufferedPosition()
                )
            }
            playbackTracker?.recordStart(getCurrentPosition(), true)
            RedPlayerLog.d(
                "RenlaDex_player_state",
                "${getLogPrefix()}.pause() really pause isPlaying: ${isPlaying()} isInPlaybackState: ${
                    isInPlaybackState2()
                } mCurrentState:$currentState"
            )
            return true
        } else {
            RedPlayerLog.v(
                "RenlaDex_player_state",
                "${getLogPrefix()}.pause() do nothing isPlaying: ${isPlaying()} isInPlaybackState: ${
                    isInPlaybackState2()
                } mCurrentState:$currentState"
            )
            playbackTracker?.recordStart(getCurrentPosition(), true)
            return false
        }
    }

    override fun getCurrentPosition(): Long {
        // Gives 0 outside playback states instead of querying a player that is not ready.
        return if (isInPlaybackState2()) getMediaPlayer().currentPosition else 0L
    }

    override fun getBufferedPosition(): Long {
        // In playback states this returns the player's duration; otherwise 0.
        return if (isInPlaybackState2()) getMediaPlayer().duration else 0L
    }

    /**
     * 手动点击暂停之后，标记为true
     */
    override fun pause() {
        // isManualPaused is set before pausing, so isPaused, isBuffering and the loop restart
        // leave playback alone until start clears it.
        if (isInPlaybackState2() && isPlaying()) {
            isManualPaused = true
            runPlayerAction {
                getMediaPlayer().pause()
                RedPlayerLog.i(
                    "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
                    "${getLogPrefix()}.pause() indeed uri: ${mediaSource?.uri} isPlaying after pause called: ${isPlaying()}"
                )
                currentState = STATE_PAUSED
                mediaPlayerStateListener?.onSeekComplete(getCurrentPosition(), getBufferedPosition())
            }
            RedPlayerLog.d(
                "RenlaDex_player_state",
                "${getLogPrefix()}.pause() really pause isPlaying: ${isPlaying()} isInPlaybackState: ${
                    isInPlaybackState2()
                } mCurrentState:${currentState}"
            )
        } else {
            RedPlayerLog.v(
                "RenlaDex_player_state",
                "${getLogPrefix()}.pause() do nothing isPlaying: ${isPlaying()} isInPlaybackState: ${
                    isInPlaybackState2()
                } mCurrentState:${currentState}"
            )
        }
        // targetState becomes PAUSED and the tracker records the position with false, even when
        // nothing was playing.
        targetState = STATE_PAUSED
        playbackTracker?.recordStart(getCurrentPosition(), false)
    }

    override fun addSurfaceView(sv: SurfaceView, surfaceId: Int) {
        // Only positive ids enter surfaceIds, which onSurfaceTextureDestroyed checks before
        // detaching.
        if (surfaceId > 0) {
            surfaceIds.add(surfaceId)
        }
        setVideoSurfaceHolder(sv.holder)
    }

    override fun removeSurfaceView(sv: SurfaceView, surfaceId: Int) {
        if (surfaceId > 0) {
            surfaceIds.remove(surfaceId)
        }
        val holder = sv.holder
        // Detaches only if this view's holder is the attached one, so removing a view that was
        // already replaced keeps the current surface.
        if (holder != null && holder === surfaceHolder) {
            setVideoSurfaceHolder(null)
        }
    }


    override fun getCacheStatus(): String {
        return getMediaPlayer().cacheStatus
    }

    override fun getVideoCachedDuration(): Long {
        return getMediaPlayer().videoCachedDuration
    }

    override fun getAudioCachedDuration(): Long {
        return getMediaPlayer().audioCachedDuration
    }

    override fun getVideoCachedBytes(): Long {
        return getMediaPlayer().videoCachedBytes
    }

    override fun getAudioCachedBytes(): Long {
        return getMediaPlayer().audioCachedBytes
    }

    override fun getTcpSpeed(): Long {
        return getMediaPlayer().tcpSpeed
    }

    override fun getTrafficBytes(type: Int): Long {
        // Types 1 and 2 select the Inet and Inet6 counters; 0 and any other value return the total
        // counter.
        return when (type) {
            0 -> getMediaPlayer().trafficStatisticByteCount
            1 -> getMediaPlayer().trafficStatisticInetByteCount
            2 -> getMediaPlayer().trafficStatisticInet6ByteCount
            else -> getMediaPlayer().trafficStatisticByteCount

        }
    }

    override fun getBitRate(): Long {
        return getMediaPlayer().bitRate
    }


    override fun getLastTcpSpeed(): Long {
        return getMediaPlayer().lastTcpSpeed
    }

    override fun getVideoSize(): VideoSize {
        // Built from width and height only, unlike the four-value sizes sent to the listener.
        return VideoSize(
            getMediaPlayer().videoWidth,
            getMediaPlayer().videoHeight
        )
    }

    override fun getSeekLoadDuration(): Long {
        return getMediaPlayer().seekLoadDuration
    }

    override fun getConsumeBytes(): Long {
        return getMediaPlayer().consumeStatisticByteCount
    }

    override fun getEnableSrHisi(): Long {
        return getMediaPlayer().enableSrHisi
    }

    override fun isPrepared(): Boolean {
        RedPlayerLog.d(
            "RenlaDex",
            "${getLogPrefix()}.isPrepared state:${currentState} isPrepared: ${isInPlaybackState2()}"
        )
        // Same rule as isInPlaybackState2, so COMPLETED and ERROR also count as prepared.
        return isInPlaybackState2()
    }

    /**
     * Starts playback unless it was paused manually; returns whether it started.
     */
    override fun isBuffering(): Boolean {
        // Reports network stats first, then starts only when not manually paused, in a playback
        // state and not playing.
        mediaPlayerStateListener?.onNetworkReport(
            getCurrentPosition(),
            isManualPaused,
            getMediaPlayer().videoCachedBytes,
            getMediaPlayer().realCacheBytes,
            getMediaPlayer().videoCachedDuration
        )
        if (!isManualPaused && isInPlaybackState2() && isPlaying().not()) {
            RedPlayerLog.d(
                "RenlaDex_video_track_start✅",
                "${getLogPrefix()}.passiveStart() position: -(-1)-->"
            )
            runPlayerAction {
                startInternal()
            }
            return true
        } else {
            RedPlayerLog.e("RenlaDex_video_track_start✅", "${getLogPrefix()}.passiveStart() failed: isInPlaybackState():${isInPlaybackState2()} isManualPaused:$isManualPaused isNotPlaying():${isPlaying().not()} -(-1)-->")
            // On refusal targetState still becomes PLAYING, so getLooping can answer true later if
            // autoplay is set.
            targetState = STATE_PLAYING
            return false
        }
    }

    /**
     * 播放完成后的自定义行为，如果自定义 用户不想循环播放，重写以下函数
     */
    open fun onPlaybackCompleted(mp: IMediaPlayer) {

        // Sets COMPLETED and reports position, duration and the looping flag, with false when
        // there is no source or data spec. COMPLETED still passes isInPlaybackState2, so the
        // looping restart's check can succeed.
        currentState = STATE_COMPLETED
        mediaPlayerStateListener?.onProgress(
            mp.currentPosition,
            mp.duration,
            mediaSource?.let {
                it.dataSpec?.looping ?: false
            } ?: false
        )
        RequestStats.service.notifyStateChanged()
        mediaSource?.let {
            if (it.dataSpec?.looping == true) {
                restartAndroidMediaPlayer2()
                return
            }
        }

    }

    /**
     * Restarts playback after completion when looping.
     */
    fun restartAndroidMediaPlayer2() {
        RedPlayerLog.i(
            "RenlaDex_video_track_start✅",
            "${getLogPrefix()}.restartAndroidMediaPlayer() -(-1)--> 播放完成后循环播放"
        )
        mediaPlayerStateListener?.onNetworkReport(
            0,
            isManualPaused,
            getMediaPlayer().videoCachedBytes,
            getMediaPlayer().realCacheBytes,
            getMediaPlayer().videoCachedDuration
        )
        // Same conditions as isBuffering, but position 0 is reported, targetState is untouched and
        // no seek is issued here.
        if (!isManualPaused && isInPlaybackState2() && isPlaying().not()) {
            RedPlayerLog.d(
                "RenlaDex_video_track_start✅",
                "${getLogPrefix()}.restartAndroidMediaPlayer passiveStart() position: -(-1)-->"
            )
            runPlayerAction {
                startInternal()
            }
        } else {
            val msg =
                "${getLogPrefix()}.restartAndroidMediaPlayer passiveStart() position: -(-1)-->"
            RedPlayerLog.e("RenlaDex_video_track_start✅", msg)
        }

    }


    override fun setTextureView(tv: TextureView?, surfaceId: Int) {
        // Tracks the id, removes old callbacks and installs componentListener, replacing any
        // listener already on the view.
        if (surfaceId > 0) {
            surfaceIds.add(surfaceId)
        }
        removeSurfaceCallbacks()

        // Assign new tv
        textureView = tv

        if (tv == null) {
            // Release the player's surface
            videoSurfaceType = 0
            videoSurfaceId = View.NO_ID
            setVideoSurfaceInternal(null, true, null, "BaseRedIjkMediaPlayer.setVideoTextureView textureView is null")
        } else {
            videoSurfaceType = 2
            videoSurfaceId = tv.hashCode()
            if (tv.surfaceTextureListener != null) {
                RedPlayerLog.v("RenlaDex_RenderView", "${getLogPrefix()}.setVideoTextureView() 替换已经存在的surfaceTextureListener")
            }

            tv.surfaceTextureListener = componentListener

            // A texture that is already available won't fire onSurfaceTextureAvailable again, so
            // its Surface is built here at once.
            val st = if (tv.isAvailable) {
                tv.surfaceTexture
            } else {
                null
            }



            if (st == null) {
                setVideoSurfaceInternal(null, true, null, "BaseRedIjkMediaPlayer.setVideoTextureView surfaceTexture is not available now")
            } else {
                // This Surface is created here, so ownsSurface true lets setVideoSurfaceInternal
                // release it when replaced or when the hand-off fails.
                setVideoSurfaceInternal(Surface(st), true, null, "BaseRedIjkMediaPlayer.setVideoTextureView")
            }
        }
    }

    override fun removeTextureView(tv: TextureView, surfaceId: Int) {
        if (surfaceId > 0) {
            surfaceIds.remove(surfaceId)
        }
        // Detaches only if tv is the attached view, and passes id 0 so nothing is added to
        // surfaceIds.
        if (tv === textureView) {
            setTextureView(null, 0)
        }
    }


    override fun getOutputFps(): Float {
        return getMediaPlayer().videoOutputFramesPerSecond
    }

    override fun getDecodeFrameRate(): Float {
        return getMediaPlayer().videoDecodeFramesPerSecond
    }

    override fun getLooping(): Boolean {
        // Decides auto-start: true only when targetState is PLAYING, PAUSED or ERROR and the
        // source's dataSpec has autoplay set; no source gives false. Example: targetState PAUSED
        // with autoplay true gives true, while IDLE gives false.
        val startBy = listOf(STATE_PLAYING, STATE_PAUSED, STATE_ERROR)
        val shouldStart = startBy.contains(targetState)
        val autoplay = mediaSource?.dataSpec?.autoplay ?: false
        val result = shouldStart && autoplay
        if (result) {
            RedPlayerLog.d(
                "RenlaDex_video_track_start✅",
                "${getLogPrefix()}.shouldAutoStart: mTargetState:$targetState, mCurrentState:$currentState" + " videoController.autoplay:$autoplay -(-1)-->"
            )
        } else {
            val msg = "${getLogPrefix()}.shouldAutoStart: mTargetState:$targetState, mCurrentState:$currentState" + " videoController.autoplay:$autoplay -(-1)-->"
            RedPlayerLog.e("RenlaDex_video_track_start✅", msg)
        }
        return result
    }


    override fun setVolume(volume: Float) {
        runPlayerAction {
            val mp = getMediaPlayer()
            // Sets the same level on both channels, and does nothing once released.
            mp.setVolume(volume, volume)
        }
    }

    override fun mute() {
        runPlayerAction {
            getMediaPlayer().let {
                // Silences both channels; the level from setVolume is not stored, so unMute sets 1
                // on both channels rather than restoring it.
                it.setVolume(0f, 0f)
            }
        }
    }

    override fun unMute() {
        runPlayerAction {
            getMediaPlayer().let {
                it.setVolume(1f, 1f)
            }
        }
    }

    override fun getVideoCodecName(): String {
        // Falls back to the audio decoder implementation name when the video stream has no codec
        // name, and to an empty string when neither exists.
        val codecName =
            getMediaPlayer().mediaInfo.mMeta?.mVideoStream?.mCodecName ?: ""
        return codecName.ifEmpty {
            getMediaPlayer().mediaInfo.mAudioDecoderImpl ?: ""
        }
    }

    override fun getSpeed(): Float {
        return PlayerStats.speedOf(getMediaPlayer())
    }

    override val identifier: String
        get() = mediaSource?.uriString ?: ""

    override fun getFrameRate(): Float {
        val mp = getMediaPlayer()
        // Only an IjkMediaPlayer gets a frame rate through PlayerStats; other players report 0.
        return if (mp is IjkMediaPlayer) {
            val metaData = PlayerStats.frameRateOf(mp)
            metaData
        } else {
            0f
        }
    }

    override fun getVideoInfo(): PlaybackController? {
        return playbackTracker
    }

    override fun getVideoDecoderType(): Int {
        val type = getMediaPlayer().videoDecoder
        // Maps AVCODEC to 1, MEDIACODEC to 0 and any other decoder value to -1.
        return when (type) {
            IjkMediaPlayer.FFP_PROPV_DECODER_AVCODEC -> {
                1
            }

            IjkMediaPlayer.FFP_PROPV_DECODER_MEDIACODEC -> {
                0
            }

            else -> {
                -1
            }
        }
    }


    override fun toString(): String {
        // The hash code as a string, which getLogPrefix puts into every log prefix.
        return hashCode().toString()
    }
}
