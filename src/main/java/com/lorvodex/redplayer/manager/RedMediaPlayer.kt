/*
 * Wraps one IMediaPlayer for a session and its video view, and drives creating, preparing,
 * starting, pausing, seeking and releasing it. initAndPrepareAsync must run first: it drops any
 * earlier player, checks the monitor's instance limit, builds a player through the configured
 * factory, sets the data source and surface, prepares asynchronously and subscribes to bus events.
 * start depends on the view reporting prepared, and it runs a main-thread progress loop. pause and
 * release stop that loop and save the position through RenlaDexManager. Release hands the old
 * player to a worker thread and clears the field at once.
 */
package com.lorvodex.redplayer.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.core.view.ViewCompat

import io.reactivex.disposables.Disposable

import com.lorvodex.redplayer.base.RedPlayerApplication
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.event.PausePlayerEvent
import com.lorvodex.redplayer.event.RenlaDexEvent
import com.lorvodex.redplayer.event.ReleasePlayerEvent
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.utils.RenlaDexUtils
import com.lorvodex.redplayer.utils.ThreadUtils
import com.lorvodex.redplayer.v2.mediaplayer.RedTextureMediaPlayer
import com.lorvodex.utils.rx.CommonBus

import com.lorvodex.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

import kotlin.math.abs

/**
 * 直接与 MediaPlayer 打交道的类，里面包含了一个 MediaPlayer
 * 帮助处理业务逻辑，设置好回调
 * session + IRenlaDexView 中核心功能代理
 */
class RedMediaPlayer(
    private val session: RenlaDexSession,
    internal val videoView: IRenlaDexView
) {

    internal val logTag = "RenlaDex_MediaManager"

    /**
     * Current player; null before the first init, after release, or when creation was refused, and
     * most methods then do nothing or return defaults.
     */
    private var mMediaPlayer: IMediaPlayer? = null
    /**
     * URI captured by the last initAndPrepareAsync; asyncRelease reports the release under this
     * URI, and skips the report when it is null.
     */
    internal var mVideoUri: Uri? = null

    private var videoEventSubscription: Disposable? = null

    /**
     * Milliseconds between progress callbacks, about 25 reports per second.
     */
    private val progressMsgInterval = 40L

    /**
     * Taken from the view once at construction; it is passed to the player factory and handles
     * looping when internal looping is off.
     */
    private val videoController = this.videoView.getVideoController()

    @SuppressLint("RxSubscribeOnError")
    private fun addVideoEventListener() {
        // Disposing the earlier subscription first keeps repeated calls from stacking several
        // listeners on the bus.
        removeVideoEventListener()
        videoEventSubscription = CommonBus.toObservable(RenlaDexEvent::class.java).subscribe({
            if (it is PausePlayerEvent) {
                // An event whose id equals this instance's hashCode is ignored, so the instance
                // that sent it is not paused by its own event.
                if (it.id != this.hashCode()) {
                    RedPlayerLog.w(
                        "RedVideo_video_track_stop\uFE0F\uD83C\uDD7F\uFE0F",
                        "RedMediaPlayer pause ${session.trackManager.videoTrackModel.getItemPositionStr()} cause: PausePlayerEvent"
                    )
                    pause()
                }
            } else if (it is ReleasePlayerEvent) {
                // Releases only for the page whose context hashCode matches this view's context.
                if (it.pageHashCode == videoView.getContext().hashCode()) {
                    release()
                }
            }
        },{})
    }

    /**
     * Under the lock it captures the player and URI and posts the real release to a worker thread,
     * then nulls the field immediately. Later calls therefore see no player while the old one is
     * still being released in the background.
     */
    private fun asyncRelease() {
        synchronized(this) {
            mMediaPlayer?.let {
                RedPlayerLog.d(logTag, "async release ${it.hashCode()}")
                val releaseUri = mVideoUri
                ThreadUtils.postOnWork {
                    val startTime = System.currentTimeMillis()
                    releaseUri?.let { uri -> RedPlayerMonitor.releaseIMediaPlayer(uri, it, videoView.hashCode()) }
                    RedPlayerLog.d(logTag, "async release end $it, cost ${System.currentTimeMillis() - startTime}")
                }
            }
            mMediaPlayer = null
        }
    }

    /**
     * Each message reports position and duration, then schedules the next one, so the loop runs
     * until removeMessages(0) is called.
     */
    private val progressHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            videoView.onVideoProgress(getCurrentPosition(), getDuration())
            sendEmptyMessageDelayed(0, progressMsgInterval)
        }
    }

    private fun initProgressListener() {
        videoView.onVideoProgress(getCurrentPosition(), getDuration())
        // Removing pending messages before scheduling keeps only one chain of progress messages
        // alive, even if start runs twice.
        progressHandler.removeMessages(0)
        progressHandler.sendEmptyMessageDelayed(0, progressMsgInterval)
    }

    /**
     * Prepared state is kept by the view, not by this class.
     */
    private fun isPrepared() =videoView.isPrepared()

    private fun logPreloadedBytes(callerName: String, itemPositionStr: String) {
        val mediaPlayer = mMediaPlayer
        // Only IjkMediaPlayer exposes cached bytes; other player types log nothing.
        if (mediaPlayer is IjkMediaPlayer) {
            RedPlayerLog.d(
                "RenlaDexPool💦",
                "RedMediaPlayer.startPrepare logPreloadedBytes $callerName bytes:" +
                        "${mediaPlayer.videoCachedBytes} $itemPositionStr videoUri: $mVideoUri"
            )
        }
    }

    private fun removeProgressListener() {
        progressHandler.removeMessages(0)
    }

    private fun removeVideoEventListener() = videoEventSubscription?.dispose()

    private fun trackCachedInfo(mediaPlayer: IMediaPlayer) {
        session.trackManager.videoTrackModel?.apply {
            if (this.isFirstNote) {
                session.trackManager.trackCachedSizeAndDurationOnUIFullImpression(mediaPlayer)
            }
        }
    }

    /**
     * 若上次记录的进度与当前进度相差超过 1 秒，则跳转到上次的进度
     */
    private fun trySeekTo() {
        val lastPosition = session.lastPosition
        val currentPosition = getCurrentPosition()
        RedPlayerLog.d(logTag, "trySeekTo lastPosition: $lastPosition currentPosition: $currentPosition")
        // Example: lastPosition 5000 and current 200 differ by 4800, so it seeks; current 4500
        // differs by 500, so it does not; a lastPosition of 0 never seeks.
        if (lastPosition > 0 && abs(lastPosition - currentPosition) > 1000) {
            seekTo(lastPosition)
        }
    }

    fun clearDisplay() = mMediaPlayer?.setDisplay(null)

    fun getCurrentPosition(): Long = mMediaPlayer?.currentPosition ?: 0L

    fun getDuration(): Long = mMediaPlayer?.duration ?: 0L

    fun getMediaPlayer(): IMediaPlayer? {
        return mMediaPlayer
    }

    /**
     * Returns the string "null" when any link in the chain is missing.
     */
    fun  getResolutionInline() =
        mMediaPlayer?.mediaInfo?.mMeta?.mVideoStream?.resolutionInline ?: "null"

    /**
     * Falls back to normal speed 1F when there is no player.
     */
    fun getSpeed(): Float = mMediaPlayer?.getSpeed(0F) ?: 1F

    /**
     * 初始化播放器并准备播放器
     */
    fun initAndPrepareAsync() {
        RedPlayerLog.w(logTag, "[RedMediaPlayer]initAndPrepareAsync : $session ${session.trackManager.videoTrackModel.getItemPositionStr()}")
        //  初始化播放器并准备播放器
        try {
            // The old player's progress loop and bus listener are removed before it is released,
            // so they cannot act on a player that is being torn down.
            if (mMediaPlayer != null) {
                RedPlayerLog.e("RenlaDexPool💦", "<RedMediaPlayer> startPrepare 时，释放先前的播放器实例:$mMediaPlayer")
                logPreloadedBytes("release", session.trackManager.videoTrackModel.getItemPositionStr())
                session.onRelease(mMediaPlayer)

                removeProgressListener()
                removeVideoEventListener()
                asyncRelease()
            }

            val videoUri = session.videoUri
            mVideoUri = videoUri
            // With an empty URI it returns after the old player has been released, which leaves
            // mMediaPlayer null.
            if (videoUri.toString().isNotEmpty().not()) return

            // When the instance cap is reached, no player is created and the session is not told
            // that creation started.
            if (!RedPlayerMonitor.enableCreate()) {
                RedPlayerLog.e(logTag, "RedMediaPlayer startPrepare reached maximum limit: playerCount:${RedPlayerMonitor.getPlayerCount()}" +
                        " MAX_INSTANCE_COUNT:${RenlaDexGlobalConfig.maxPlayerInstanceCount}")
                return
            }
            session.onPlayerCreateStart()

            RedPlayerLog.w("RenlaDexPool💦", "[RedMediaPlayer] ${session.trackManager.videoTrackModel.getItemPositionStr()} startPrepare() 时，新创建播放器实例")
            val createdPlayer = RenlaDexGlobalConfig.playerFactory.createMediaPlayer(videoController)
            // 如果开启了视频池优化，将该播放器对象注入到 VideoController 中间层
            if (RenlaDexExpUtils.isVideoPlayerPoolEnable2) {
                if (createdPlayer is RedTextureMediaPlayer) {
                    RenlaDexUtils.initIjkMediaPlayerControllerOptions((createdPlayer as RedTextureMediaPlayer).backEndMediaPlayer, videoController)
                } else if (createdPlayer is IjkMediaPlayer) {
                    RenlaDexUtils.initIjkMediaPlayerControllerOptions(createdPlayer, videoController)
                }
            }

            // The field is set before setDataSource, so if a later step throws and reaches
            // session.onError, release can still find this player.
            mMediaPlayer = createdPlayer
            session.onPrepare(createdPlayer)
            //  设置 dataSource
            RedPlayerLog.d("RenlaDex_video_track_start✅", "[RedIjkMediaPlayer]" +
                    ".prepareDataSourceInternal setDataSource()： uri: $videoUri")

            createdPlayer.setDataSource(RedPlayerApplication.app, videoUri)
            session.trackManager.playerTrackModel?.apply {
                onURLSubmittedTime = System.currentTimeMillis()
            }
            // The surface is bound after the data source is set and before prepareAsync.
            videoView.bindSurfaceToMediaPlayer()

            createdPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)

            logPreloadedBytes("onCreate", session.trackManager.videoTrackModel.getItemPositionStr())
            createdPlayer.prepareAsync()
            // Internal looping is set here only under the A/B switch; otherwise the controller
            // loops, as setAutoLoop also does.
            if (RenlaDexGlobalConfig.playerAbTest.usePlayerInternalLoop()) {
                createdPlayer.setLooping(videoController.autoLoop)
            }
            RedPlayerMonitor.onCreate(videoUri, createdPlayer)

            // The bus listener is attached only after every step succeeds; an exception skips it.
            addVideoEventListener()
            RedPlayerLog.d(logTag, "onPrepare Success")
        }  catch (e: Exception) {
            session.onError(e)
        }
    }

    /**
     * 是否可以自动释放播放器：View 已附加到窗口，或所在 Activity 已被销毁时返回 true
     */
    fun isAutoReleasable(): Boolean {
        // The cast requires the IRenlaDexView implementation to be a View. Example: detached but
        // in a destroyed Activity gives true; with a context that is not an Activity, only the
        // attach state counts.
        val view = videoView as View
        return ViewCompat.isAttachedToWindow(view).let {
            val context = view.context
            if (context is Activity) it.or(context.isDestroyed)
            else it
        }
    }

    fun isPlaying() = mMediaPlayer?.isPlaying ?: false

    /**
     * 判断播放器是否在遍染中，视频播放中的状态
     */
    fun isRendering() = mMediaPlayer?.isRendering ?: false

    fun pause(): Boolean {
        // All three conditions are required; otherwise nothing changes and it returns false. The
        // position is saved before the player pauses.
        if (isPrepared() && isPlaying() && mMediaPlayer != null) {
            RedPlayerLog.d(logTag, "pause: abandonAudioFocus $session")
            RenlaDexManager.updatePosition(session, getCurrentPosition())
            mMediaPlayer?.pause()
            session.onPause()
            removeProgressListener()
        } else {
            RedPlayerLog.e("RedVideo_video_track_stop\uFE0F\uD83C\uDD7F\uFE0F", "RedMediaPlayer pause failed: ${session.trackManager.videoTrackModel.getItemPositionStr()} isPrepared:${isPrepared()} isPlaying:${isPlaying()} mediaPlayer: $mMediaPlayer")
            return false
        }
        return true
    }

    fun release() {
        // A missing player makes this a no-op, so repeated release calls are harmless.
        if (mMediaPlayer == null) {
            return
        }

        RedPlayerLog.d(logTag, "release: $session")
        // The position is saved before asyncRelease clears the player, because getCurrentPosition
        // returns 0 once the field is null.
        RenlaDexManager.updatePosition(session, getCurrentPosition())

        session.onRelease(mMediaPlayer)
        removeProgressListener()
        removeVideoEventListener()
        asyncRelease()
    }

    fun seekTo(position: Long) {
        // Seek requests are dropped until the view reports prepared.
        if (!isPrepared() || mMediaPlayer == null) return

        RedPlayerLog.d(logTag, "seekTo: $position")
        mMediaPlayer?.seekTo(position)
    }

    fun setAutoLoop(loop: Boolean) {
        if (RenlaDexGlobalConfig.playerAbTest.usePlayerInternalLoop()) {
            mMediaPlayer?.setLooping(loop)
        } else {
            videoController.autoLoop(loop)
        }
    }

    fun setSpeed(speed: Float) {
        mMediaPlayer?.setSpeed(speed)
    }

    fun setVolume(leftVolume: Float, rightVolume: Float) = mMediaPlayer?.setVolume(leftVolume, rightVolume)

    /**
     * When true, start asks other players to stop, passing this instance's hashCode so that it is
     * excluded.
     */
    var sendStopBroadcast = true

    fun start() {
        // Skips a player that is unprepared, missing or already playing, so a second call does not
        // restart the progress loop or repeat the seek.
        if (!isPrepared() || isPlaying() || mMediaPlayer == null) {
            RedPlayerLog.e("RenlaDexPool💦", "[RedMediaPlayer]start() 不需要start：" +
                    "isPrepared:" + isPrepared() + ",isPlaying:" +
                    isPlaying() + ",mediaPlayer:" + mMediaPlayer)
            return
        }

        RedPlayerLog.i("RenlaDex_video_track_start✅", "[RedMediaPlayer].start(): ${"start成功 " + session + " session.volumeStatus " + session.volumeStatus + " " + session.trackManager.videoTrackModel.getItemPositionStr() + " mp: " + (mMediaPlayer?.hashCode() ?: 0)}, mediaPlayer:$mMediaPlayer")
        session.volumeStatus
        if (sendStopBroadcast) {
            RenlaDexUtils.stopAllOtherPlayers(hashCode())
        }

        session.onStart()
        mMediaPlayer?.start()

        // Volume is applied after start from the session's flag: true gives full volume, false
        // mutes.
        setVolume(session.volumeStatus)
        initProgressListener()
        // The saved position is restored after playback begins and cleared straight after, so a
        // later start does not seek back again.
        trySeekTo()
        RenlaDexManager.clearPosition(session)
    }

    fun stop() {
        // Stops only a prepared player; the progress loop and bus listener stay in place.
        if (!isPrepared()) return
        mMediaPlayer?.stop()
    }

    fun setVolume(status: Boolean) {
        if(status) {
            setVolume(1f, 1f)
        } else {
            setVolume(0f, 0f)
        }
    }

}
