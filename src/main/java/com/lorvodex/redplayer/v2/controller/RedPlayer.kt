/*
 * Wraps a pooled or plain media-player holder, chosen by an experiment flag, behind IRedPlayer,
 * and acts as its own AutoDispose lifecycle scope, running from CREATED to RELEASED. setDataSource
 * may run only once. It builds a fresh event subject, hands it to the holder and subscribes to it.
 * Player events from that subject drive three things: progress updates, audio focus through one of
 * two focus managers, and callbacks to the registered view listeners. postVideoPositionUpdate
 * refreshes track statistics and pushes the position to progress observers. After release(), the
 * next Reset or Release event emits RELEASED, which ends the scope and disposes the event
 * subscription.
 */
package com.lorvodex.redplayer.v2.controller

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.media.AudioAttributesCompat
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.gson.JsonObject
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException
import com.uber.autodispose.lifecycle.LifecycleScopeProvider
import com.uber.autodispose.lifecycle.LifecycleScopes
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.cdn.VideoSpeedManager
import com.lorvodex.redplayer.manager.OnVideoEventTrackListener
import com.lorvodex.redplayer.manager.PlayerTrackModel
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.v2.Error
import com.lorvodex.redplayer.v2.OnRotationChanged
import com.lorvodex.redplayer.v2.OnVideoSizeChanged
import com.lorvodex.redplayer.v2.Pause
import com.lorvodex.redplayer.v2.Prepared
import com.lorvodex.redplayer.v2.RenlaDexPlayerEvent
import com.lorvodex.redplayer.v2.Release
import com.lorvodex.redplayer.v2.RenderStart
import com.lorvodex.redplayer.v2.Reset
import com.lorvodex.redplayer.v2.SeekComplete
import com.lorvodex.redplayer.v2.Start
import com.lorvodex.redplayer.v2.audiofocus.AudioFocusManager2
import com.lorvodex.redplayer.v2.audiofocus.PlayerCommand
import com.lorvodex.redplayer.v2.audiofocus.PlayerControl
import com.lorvodex.redplayer.v2.controller.progress.RedMediaPlayerProgressListener
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayerStateListener
import com.lorvodex.redplayer.v2.mediaplayer.factory.IRedMediaPlayerFactory
import com.lorvodex.redplayer.v2.renderview.IRedRenderView
import com.lorvodex.redplayer.v2.renderview.VideoLayoutParams
import com.lorvodex.redplayer.v2.util.AudioFocusManager
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType
import com.lorvodex.utils.ext.subscribeWithCrash
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import com.lorvodex.media.player.MediaInfo

/**
 * Player controller whose constructors are private. Instances come from Builder.build or the
 * companion build DSL, and each Builder yields at most one player.
 */
class RedPlayer private constructor(
    private val applicationContext: Context,
    private val mediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer>,
    private val handleAudioFocus: Boolean,
    private var audioAttributes: AudioAttributesCompat? = null,
    private var convertAudioFocusGain: ((AudioAttributesCompat?) -> Int)? = null
) :
    IRedPlayer, LifecycleScopeProvider<RedPlayer.PlayerLifecycleEvent> {

    /**
     * Set only by release(). It gates the RELEASED emission in the Reset and Release handlers, so
     * an ordinary reset before release() leaves the scope open.
     */
    private var releaseCalled = false

    /**
     * Two-state scope for AutoDispose. CORRESPONDING_EVENTS maps CREATED to RELEASED, so every
     * subscription bound to this player ends at RELEASED.
     */
    enum class PlayerLifecycleEvent {
        CREATED,
        RELEASED
    }

    /**
     * Joins the hash codes of this player, the holder and the inner media player, using 0 when
     * there is no inner player, into the id used in log heads.
     */
    override fun getInstanceId(): String =
        "${hashCode()} - ${videoPlayerHolder.hashCode()} - ${videoPlayerHolder.getRedMediaPlayer()?.hashCode() ?: 0}"

    /**
     * Computed on every access, so each log line reflects the inner player and track model at that
     * moment.
     */
    private val logHead: String
        get() = "[RedPlayer(${getInstanceId()})] ${dataSource?.videoTrackModel.getItemPositionStr()}}"

    /**
     * Assigned only by setDataSource. Once it is non-null, later setDataSource calls are rejected.
     * It is separate from dataSource, which reads the holder.
     */
    var videoDataSource: RenlaDexDataSource? = null
        private set

    /**
     * Keeps the latest lifecycle event, so peekLifecycle and AutoDispose scope resolution can read
     * the current state. The init block fills it with CREATED.
     */
    private val lifecycleEvents: BehaviorSubject<PlayerLifecycleEvent> by lazy { BehaviorSubject.create<PlayerLifecycleEvent>() }

    /**
     * Copy-on-write, so the forEach loops in the event handlers iterate a snapshot. A listener may
     * add or remove listeners during a callback without breaking the loop.
     */
    private val videoViewListeners = CopyOnWriteArrayList<IRenlaDexViewV2>()

    /**
     * Replaced on each setDataSource after the old subject is completed. Callers of
     * playerEventObservable get whichever subject is current when they read it.
     */
    private var mediaPlayerStateUpdateAction: PublishSubject<RenlaDexPlayerEvent> = PublishSubject.create()

    // 视频播放器 holder 作为一个代理类，持有视频播放的所有功能
    private val videoPlayerHolder: IRedMediaPlayerHolder =
        if (RenlaDexExpUtils.isVideoPlayerPoolEnable2) RedMpHolder2(
            mediaPlayerFactory
        ) else RedMpHolder(mediaPlayerFactory)

    /**
     * Main-looper handler passed to AudioFocusManager2.
     */
    private var eventHandler: Handler = Handler(Looper.getMainLooper())

    // 音频焦点管理者
    private val audioFocusManager = AudioFocusManager(applicationContext)
    /**
     * Both focus managers are always constructed. Which one is used depends on handleAudioFocus
     * and on useNewFocusManager, read both at construction in init and at each event.
     */
    private val audioFocusManager2 = AudioFocusManager2(applicationContext, eventHandler, object: PlayerControl {
        override fun executePlayerCommand(playerCommand: PlayerCommand) {
            when(playerCommand) {
                // Resumes only when not already playing, then tells each view that focus came
                // back. Repeated play commands while playing do nothing.
                PlayerCommand.PLAYER_COMMAND_PLAY_WHEN_READY -> {
                    if (!isPlaying) {
                        passiveStart()

                        RedPlayerLog.w("RenlaDex_player_state", "$logHead.audioFocusManager().playVideo() onProcessRequestFocus :${dataSource?.videoTrackModel.getItemPositionStr()}")
                        for (listener in videoViewListeners) {
                            listener.onProcessRequestFocus()
                        }
                    }
                }
                // Losing focus pauses through passivePause rather than pause.
                PlayerCommand.PLAYER_COMMAND_DO_NOT_PLAY -> {
                    RedPlayerLog.w("RenlaDex_player_state", "$logHead.passivePause() cased by audioFocusManager :${dataSource?.videoTrackModel.getItemPositionStr()}")
                    // 失去音频焦点
                    passivePause()
                }
                // This command needs no action here.
                PlayerCommand.PLAYER_COMMAND_WAIT_FOR_CALLBACK -> {
                }
            }
        }

        // Passes the multiplier straight through as the player volume. A multiplier of 0.5 sets
        // holder volume to 0.5 rather than scaling a previous volume.
        override fun setVolumeMultiplier(volumeMultiplier: Float) {
            setVolume(volumeMultiplier)
        }
    })

    // listeners
    private var mediaPlayerProgressUpdateAction: PublishSubject<Long> = PublishSubject.create() // 视频进度监听

    /**
     * Built with this player, whose postVideoPositionUpdate is the internal entry that emits
     * progress.
     */
    private val mediaPlayerProgressListener = RedMediaPlayerProgressListener(this)

    /**
     * Handed to the holder only inside setDataSource, so assigning it afterwards does not reach
     * the holder for the current source.
     */
    var eventTrackListener: OnVideoEventTrackListener? = null

    /**
     * Filled from the Builder in the secondary constructor.
     */
    var lifecycleObservable: Observable<Lifecycle.Event>? = null

    /**
     * Filled from the Builder in the secondary constructor.
     */
    var expectVideoSize: VideoSize? = null

    /**
     * 订阅播放器事件：更新进度、处理音频焦点，并回调各个视图
     */
    private fun initMediaPlayerStateUpdateObserver() {
        RedPlayerLog.d("RenlaDex_video_init", "$logHead.initMediaPlayerStateUpdateObserver playerListener:$playerListener")
        // Completing the previous subject finishes its subscription and any observers taken from
        // playerEventObservable before this call.
        mediaPlayerStateUpdateAction.onComplete()// 清理资源
        mediaPlayerStateUpdateAction = PublishSubject.create<RenlaDexPlayerEvent>()
        // The holder now emits its events on the new subject.
        videoPlayerHolder.setMediaPlayerStateUpdateAction(mediaPlayerStateUpdateAction)
        // Bound to this player's lifecycle. If RELEASED has already been emitted, resolving the
        // scope reaches the LifecycleEndedException branch of CORRESPONDING_EVENTS.
        mediaPlayerStateUpdateAction.`as`(AutoDispose.autoDisposable<RenlaDexPlayerEvent>(this))
            .subscribeWithCrash {
                when (it) {
                    is Start -> {
                        // Playback started: progress updates are requested, and focus is requested
                        // only when handleAudioFocus is true.
                        mediaPlayerProgressListener.reqUpdateProgress()
                        RedPlayerLog.d(
                            "RenlaDex_trackApm_focus☢️",
                            "${logHead}requestFocus :${videoDataSource?.videoTrackModel.getItemPositionStr()}"
                        )
                        if (handleAudioFocus) {
                            // The flag is read on every event, so the manager used here follows
                            // the flag's current value, not the one seen in init.
                            if (RenlaDexExpUtils.useNewFocusManager()) {
                                audioFocusManager2.requestAudioFocus()
                            } else {
                                audioFocusManager.requestFocus()
                            }
                        }
                    }
                    is RenderStart -> {
                        // The first rendered frame requests progress updates again.
                        mediaPlayerProgressListener.reqUpdateProgress()
                    }
                    is Pause -> {
                        // Pausing stops progress updates and gives focus back.
                        mediaPlayerProgressListener.abandonUpdateProgress()
                        RedPlayerLog.d(
                            "RenlaDex_trackApm_focus☢️",
                            "${logHead}abandonFocus : Pause :${videoDataSource?.videoTrackModel.getItemPositionStr()}"
                        )
                        if (handleAudioFocus) {
                            if (RenlaDexExpUtils.useNewFocusManager()) {
                                audioFocusManager2.abandonAudioFocusIfHeld()
                            } else {
                                audioFocusManager.abandonFocus()
                            }
                        }
                    }
                    is SeekComplete -> {
                        // After a seek, progress updates resume and every view is told the seek
                        // succeeded.
                        mediaPlayerProgressListener.reqUpdateProgress()
                        videoViewListeners.forEach { view ->
                            view.onProcessSeekCompleteSuccess()
                        }
                    }
                    is Reset -> {
                        // Reset stops progress and drops focus, the same as Release and Error.
                        mediaPlayerProgressListener.abandonUpdateProgress()
                        if (handleAudioFocus) {
                            if (RenlaDexExpUtils.useNewFocusManager()) {
                                audioFocusManager2.abandonAudioFocusIfHeld()
                            } else {
                                audioFocusManager.abandonFocus()
                            }
                        }
                        RedPlayerLog.d(
                            "RenlaDex_video_track_release_apm❌",
                            "$logHead" + "initMediaPlayerStateUpdateObserver--- Reset/Release"
                        )
                        // Only after release() was called does this end the scope. Emitting
                        // RELEASED disposes this subscription, and completing the subject finishes
                        // external event observers.
                        if (releaseCalled) {
                            lifecycleEvents.onNext(PlayerLifecycleEvent.RELEASED)
                            mediaPlayerStateUpdateAction.onComplete()
                        }
                    }
                    is Release -> {
                        // Same handling as Reset. Whichever of the two arrives first after
                        // release() ends the scope.
                        mediaPlayerProgressListener.abandonUpdateProgress()
                        if (handleAudioFocus) {
                            if (RenlaDexExpUtils.useNewFocusManager()) {
                                audioFocusManager2.abandonAudioFocusIfHeld()
                            } else {
                                audioFocusManager.abandonFocus()
                            }
                        }
                        RedPlayerLog.d(
                            "RenlaDex_video_track_release_apm❌",
                            "$logHead" + "initMediaPlayerStateUpdateObserver--- Reset/Release"
                        )
                        if (releaseCalled) {
                            lifecycleEvents.onNext(PlayerLifecycleEvent.RELEASED)
                            mediaPlayerStateUpdateAction.onComplete()
                        }
                    }
                    is Error -> {
                        // Errors stop progress and drop focus but never emit RELEASED, so the
                        // scope stays open.
                        mediaPlayerProgressListener.abandonUpdateProgress()
                        if (handleAudioFocus) {
                            if (RenlaDexExpUtils.useNewFocusManager()) {
                                audioFocusManager2.abandonAudioFocusIfHeld()
                            } else {
                                audioFocusManager.abandonFocus()
                            }
                        }
                        RedPlayerLog.e(
                            "RenlaDex",
                            "$logHead initMediaPlayerStateUpdateObserver--- errorMsg:" + it.errorMsg
                        )
                    }
                    is Prepared -> {
                        // Each view gets either the reuse callback or the prepare callback,
                        // depending on the event's reused flag.
                        RedPlayerLog.d(
                            "RenlaDex",
                            "$logHead onPrepared playerEventAction: ${videoDataSource?.videoTrackModel.getItemPositionStr()} videoViewListeners: ${videoViewListeners.size}"
                        )
                        videoViewListeners.forEach { view ->
                            if (it.reused) {
                                view.onProcessReusedSuccess()
                            } else {
                                view.onProcessPrepareSuccess()
                            }
                        }
                    }

                    is OnVideoSizeChanged -> {
                        RedPlayerLog.d(
                            "RenlaDex_RenderView",
                            "${logHead}.OnVideoSizeChanged Event "
                        )
                        // Views learn the new aspect ratio before the holder's layout changes.
                        videoViewListeners.forEach { view ->
                            view.onContentAspectRatioChanged(it)
                        }
                        // Layout params built from the event's video size and scale type are
                        // passed to the holder through updateVideoLayoutParams.
                        updateVideoLayoutParams(
                            VideoLayoutParams().applyVideoSize(it.videoSize)
                                .applyVideoScaleType(it.scaleType)
                        )
                    }
                    is OnRotationChanged -> {
                        RedPlayerLog.d(
                            "RenlaDex_RenderView",
                            "${logHead}.OnVideoSizeChanged Event "
                        )
                        // Only the rotation degrees are passed to the views. Layout params are not
                        // touched.
                        videoViewListeners.forEach { view ->
                            view.onContentRotationChanged(it.videoRotationDegree)
                        }
                    }
                    else -> {
                    }
                }
            }
    }

    /**
     * Completing the old progress subject sends onComplete to earlier progress observers. They
     * must call getPlayerProgressObservable again to get the new subject.
     */
    private fun initProgressUpdateObserver() {
        mediaPlayerProgressUpdateAction.onComplete()// 清理资源
        mediaPlayerProgressUpdateAction = PublishSubject.create()
    }

    /**
     * Copies network, decoder and cache statistics into the track model on each progress tick. Any
     * exception is logged and swallowed, so postVideoPositionUpdate still emits the position.
     */
    private fun updatePlayerInfoOnProgressChange() {
        try {
            // Runs only when both the track manager and its track model exist.
            this.videoTrackManager?.let { trackManager ->
                trackManager.playerTrackModel?.let { trackModel ->
                    val currentNetSpeed = this.videoPlayerHolder.lastTcpSpeed
                    val avgNetSpeed = this.videoPlayerHolder.tcpSpeed
                    val bufferRate = this.videoPlayerHolder.bufferRate
                    trackModel.onTrackDownloadSpeed(currentNetSpeed, avgNetSpeed, bufferRate)
                    // Feeds this video's average download speed, keyed by prepareCalledTime, into
                    // the global speed manager.
                    VideoSpeedManager.addOneVideoSpeed(trackModel.prepareCalledTime, trackModel.getDownloadSpeedAvg())

                    // Decoder and cache fields are copied only while an inner media player exists.
                    videoPlayerHolder.getRedMediaPlayer()?.let { innerPlayer ->
                        trackModel.isSoftEncoder = innerPlayer.isSoftEncode
                        trackModel.bitRate = innerPlayer.bitrate
                        trackModel.videoOutputFPS = innerPlayer.videoOutputFPS.toInt()
                        trackModel.videoDecodeFPS = innerPlayer.videoDecodeFPS.toInt()
                        trackModel.videoFileFps = innerPlayer.videoFileFps.toInt()
                        trackModel.codecName = innerPlayer.codecName
                        trackModel.videoWidth = innerPlayer.videoSize.width
                        trackModel.videoHeight = innerPlayer.videoSize.height
                        trackModel.videoCachedDuration = innerPlayer.videoCachedDuration
                        trackModel.audioCachedDuration = innerPlayer.audioCachedDuration
                        trackModel.videoCachedBytes = innerPlayer.videoCachedBytes
                        trackModel.audioCachedBytes = innerPlayer.audioCachedBytes
                        trackModel.tcpSpeed = innerPlayer.tcpSpeed
                        trackModel.seekLoadDuration = innerPlayer.seekLoadDuration
                        trackModel.enableSrHisi = innerPlayer.enableSrHisi
                        trackModel.videoPositionDeep = innerPlayer.currentPosition
                        trackModel.cacheStatus = innerPlayer.cacheStatus
                        trackManager.updateTrafficCostModel(innerPlayer.getTrafficStatisticByteCount())
                    }
                    // Negative samples are filtered out first. For example, [30, -1, 28] averages
                    // to 29.0, which becomes 29. An empty or all-negative list averages to NaN,
                    // which toInt turns into 0.
                    trackModel.decodeFrameRate =
                        trackManager.decodeFpsList.filter { it >= 0 }.average().toInt()
                    trackModel.renderFrameRate =
                        trackManager.renderFpsList.filter { it >= 0 }.average().toInt()
                }
            }
        } catch (e: Exception) {
            RedPlayerLog.logError(e)
        }
    }

    // ------------------------ public Method -------------------------------

    fun addListener(videoViewListener: IRenlaDexViewV2) {
        // There is no duplicate check. A listener added twice receives each callback twice, and
        // one removeListener removes one copy.
        videoViewListeners.add(videoViewListener)
    }

    fun bindSurface(redRenderView: IRedRenderView) {
        // Surface binding and unbinding are delegated entirely to the holder.
        videoPlayerHolder.bindSurface(redRenderView)
    }

    /**
     * Tells AutoDispose which event ends a scope that began at the current event.
     */
    override fun correspondingEvents(): CorrespondingEventsFunction<PlayerLifecycleEvent> =
        CORRESPONDING_EVENTS

    override val bufferRate get() = videoPlayerHolder.bufferRate

    override val currentPosition get() = videoPlayerHolder.currentPosition

    /**
     * Reads the holder's data source, which is separate from the videoDataSource field kept here.
     */
    override val dataSource get() = videoPlayerHolder.dataSource


    override val lastTcpSpeed get() = videoPlayerHolder.lastTcpSpeed

    override val mediaInfo: MediaInfo? get() = videoPlayerHolder.mediaInfo

    /**
     * Hides the current subject so callers cannot emit into it. It becomes stale once
     * setDataSource replaces that subject.
     */
    override val playerEventObservable: Observable<in RenlaDexPlayerEvent> get() = 
        mediaPlayerStateUpdateAction.hide()

    override val playerListener: IRedMediaPlayerStateListener? get() = videoPlayerHolder.playerListener

    /**
     * 播放进度监听回调
     *
     */
    override fun getPlayerProgressObservable(interval: Long): Observable<Long> {
        // The interval goes to the one shared progress listener, so the last caller's interval
        // applies to all observers.
        mediaPlayerProgressListener.setInterval(interval)
        RedPlayerLog.d(
            "progress",
            "$logHead 是不是已经有观察者: ${mediaPlayerProgressUpdateAction.hasObservers()}  ${videoDataSource?.videoTrackModel.getItemPositionStr()}"
        )
        // Positions come from postVideoPositionUpdate and are delivered on the main thread. Call
        // this after setDataSource, or the subject returned will be completed there.
        return mediaPlayerProgressUpdateAction.observeOn(
            AndroidSchedulers.mainThread()
        )
    }

    /**
     * Null when the holder has no track manager or the manager has no model.
     */
    fun getPlayerTrackModel(): PlayerTrackModel? = videoTrackManager?.playerTrackModel

    override val speed get() = videoPlayerHolder.speed

    override val tcpSpeed get() = videoPlayerHolder.tcpSpeed

    override val urlInfo: JsonObject? get() = videoPlayerHolder.urlInfo

    override val videoDuration get() = videoPlayerHolder.videoDuration

    override val videoTrackManager get() = videoPlayerHolder.videoTrackManager

    override val isPlaying get() = videoPlayerHolder.isPlaying

    override val isPrepared get() = videoPlayerHolder.isPrepared

    override val isReleased get() = videoPlayerHolder.isReleased

    override val isRendering get() = videoPlayerHolder.isRendering

    /**
     * Hidden view of the lifecycle subject, so AutoDispose can read the state but cannot emit into
     * it.
     */
    override fun lifecycle(): Observable<PlayerLifecycleEvent> {
        return lifecycleEvents.hide()
    }

    override fun mute() = videoPlayerHolder.mute()

    /**
     * Track calls pass in the current playback position.
     */
    fun onBackgroundTrack() = videoTrackManager?.onBackgroundCalled(currentPosition)

    fun onForegroundTrack() = videoTrackManager?.onForegroundCall(currentPosition, isPlaying)

    fun onWillAppear() {
        videoTrackManager?.onUserEnterPageBehavior()
    }

    /**
     * Returns the holder's result and logs only when it succeeded. The method itself does not call
     * the focus managers; focus is dropped in the Pause branch of the event handler.
     */
    override fun passivePause(): Boolean {
        RedPlayerLog.d(
            "RenlaDex_player_state",
            "$logHead.passivePause() :${videoDataSource?.videoTrackModel.getItemPositionStr()}"
        )
        val innerPassivePause = videoPlayerHolder.passivePause()
        if (innerPassivePause) {
            RedPlayerLog.d(
                "RenlaDex_player_state",
                "$logHead.passivePause() success:${videoDataSource?.videoTrackModel.getItemPositionStr()}"
            )
            RedPlayerLog.d(
                "RenlaDex_trackApm_focus☢️",
                "$logHead abandonFocus : RenlaDexControllerImpl.passivePause() :${videoDataSource?.videoTrackModel.getItemPositionStr()}"
            )
        }
        return innerPassivePause
    }

    override fun passiveStart(): Boolean {
        RedPlayerLog.d(
            "RenlaDex_player_state",
            "$logHead.passiveStart() :${videoDataSource?.videoTrackModel.getItemPositionStr()}"
        )
        // Resumes through the holder and returns whether it succeeded.
        return videoPlayerHolder.passiveStart()
    }

    override fun pause() {
        RedPlayerLog.d(
            "RenlaDex_player_state",
            "abandonFocus : ${logHead}.pause() :${videoDataSource?.videoTrackModel.getItemPositionStr()}"
        )
        // User pause is delegated to the holder. Focus follows through the Pause event handler.
        videoPlayerHolder.pause()
    }

    /**
     * Called on each progress tick. Reports bandwidth at most once per whole second of position:
     * if latestNetSpeedCountIndex is 2, 2999 ms gives 2.999 < 3 and is skipped, while 3000 ms
     * gives 3.0 and reports, raising the index to 3. After a seek ahead, the index catches up one
     * step per call.
     */
    internal fun postVideoPositionUpdate() {
        val currentPosition = currentPosition
        val playerTrackModel = videoTrackManager?.playerTrackModel
        if (playerTrackModel != null && currentPosition / 1000.0f >= playerTrackModel.latestNetSpeedCountIndex + 1) {
            // 上报网络带宽
            val avgNetSpeed = tcpSpeed
            val currentNetSpeed = lastTcpSpeed
            val bufferRate = bufferRate
            videoTrackManager?.onTrackDownloadSpeed(currentNetSpeed, avgNetSpeed, bufferRate)
            playerTrackModel.latestNetSpeedCountIndex = playerTrackModel.latestNetSpeedCountIndex + 1
        }
        // Statistics are refreshed before the position is emitted, so observers see them updated
        // for this tick.
        updatePlayerInfoOnProgressChange()
        mediaPlayerProgressUpdateAction.onNext(currentPosition)
    }

    /**
     * An already prepared (reused) player is not prepared again. Instead every view gets
     * onProcessReusedSuccess at once.
     */
    override fun prepare() {
        if (!videoPlayerHolder.isPrepared) {
            videoPlayerHolder.prepare()
        } else {
            videoViewListeners.forEach { view ->
                view.onProcessReusedSuccess()
            }
            RedPlayerLog.w(
                "RenlaDex_prepare",
                "$logHead.prepare 已经prepare过了,或为复用播放器场景。"
            )
        }
    }

    /**
     * Sets releaseCalled before releasing the holder, so the Reset or Release event that follows
     * ends the scope. Views are cleared, so no later event reaches them.
     */
    override fun release() {
        RedPlayerLog.d(
            "RenlaDex_trackApm_focus☢️",
            "$logHead abandonFocus : RenlaDexControllerImpl.release() :${videoDataSource?.videoTrackModel.getItemPositionStr()}"
        )
        RedPlayerLog.d(
            "RenlaDex_video_track_release_apm❌",
            "$logHead.release() :${videoDataSource?.videoTrackModel.getItemPositionStr()}"
        )
        releaseCalled = true
        videoPlayerHolder.release()
        videoViewListeners.clear()
        mediaPlayerProgressListener.abandonUpdateProgress()
    }

    /**
     * Removes one occurrence, if present.
     */
    fun removeListener(videoViewListener: IRenlaDexViewV2) {
        videoViewListeners.remove(videoViewListener)
    }

    /**
     * Resolves the scope from this player's own lifecycle events.
     */
    override fun requestScope(): CompletableSource {
        return LifecycleScopes.resolveScopeFromLifecycle(this)
    }

    fun resumePlayerInstance() {
        videoPlayerHolder.resumePlayerInstance()
    }

    override fun seekTo(position: Long) {
        videoPlayerHolder.seekTo(position)
    }

    /**
     * Accepted only once. The event and progress subjects are rebuilt before the holder receives
     * the source, so events emitted while it is set are already observed. The track listener is
     * attached afterwards.
     */
    override fun setDataSource(dataSource: RenlaDexDataSource) {
        if (this.videoDataSource != null) {
            RedPlayerLog.e(
                "RenlaDex",
                "$logHead.setDataSource 已经被调用过：videoDataSource：" + videoDataSource?.videoUrl
            )
            return
        }
        videoDataSource = dataSource
        initMediaPlayerStateUpdateObserver()// 清理老的资源，建立新的链路
        initProgressUpdateObserver() // 清理老的资源，建立新的链路
        videoPlayerHolder.setDataSource(dataSource)
        eventTrackListener?.let { videoPlayerHolder.setTrackListener(it) }
    }

    override fun setExpectSize(videoSize: VideoSize) {
    }

    override fun setLoop(loop: Boolean) {
        videoPlayerHolder.setLoop(loop)
    }

    /**
     * Applies the scale type both to the holder and to the data source's controller, when one is
     * present.
     */
    override fun setScaleType(scaleType: RenlaDexViewScaleType) {
        videoPlayerHolder.setScaleType(scaleType)
        videoDataSource?.videoController?.setScaleType(scaleType)
    }

    /**
     * 这个speed 是应用于播放器的，与TCP网络数据流的谏度无关
     */
    override fun setSpeed(speed: Float) {
        videoPlayerHolder.setSpeed(speed)
    }

    /**
     * Also the target of both focus managers' volume callbacks.
     */
    override fun setVolume(volume: Float) {
        videoPlayerHolder.setVolume(volume)
    }

    /**
     * Delegated to the holder.
     */
    override fun shouldAutoStart() = videoPlayerHolder.shouldAutoStart()

    override fun start() {
        RedPlayerLog.d(
            "RenlaDex_player_state",
            "$logHead.start() :${videoDataSource?.videoTrackModel.getItemPositionStr()}"
        )
        videoPlayerHolder.start()
    }

    /**
     * Only the player's own hash code, unlike the fuller getInstanceId.
     */
    override fun toString(): String {
        return hashCode().toString()
    }

    fun unBindSurface(redRenderView: IRedRenderView) {
        videoPlayerHolder.unBindSurface(redRenderView)
    }

    override fun unMute() = videoPlayerHolder.unMute()

    override fun updateVideoLayoutParams(params: VideoLayoutParams) {
        videoPlayerHolder.updateVideoLayoutParams(params)
    }

    /**
     * CREATED from construction until RELEASED is emitted after release().
     */
    override fun peekLifecycle(): PlayerLifecycleEvent? = lifecycleEvents.value

    companion object {
        // 创建后的生命周期以释放结束，释放后再使用会抛出异常
        private val CORRESPONDING_EVENTS = object : CorrespondingEventsFunction<PlayerLifecycleEvent> {
            // The only valid transition is CREATED to RELEASED. Resolving a scope after RELEASED
            // throws.
            override fun apply(lastEvent: PlayerLifecycleEvent): PlayerLifecycleEvent =
                when (lastEvent) {
                    PlayerLifecycleEvent.CREATED -> PlayerLifecycleEvent.RELEASED
                    else -> throw LifecycleEndedException(
                        "Cannot use RedPlayer's lifecycle after Released. last lifecycle event is $lastEvent"
                    )
                }
        }

        /**
         * Creates a Builder, applies the DSL block to it and builds the player.
         */
        fun build(context: Context, builder: Builder.() -> Unit): RedPlayer {
            return Builder(
                context = context
            ).apply(builder).build()
        }
    }

    /**
     * Collects construction options. Each instance may build only once.
     */
    class Builder(val context: Context) {
        /**
         * Default attributes mark playback as media on the music stream.
         */
        private val defaultAudioAttributes = AudioAttributesCompat.Builder()
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .build()

        /**
         * Defaults to the globally configured factory.
         */
        var mediaPlayerFactory: IRedMediaPlayerFactory<out IRedMediaPlayer> =
            RenlaDexGlobalConfig.redMediaPlayerFactory

        /**
         * Writable only through setAudioAttributes, together with the attributes and the
         * converter.
         */
        var handleAudioFocus: Boolean = true
            private set

        var audioAttributes: AudioAttributesCompat? = defaultAudioAttributes
            private set

        var convertAudioFocusGain: ((AudioAttributesCompat?) -> Int)? = null

        /**
         * Sets all three values together. Leaving out the converter resets it to null, and leaving
         * out the attributes restores the defaults.
         */
        fun setAudioAttributes(
            handleAudioFocus: Boolean,
            audioAttributes: AudioAttributesCompat? = defaultAudioAttributes,
            convertAudioAttributesToFocusGain: ((AudioAttributesCompat?) -> Int)? = null
        ) {
            this.audioAttributes = audioAttributes
            this.handleAudioFocus = handleAudioFocus
            this.convertAudioFocusGain = convertAudioAttributesToFocusGain
        }

        var eventTrackListener: OnVideoEventTrackListener? = null

        var lifecycleObservable: Observable<Lifecycle.Event>? = null

        var expectVideoSize: VideoSize? = null

        private var buildCalled: Boolean = false

        /**
         * check throws IllegalStateException on a second call, so a Builder never yields two
         * players.
         */
        fun build() = let {
            check(!buildCalled)
            buildCalled = true
            RedPlayer(this)
        }
    }

    /**
     * Its body runs after the primary constructor and init. While init runs, eventTrackListener,
     * lifecycleObservable and expectVideoSize are still null.
     */
    private constructor(builder: Builder) : this(
        applicationContext = builder.context,
        mediaPlayerFactory = builder.mediaPlayerFactory,
        handleAudioFocus = builder.handleAudioFocus,
        audioAttributes = builder.audioAttributes,
        convertAudioFocusGain = builder.convertAudioFocusGain

    ) {
        eventTrackListener = builder.eventTrackListener
        lifecycleObservable = builder.lifecycleObservable
        expectVideoSize = builder.expectVideoSize
    }

    /**
     * Emits CREATED first, so the AutoDispose scope is active. Then, when handleAudioFocus is
     * true, it wires only the focus manager chosen by the flag at this moment.
     */
    init {
        lifecycleEvents.onNext(PlayerLifecycleEvent.CREATED)
        RedPlayerLog.d("RenlaDexRedView", "RedPlayer audioFocusManager with Responder is called")
        if (handleAudioFocus) {
            if (RenlaDexExpUtils.useNewFocusManager()) {
                audioFocusManager2.setAudioAttributes(audioAttributes, convertAudioFocusGain)
            } else {
                // The responder maps focus loss and focus gain onto passive pause and passive
                // start.
                audioFocusManager.withResponder(
                    object : AudioFocusManager.VideoFocusResponder {

                        override fun pauseVideo() {
                            RedPlayerLog.w(
                                "RenlaDex_player_state",
                                "$logHead.passivePause() cased by audioFocusManager :${dataSource?.videoTrackModel.getItemPositionStr()}"
                            )

                            passivePause()
                        }

                        // Mirrors PLAY_WHEN_READY: resume only when not playing, then notify the
                        // views.
                        override fun playVideo() {
                            if (!isPlaying) {
                                passiveStart()

                                RedPlayerLog.w(
                                    "RenlaDex_player_state",
                                    "$logHead.audioFocusManager().playVideo() onProcessRequestFocus :${dataSource?.videoTrackModel.getItemPositionStr()}"
                                )
                                for (listener in videoViewListeners) {
                                    listener.onProcessRequestFocus()
                                }
                            }
                        }

                        // Qualified with this@RedPlayer because an unqualified setVolume inside
                        // the responder would call this same method again.
                        override fun setVolume(volume: Float) {
                            this@RedPlayer.setVolume(volume)
                        }
                    })
            }
        }
    }
}
