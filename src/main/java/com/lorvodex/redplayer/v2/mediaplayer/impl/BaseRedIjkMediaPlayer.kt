/*
 * Wraps an IMediaPlayer playback core behind IRedMediaPlayer and keeps a current state and a
 * target state that gate most operations. setDataSource first applies the core options, then binds
 * a new source and its CDN host list. prepare moves the state from IDLE to PREPARING and calls
 * prepareAsync. The core callbacks set in registerMediaPlayerListeners then advance the state
 * through prepared, rendering, buffering, completed and error, and forward each event to
 * mediaPlayerStateListener. Render targets arrive as a TextureView or SurfaceHolder, are watched
 * by one ComponentListener and go through setVideoSurfaceInternal, which records whether the held
 * Surface is owned here and must be released here.
 */
package com.lorvodex.redplayer.v2.mediaplayer.impl

import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lorvodex.redplayer.base.RedPlayerApplication
import com.lorvodex.redplayer.base.RenlaDexGlobalConfig
import com.lorvodex.redplayer.manager.RenlaDexCDNSwitcher
import com.lorvodex.redplayer.manager.VideoController
import com.lorvodex.redplayer.manager.getItemPositionStr
import com.lorvodex.redplayer.utils.RedPlayerLog
import com.lorvodex.redplayer.utils.RenlaDexExpUtils
import com.lorvodex.redplayer.utils.RenlaDexStatus
import com.lorvodex.redplayer.utils.RenlaDexUriUtil
import com.lorvodex.redplayer.utils.RenlaDexUtils
import com.lorvodex.redplayer.utils.ThreadUtils
import com.lorvodex.redplayer.utils.bufferUsedRate
import com.lorvodex.redplayer.utils.videoFileFps
import com.lorvodex.redplayer.v2.controller.playerstate.RedMediaPlayerStateListener
import com.lorvodex.redplayer.v2.controller.playerstate.RedMediaPlayerStateObserverProxy
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayer
import com.lorvodex.redplayer.v2.mediaplayer.IRedMediaPlayerStateListener
import com.lorvodex.redplayer.v2.mediaplayer.RedTextureMediaPlayer
import com.lorvodex.redplayer.v2.pool.IRedMediaPlayerInstanceListener
import com.lorvodex.redplayer.v2.tracker.IVideoTrackManager
import com.lorvodex.redplayer.v2.tracker.RenlaDexTrackManager
import com.lorvodex.redplayer.video.VideoSize
import com.lorvodex.redplayer.view.RenlaDexViewScaleType
import com.lorvodex.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import com.lorvodex.media.player.MediaInfo

/**
 * Desc: 播放器底层封装类，内含播放器操作方法
 */
abstract class BaseRedIjkMediaPlayer(): IRedMediaPlayer {

  @Volatile
  private var _ReleaseCalled = false

  @Volatile
  var _isReleaseCalled = false
  /**
   * True for every state except IDLE, PREPARING and RELEASED, so PREPARED, PLAYING, PAUSED, the
   * buffering states, COMPLETED and ERROR all count. start, pause, seekTo, currentPosition,
   * videoDuration and isPrepared all decide on this check.
   */
  private fun isInPlaybackState(): Boolean {
    return (mCurrentState != RenlaDexStatus.STATE_IDLE && mCurrentState != RenlaDexStatus.STATE_PREPARING && mCurrentState != RenlaDexStatus.STATE_RELEASED)
  }

  @Volatile
  private var _ResetCalled = false

  /**
   * Written both by core callbacks and by the public methods. prepareDataSourceInternal compares
   * it with `>` against STATE_PREPARING, so the numeric order of the RenlaDexStatus constants is
   * part of the logic.
   */
  @Volatile
  var mCurrentState = RenlaDexStatus.STATE_IDLE

  var mRedMediaPlayerInstanceListener: IRedMediaPlayerInstanceListener? = null

  /**
   * The state callers last asked for. shouldAutoStart reads it when the core reports prepared,
   * which decides whether playback starts on its own.
   */
  var mTargetState = RenlaDexStatus.STATE_IDLE

  var mediaPlayerStateListener: IRedMediaPlayerStateListener? = null

  /**
   * Set only by pause() and cleared by start() and resetFlags(). While it is set, passivePause,
   * passiveStart and restartAndroidMediaPlayer do nothing.
   */
  var isManualPaused: Boolean = false

  private var textureView: TextureView? = null
  var videoDataSource: RenlaDexDataSource? = null

  var _videoTrackManager: IVideoTrackManager? = null

  /**
   * hashCode of the attached SurfaceHolder or TextureView, or -1 when neither is attached.
   */
  override var surfaceViewHashCode: Int = -1
  private var surfaceHolder: SurfaceHolder? = null
  private var surface: Surface? = null
  /**
   * True when the held surface was built here from a SurfaceTexture and must be released here.
   * False for SurfaceHolder surfaces, which belong to their view.
   */
  private var ownsSurface: Boolean = false
  /**
   * 0 means nothing is attached, 1 a SurfaceHolder, 2 a TextureView. isSurfaceBoundCalled switches
   * on this value, and it is passed to onSurfaceSetted.
   */
  private var surfaceType: Int = 0

  /**
   * Ids of the render instances that currently use this player. Positive ids are added by
   * setVideoTextureView and setVideoSurfaceView and removed by the clear methods.
   * onSurfaceTextureDestroyed reads the set to decide whether the surface may be detached.
   */
  val surfaceOwnerHashCodes: HashSet<Int> = HashSet()
  /**
   * The last positive id that was added. onSurfaceTextureDestroyed treats it as the owner of the
   * current surface.
   */
  var currentSurfaceId = -1

  /**
   * Its host queue is refilled from dataSource.cdnList on each new source, and the URL-select
   * callback takes the next host from it.
   */
  var cdnSwitcher: RenlaDexCDNSwitcher = RenlaDexCDNSwitcher()

  /**
   * Last percent reported by the buffering callback. It is reset to 0 whenever the listeners are
   * registered, and bufferedPercentage returns it.
   */
  private var mCurrentBufferPercentage: Int = 0

  /**
   * These guards make each option set apply once. setDataSource calls both init methods before
   * resetFlags, so after a new source the flags end up cleared and the next setDataSource applies
   * the options again.
   */
  private var configOptionsSetted = false
  private var baseOptionsSetted = false

  /**
   * A seek position held until the core is prepared. 0 means nothing is pending, so a request for
   * position 0 leaves nothing to replay.
   */
  var mSeekWhenPrepared: Long = 0

  /**
   * Prefixes log lines with toString(), which is the hashCode, and the item position of the
   * current track.
   */
  private fun getLogHead(): String {
    return "[BaseRedIjkMediaPlayer($this)] ${videoDataSource?.videoTrackModel.getItemPositionStr()}"
  }



  /**
   * One instance serves as both the TextureView listener and the SurfaceHolder callback.
   * removeSurfaceCallbacks compares against this exact instance so that it never clears a listener
   * someone else installed.
   */
  private val componentListener: ComponentListener = ComponentListener()

  /**
   * Ids of 0 or less are ignored. For example, clearVideoTextureView calls
   * setVideoTextureView(null, 0), so no id is re-added.
   */
  private fun addNewSurfaceRef(instanceId: Int) {
    if (instanceId > 0) {
      surfacesSet.add(instanceId)
      currentSurfaceId = instanceId
    }
  }

  private fun removeSurfaceRef(instanceId: Int) {
    if (instanceId > 0) {
      surfacesSet.remove(instanceId)
    }
  }

  /**
   * Returns the live HashSet itself, so changes made by callers, such as remove in
   * onSurfaceTextureDestroyed, change this player's set.
   */
  override val surfacesSet: MutableCollection<Int> get() = surfaceOwnerHashCodes

  /**
   * Connects every core callback to the state fields and to mediaPlayerStateListener. Events go to
   * whatever listener is set at the time each event fires.
   */
  fun registerMediaPlayerListeners(mediaPlayer: IMediaPlayer) {
    // PREPARED is set first, so isInPlaybackState is true for the seek and the start that follow.
    // The pending seek runs before the start, so playback begins at the stored position.
    mediaPlayer.setOnPreparedListener(IMediaPlayer.OnPreparedListener { mp, _ ->
      mCurrentState = RenlaDexStatus.STATE_PREPARED
      if (mSeekWhenPrepared != 0L) {
        seekTo(mSeekWhenPrepared)
      }
      if (shouldAutoStart()) {
        start()
      }
    })
    mediaPlayer.setOnCompletionListener(IMediaPlayer.OnCompletionListener { mediaPlayer1 ->
      onCompletion(mediaPlayer1)
    })
    mediaPlayer.setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener { mp, percent ->
      mCurrentBufferPercentage = percent
      mediaPlayerStateListener?.onBufferingUpdateListener(percent)
    })
    mCurrentBufferPercentage = 0
    // Both the current and the target state become ERROR. ERROR still counts as a playback state,
    // and shouldAutoStart accepts it as a target, so start() and a later prepared callback can
    // still act.
    mediaPlayer.setOnErrorListener(object : IMediaPlayer.OnErrorListener { override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
      //如果有播放内核错误日志等可以的到这里收集
      // return true不回调oncompletion
      mCurrentState = RenlaDexStatus.STATE_ERROR
      mTargetState = RenlaDexStatus.STATE_ERROR
      mediaPlayerStateListener?.apply {
        val formatError = "Media player occurs error! what:$what extra:$extra"
        onError(formatError, what, extra)
      }
      return true
    } override fun onErrorFallback(mp: IMediaPlayer?, what: Int, extra: Int, fallBackType: Int) = false })
    mediaPlayer.setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener { mp ->
      mediaPlayerStateListener?.onSeekComplete()
    })
    // Forwards every info event first. Only rendering-start, buffering-start and buffering-end
    // change the state; any other code leaves it as it was. Returning false is the callback's
    // result for every code.
    mediaPlayer.setOnInfoListener(IMediaPlayer.OnInfoListener { mp, what, extra, event ->
      mediaPlayerStateListener?.onInfo(mp,what,extra,event)
      when (what) {
        IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
          mCurrentState = RenlaDexStatus.STATE_RENDERING_START
        }
        IMediaPlayer.MEDIA_INFO_BUFFERING_START -> {
          mCurrentState = RenlaDexStatus.STATE_BUFFERING_START
        }
        IMediaPlayer.MEDIA_INFO_BUFFERING_END -> {
          mCurrentState = RenlaDexStatus.STATE_BUFFERING_END
        }
      }
      return@OnInfoListener false
    })
    // Forwards native invoke events with the outer mediaPlayer rather than a callback argument,
    // and returns false.
    mediaPlayer.setOnNativeInvokeListener(IMediaPlayer.OnNativeInvokeListener { what, bundle ->
      mediaPlayerStateListener?.onNativeInvoke(mediaPlayer, what, bundle)
      return@OnNativeInvokeListener false
    })
    // Strips any scheme in front of http, then asks cdnSwitcher for the next host. A non-null
    // result is written into the selected media item, so later reads of its uriString see the
    // switched URL. The tracker hears about the switch in every case, and the returned value,
    // possibly null, goes back to the core.
    mediaPlayer.setOnSelectUrlListener(IMediaPlayer.OnUrlSelectListener { mp, url, reconnectType ->
      RedPlayerLog.d("RenlaDex_cdn", "${getLogHead()}.setOnSelectUrlListener 响应切换CDN回调:oldUri:$url reconnectType:$reconnectType")
      val oldUri: String? = RenlaDexUriUtil.removeSchemeBeforeHttp(url)
      // 切换host
      val newUri: String? = cdnSwitcher.switch_(oldUri)
      if (newUri != null) {
        videoDataSource?.getSelectedMediaItem()?.uriString = newUri
        Uri.parse(newUri)
      }
      _videoTrackManager?.onSwitchCdn(oldUri.orEmpty(), 0)
      newUri
    })
    // Reports the new size with the controller's scale type. CenterCrop is used when there is no
    // source or controller.
    mediaPlayer.setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener { mp, width, height, sar_num, sar_den ->
      RedPlayerLog.d("RenlaDex_RenderView",
        "${getLogHead()}.setOnVideoSizeChangedListener.onVideoSizeChanged width:$width height:$height sar_num:$sar_num sar_den:$sar_den mediaPlayerStateListener:$mediaPlayerStateListener")
      this.mediaPlayerStateListener?.onVideoSizeChanged(
        VideoSize(width, height, sar_num, sar_den), this.videoDataSource?.videoController?.scaleType?:RenlaDexViewScaleType.CenterCrop)
    })
  }


  /**
   * Only an owned surface (one made here from a SurfaceTexture) is released: the old one when it
   * is replaced by a different one, the new one when it could not be set. SurfaceHolder surfaces
   * belong to their view.
   */
  private fun setVideoSurfaceInternal(surface: Surface?, ownsSurface: Boolean, surfaceTexture: SurfaceTexture? = null, invoker: String = "") {
    // When the releaseSurfaceLater experiment is on, the whole job moves to the HisiSr variant,
    // which can defer the release and the new setSurface call.
    if (RenlaDexExpUtils.releaseSurfaceLater()) {
      setVideoSurfaceInternalHisiSr(surface, ownsSurface, surfaceTexture, invoker)
      return
    }
    // The old surface is released only when it is owned and is a different object. Setting the
    // same surface again therefore never releases it while it is in use.
    if (this.surface != null && this.surface != surface && this.ownsSurface) {
      this.surface?.release()
    }
    this.ownsSurface = ownsSurface
    // this.surface is assigned only if setSurface returned normally. tryOperateMediaPlayer skips
    // the block after release and catches exceptions, so in those cases the field keeps its old
    // value.
    tryOperateMediaPlayer {
      mediaPlayer.setSurface(surface)
      this.surface = surface
    }
    // This `!==` check finds exactly those failed cases, so a freshly built owned surface that the
    // core never took is not leaked.
    if (this.surface !== surface && ownsSurface) {
      surface?.release()
    }
    surface?.apply {
      RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.setVideoSurfaceInternal invoker:$invoker mediaPlayerStateListener:${mediaPlayerStateListener?.hashCode()?:0} textureView:${textureView?.hashCode()?:0} surface:${this.hashCode()}")
    }
    if (surface == null) {
      RedPlayerLog.w("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.setVideoSurfaceInternal invoker:${invoker} mediaPlayerStateListener:${mediaPlayerStateListener?.hashCode()?:0} textureView:${textureView?.hashCode()?:0} surface: null ")
    }

    // After a non-null surface is set, the listener learns the surface type and gets the core's
    // current video size, so the view can size itself before a size-change callback arrives. Core
    // getters that throw IllegalStateException are only logged.
    if (surface != null) {
      try {
        mediaPlayerStateListener?.onSurfaceSetted(surfaceType)
        mediaPlayerStateListener?.onVideoSizeChanged(VideoSize(mediaPlayer.videoWidth, mediaPlayer.videoHeight, mediaPlayer.videoSarNum, mediaPlayer.videoSarDen),
          videoDataSource?.videoController?.scaleType ?: RenlaDexViewScaleType.CenterCrop)
      } catch (e: IllegalStateException) {
        RedPlayerLog.logError(e)
      }
    }
  }


  // 顺序：先关闭超分增强，再释放旧surface，最后设置新surface
  private fun setVideoSurfaceInternalHisiSr(surface: Surface?, ownsSurface: Boolean, surfaceTexture: SurfaceTexture? = null, invoker: String = "") {
    // Nothing is held, nothing is offered and no TextureView is attached, so there is nothing to
    // set or release.
    if (this.surface == null && surface == null && textureView==null) {
      RedPlayerLog.w("RenlaDexHisiSr", "${getLogHead()}.setVideoSurfaceInternalHisiSr invoker:$invoker old and new surface all null, return directly")
      return
    }
    var oldSurface: Surface? = null
    // The old surface is queued for release only if it is owned and differs from the new one, as
    // in the non-deferred path.
    val close = this.surface != null && this.surface != surface && this.ownsSurface
    if (close) {
      oldSurface = this.surface
    }
    this.ownsSurface = ownsSurface
    // Assigned before setSurface rather than after it. This lets the identity check inside action
    // see whether a later call has already replaced the surface by the time a deferred action
    // runs.
    this.surface = surface
    val action: () -> Unit = {
      // A deferred call is skipped once a newer surface has been set.
      if (this.surface === surface) {
        tryOperateMediaPlayer {
          mediaPlayer.setSurface(surface)
        }
      }
      surface?.apply {
        RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.setVideoSurfaceInternal invoker:$invoker mediaPlayerStateListener:${mediaPlayerStateListener?.hashCode()?:0} textureView:${textureView?.hashCode()?:0} surface:${this.hashCode()}")
      }
      if (surface == null) {
        RedPlayerLog.w("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.setVideoSurfaceInternal invoker:$invoker mediaPlayerStateListener:${mediaPlayerStateListener?.hashCode()?:0} textureView:${textureView?.hashCode()?:0} surface: null ")
      }
    }
    // The ordered stop-and-release path runs only when an owned old surface is replaced and the
    // new surface is owned too; otherwise the new surface is set at once and an owned old surface
    // is released after it.
    if (oldSurface == null || !ownsSurface) {
      action()
      oldSurface?.release()
    } else {
      // The action here can run on a worker thread after this method returns, so setSurface may
      // happen after the listener notification below.
      stopHisiSrAndReleaseSurface(oldSurface, surfaceTexture, action)
    }

    // This notification always runs synchronously, even when setSurface itself is still deferred.
    if (surface != null) {
      try {
        mediaPlayerStateListener?.onSurfaceSetted(surfaceType)
        mediaPlayerStateListener?.onVideoSizeChanged(VideoSize(mediaPlayer.videoWidth, mediaPlayer.videoHeight, mediaPlayer.videoSarNum, mediaPlayer.videoSarDen),
          videoDataSource?.videoController?.scaleType ?: RenlaDexViewScaleType.CenterCrop)
      } catch (e: IllegalStateException) {
        RedPlayerLog.logError(e)
      }
    }
  }

  /**
   * 初始化通用配置项
   */
  override fun initPlayerOptionsGlobalUniversal() {
    // Runs once until resetFlags clears the flag.
    if (baseOptionsSetted) return
    val mp = mediaPlayer
    // For a RedTextureMediaPlayer the options go to the core it wraps. Any other core type gets no
    // options, but the flag is still set.
    if (mp is RedTextureMediaPlayer) {
      RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.initPlayerOptionsGlobalUniversal RedTextureMediaPlayer")
      RenlaDexUtils.initIjkMediaPlayerBaseOptions(mp.backEndMediaPlayer)
    } else if (mp is IjkMediaPlayer) {
      RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.initPlayerOptionsGlobalUniversal IjkMediaPlayer")
      RenlaDexUtils.initIjkMediaPlayerBaseOptions(mp)
    }
    baseOptionsSetted = true
  }


  /**
   * Applies options drawn from the controller, on the same once-only and wrapper rules as the
   * universal options.
   */
  override fun initPlayerOptionsInConfig(videoController: VideoController) {
    if (configOptionsSetted) return
    val mp = mediaPlayer
    if (mp is RedTextureMediaPlayer) {
      RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.initPlayerOptionsInConfig RedTextureMediaPlayer")
      RenlaDexUtils.initIjkMediaPlayerControllerOptions(mp.backEndMediaPlayer, videoController)
    } else if (mp is IjkMediaPlayer) {
      RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.initPlayerOptionsInConfig IjkMediaPlayer")
      RenlaDexUtils.initIjkMediaPlayerControllerOptions(mp, videoController)
    }
    configOptionsSetted = true
  }


  /**
   * Drops the block with an error log once the state is RELEASED. Any Exception is turned into
   * onError(message or empty string, 0, 0) and not rethrown, so callers carry on as if the block
   * had succeeded.
   */
  fun tryOperateMediaPlayer(block: () -> Unit) {
    if (mCurrentState == RenlaDexStatus.STATE_RELEASED) {
      RedPlayerLog.e("RenlaDex_video_track_release_apm❌","${getLogHead()} 播放器已经被释放，无法进行操作了")
      return
    }
    try {
      block.invoke()
    } catch (e: Exception) {
      mediaPlayerStateListener?.onError(e.message?:"", 0, 0)
    }
  }


  /**
   * Creates a track manager for this source and installs a new listener chain: an observer proxy
   * around RedMediaPlayerStateListener, which is given this player and that tracker. Any earlier
   * listener is replaced, and the tracker and the listener are stored together.
   */
  fun initTrackerAndPlayerListener(dataSource: RenlaDexDataSource) {
    val videoTrackManager = RenlaDexTrackManager(dataSource)
    // Statistic listener
    mediaPlayerStateListener = RedMediaPlayerStateObserverProxy(RedMediaPlayerStateListener(this, videoTrackManager))
    RedPlayerLog.d(
      "RenlaDex",
      "${getLogHead()}.initTrackerAndPlayerListener mediaPlayerStateListener: ${mediaPlayerStateListener?.hashCode()?:0}"
    )
    _videoTrackManager = videoTrackManager

  }

  /**
   * COMPLETED still counts as a playback state. The listener gets the final position, the duration
   * and the loop flag. Only when the core does not loop by itself does this method restart an
   * auto-looping source.
   */
  open fun onCompletion(mp: IMediaPlayer) {
    mCurrentState = RenlaDexStatus.STATE_COMPLETED
    mediaPlayerStateListener?.apply {
      onComplete(mp.currentPosition, mp.duration, videoDataSource?.videoController?.autoLoop?:false)
    }
    
    if (RenlaDexGlobalConfig.playerAbTest.usePlayerInternalLoop()) {
      // 循环由播放器内部实现
    } else {
      //外部循环播放实现
      if (videoDataSource?.videoController?.autoLoop == true) {
        restartAndroidMediaPlayer()
      }
    }

  }

  /**
   * Reports a start request at position 0, then restarts with a seek to 0 only if the player is
   * not manually paused, is in a playback state and is not playing. Returns whether that seek was
   * issued. This method issues no start call itself.
   */
  open fun restartAndroidMediaPlayer(): Boolean {
    RedPlayerLog.i("RenlaDex_video_track_start✅", "${getLogHead()}.restartAndroidMediaPlayer() ${videoDataSource?.videoTrackModel.getItemPositionStr()} 播放完成后循环播放")
    playerListener?.onStartCalled(
      0,
      isManualPaused,
      mediaPlayer.videoCachedBytes,
      mediaPlayer.realCacheBytes,
      mediaPlayer.videoCachedDuration
    )
    return if (!isManualPaused && isInPlaybackState() && !isPlaying)
    {
      RedPlayerLog.d(
        "RenlaDex_video_track_start✅",
        "${getLogHead()}.restartAndroidMediaPlayer passiveStart() position: ${videoDataSource?.videoTrackModel.getItemPositionStr()}"
      )
      tryOperateMediaPlayer {
        mediaPlayer.seekTo( 0)
      }
      true
    }
    else {
      RedPlayerLog.e(
        "RenlaDex_video_track_start✅",
        "${getLogHead()}.restartAndroidMediaPlayer passiveStart() position: ${videoDataSource?.videoTrackModel.getItemPositionStr()}"
      )
      false
    }
  }

  /**
   * setDataSource calls this first, before any option or data-source call touches mediaPlayer.
   */
  abstract fun ensurePlayerInstance()

  // Render Video View 的实现
  inner class ComponentListener : TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
    // Each available texture is wrapped in a new owned Surface. The texture is passed along so
    // that the HisiSr path can release it together with the surface.
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
      setVideoSurfaceInternal(Surface(surfaceTexture), true, surfaceTexture,  "[ComponentListener(${this.hashCode()})].onSurfaceTextureAvailable width:$width height:$height")
    }
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }
    // Under releaseSurfaceLater the surface is detached only when no ids remain, or when the only
    // id is currentSurfaceId, which is then removed. For example, {7} with current id 7 detaches
    // and empties the set, while {7, 9} only logs. Returning false keeps TextureView from
    // releasing the texture, because the ordered release path releases it instead.
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
      if (RenlaDexExpUtils.releaseSurfaceLater()) {
        val onlyWithCurrentSurface = if (surfacesSet.size == 1 && surfacesSet.remove(currentSurfaceId)) true else false
        val withNoneSurface = surfacesSet.isEmpty()
        if (onlyWithCurrentSurface || withNoneSurface) {
          setVideoSurfaceInternal(null, true, surface, "ComponentListener(${this.hashCode()}).onSurfaceTextureDestroyed")
        } else {
          RedPlayerLog.d("RenlaDex", "BaseRedIjkMediaPlayer.onSurfaceTextureDestroyed surfaceOwnerHashCodes:${surfacesSet} currentSurfaceId: $currentSurfaceId onlyWithCurrentSurface:$onlyWithCurrentSurface withNoneSurface$withNoneSurface")
        }
        return false
      } else if (surfacesSet.isEmpty()) {
        setVideoSurfaceInternal(null, true, null, "ComponentListener(${this.hashCode()}).onSurfaceTextureDestroyed")
      }
      return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    // Holder surfaces are passed as not owned, so they are never released here.
    override fun surfaceCreated(holder: SurfaceHolder?) {
      holder?.apply { setVideoSurfaceInternal(surface, false, invoker = "ComponentListener(${this@ComponentListener.hashCode()}).surfaceCreated") }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder?) {
      holder?.apply { setVideoSurfaceInternal(null, false, invoker = "ComponentListener(${this@ComponentListener.hashCode()}).surfaceDestroyed") }
    }
  }




  /**
   * start() runs on the core first, and PLAYING is set only after it returns. If start throws
   * inside tryOperateMediaPlayer, the state does not change.
   */
  private fun startInternal() {
    RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.startInternal() indeed uri: ${dataSource?.videoUriWithCustomScheme}")
    mediaPlayer.start()
    mCurrentState = RenlaDexStatus.STATE_PLAYING
    this.mediaPlayerStateListener?.onReallyStarted(mediaPlayer)
    RenlaDexGlobalConfig.videoStartCallback(videoDataSource?.videoUrl?:"")
  }

  /**
   * 顺序：
   * 1 关闭增强
   * 2 释放旧surface
   * 3 执行block
   */
  private fun stopHisiSrAndReleaseSurface(oldSurface: Surface, oldSurfaceTexture: SurfaceTexture?, block: () -> Unit) {
    // The releases happen before block, so if a release throws, block is skipped and the error
    // goes to the exception reporter.
    val stopHisiSrAndReleaseSurfaceRunnable: () -> Unit = {
      try {
        val t = System.currentTimeMillis()
        // stopHisiSr(): the HiSilicon super-resolution stop of the native core; the core in this tree has no super-resolution, so there is nothing to stop
        RedPlayerLog.d("RenlaDexSurface", "${getLogHead()} surface:$oldSurface surfaceTexture:$oldSurfaceTexture  release system's surface manually in stopHisiSrAndReleaseSurface")
        oldSurface.release()
        oldSurfaceTexture?.release()
        RedPlayerLog.d("RenlaDexHisiSr", "${getLogHead()} stopHisiSrAndReleaseSurface， totalCostTime ${System.currentTimeMillis() - t} isUiThread:${ThreadUtils.isUiThread()}")
        block.invoke()
      } catch (e: Exception) {
        RenlaDexGlobalConfig.playerExceptionReporter.reportError(e)
      }
    }

    // In the worker-thread path the caller returns before the old surface and texture are released
    // and before block sets the new surface.
    if (RenlaDexExpUtils.stopHisiSrAndReleaseSurfaceInWorkThread()) {
      ThreadUtils.postOnWork(stopHisiSrAndReleaseSurfaceRunnable)
    } else {
      stopHisiSrAndReleaseSurfaceRunnable()
    }
  }

  /*--------------------- PEX_Public_Function ---------------------*/
  override fun prepare() {
    // Ignored once isPrepareCalled is true. With no data source bound, nothing happens.
    if (isPrepareCalled) {
      RedPlayerLog.w("RenlaDexRedPlayer", "${getLogHead()}.prepare()，已经被调用过了 ignore")
      return
    }
    val dataSource = videoDataSource

    dataSource?.let {
      tryOperateMediaPlayer {
        prepareDataSourceInternal(it)
      }
    }

  }

  /**
   * Marks PREPARING and sets the target to PLAYING before prepareAsync, so the prepared callback's
   * shouldAutoStart finds a target that allows a start. The internal loop flag is set on the core
   * before preparing.
   */
  open fun prepareDataSourceInternal(dataSource: RenlaDexDataSource) {
    val mediaPlayer=this.mediaPlayer
    // 播放器状态已到达 prepareAsync 或之上
    if (mCurrentState > RenlaDexStatus.STATE_PREPARING) {
      RedPlayerLog.e("RenlaDex", "${getLogHead()}.prepareDataSourceInternal prepareAsync already called")
      return
    }
    this.mCurrentState = RenlaDexStatus.STATE_PREPARING
    this.mTargetState = RenlaDexStatus.STATE_PLAYING

    mediaPlayerStateListener?.onPlayerWillPrepare()

    if (RenlaDexGlobalConfig.playerAbTest.usePlayerInternalLoop()) {
      mediaPlayer.setLooping( dataSource.videoController.autoLoop)
    }

    RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()} prepareAsync in prepareDataSourceInternal indeed uri: ${dataSource.videoUriWithCustomScheme}")
    mediaPlayer.prepareAsync()
  }

  /**
   * The start request is always reported, even when it cannot start yet. The target becomes
   * PLAYING in both branches, so a start() before prepare lets the prepared callback auto-start
   * when autoPlay is on.
   */
  override fun start() {
    mediaPlayerStateListener?.onStartCalled(
      currentPosition, isManualPaused,
      mediaPlayer.videoCachedBytes,
      mediaPlayer.realCacheBytes,
      mediaPlayer.videoCachedDuration
    )
    if (isInPlaybackState()) {
      tryOperateMediaPlayer {
        startInternal()
      }
      isManualPaused = false
      RedPlayerLog.d(
        "RenlaDex_video_track_start✅",
        "${getLogHead()}.start() position: ${videoDataSource?.videoTrackModel.getItemPositionStr()}"
      )
    }
    else {
      RedPlayerLog.e(
        "RenlaDex_video_track_start✅",
        "${getLogHead()}.start() position: ${videoDataSource?.videoTrackModel.getItemPositionStr()} 播放失败：isPlaying:$isPlaying mCurrentState:$mCurrentState isInPlaybackState(): ${isInPlaybackState()}"
      )
    }

    mTargetState = RenlaDexStatus.STATE_PLAYING
  }


  /**
   * Only an actual pause sets isManualPaused and PAUSED. The target becomes PAUSED and the tracker
   * is told of a non-passive pause in both branches.
   */
  override fun pause() {
    if (isInPlaybackState() && isPlaying) {
      isManualPaused = true

      tryOperateMediaPlayer {
        mediaPlayer.pause()
        RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.pause() indeed uri: ${dataSource?.videoUriWithCustomScheme} isPlaying after pause called: $isPlaying")

        mCurrentState = RenlaDexStatus.STATE_PAUSED

        this.mediaPlayerStateListener?.onPause(currentPosition, videoDuration)
      }
      RedPlayerLog.d("RenlaDex_player_state", "${getLogHead()}.pause() really pause isPlaying: $isPlaying isInPlaybackState: ${isInPlaybackState()} mCurrentState:$mCurrentState")
    } else {
      RedPlayerLog.w("RenlaDex_player_state", "${getLogHead()}.pause() do nothing isPlaying: $isPlaying isInPlaybackState: ${isInPlaybackState()} mCurrentState:$mCurrentState")
    }
    mTargetState = RenlaDexStatus.STATE_PAUSED
    _videoTrackManager?.onPauseCalled(currentPosition, false)
  }


  /**
   *  自动暂停，手动暂停后就不能自动暂停了
   */
  override fun passivePause(): Boolean {
    // Skipped after a manual pause. It does not set isManualPaused, so a later passiveStart can
    // resume. The tracker is told of a passive pause whether or not anything was paused.
    if (!isManualPaused && isInPlaybackState() && isPlaying) {
      tryOperateMediaPlayer {
        RedPlayerLog.i(
          "RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39",
          "${getLogHead()}.passivePause() position: ${videoDataSource?.videoTrackModel.getItemPositionStr()}isPlaying after pause called: $isPlaying redIjkMediaPlayer: $this"
        )
        mediaPlayer.pause()
        mCurrentState = RenlaDexStatus.STATE_PAUSED

      mediaPlayerStateListener?.onPause(currentPosition, videoDuration)
      }
      _videoTrackManager?.onPauseCalled(currentPosition, true)

      RedPlayerLog.d(
        "RenlaDex_player_state",
        "${getLogHead()}.pause() really pause isPlaying: $isPlaying isInPlaybackState: ${isInPlaybackState()} mCurrentState:$mCurrentState"
      )
      return true
    } else {
      RedPlayerLog.w(
        "RenlaDex_player_state",
        "${getLogHead()}.pause() do nothing isPlaying: $isPlaying isInPlaybackState: ${isInPlaybackState()} mCurrentState:$mCurrentState"
      )
      _videoTrackManager?.onPauseCalled(currentPosition, true)

      return false
    }
  }

  /**
   *  自动开始播放，手动暂停后不会自动开始
   */
  override fun passiveStart(): Boolean {
    // Never clears isManualPaused. On a refused start the target becomes PLAYING, so a prepared
    // callback that arrives later can still auto-start.
    mediaPlayerStateListener?.onStartCalled(
      currentPosition, isManualPaused,
      mediaPlayer.videoCachedBytes,
      mediaPlayer.realCacheBytes,
      mediaPlayer.videoCachedDuration
    )
    return if (!isManualPaused && isInPlaybackState() && !isPlaying)
    {
      RedPlayerLog.d(
        "RenlaDex_video_track_start✅",
        "${getLogHead()}.passiveStart() position: ${videoDataSource?.videoTrackModel.getItemPositionStr()}"
      )

      tryOperateMediaPlayer {
        startInternal()
      }
      true
    }
    else {
      RedPlayerLog.e(
        "RenlaDex_video_track_start✅",
        "${getLogHead()}.passiveStart() failed: isInPlaybackState():${isInPlaybackState()} isManualPaused:$isManualPaused isNotPlaying():${!isPlaying} " +
        "${videoDataSource?.videoTrackModel.getItemPositionStr()}"
      )
      mTargetState = RenlaDexStatus.STATE_PLAYING
      false
    }
  }

  /**
   * Needs both a target of PLAYING, PAUSED or ERROR and autoPlay on; a missing controller counts
   * as off. For example, pause() before preparing leaves the target PAUSED, which still allows the
   * auto start, while a target still at IDLE refuses it.
   */
  override fun shouldAutoStart(): Boolean {
    val targetAllowsStart: Boolean = mTargetState in listOf(RenlaDexStatus.STATE_PLAYING, RenlaDexStatus.STATE_PAUSED, RenlaDexStatus.STATE_ERROR)
    val autoPlay: Boolean = videoDataSource?.videoController?.autoPlay?:false
    return if (targetAllowsStart && autoPlay) {
      RedPlayerLog.d(
        "RenlaDex_video_track_start✅",
        "${getLogHead()}.shouldAutoStart: mTargetState:$mTargetState, mCurrentState:$mCurrentState videoController.autoplay:$autoPlay ${
          videoDataSource?.videoTrackModel.getItemPositionStr()
        }"
      )
      true
    } else {
      RedPlayerLog.e(
        "RenlaDex_video_track_start✅",
        "${getLogHead()}.shouldAutoStart: mTargetState:$mTargetState, mCurrentState:$mCurrentState videoController.autoplay:$autoPlay ${
          videoDataSource?.videoTrackModel.getItemPositionStr()
        }"
      )
      false
    }
  }

  // 静音播放
  override fun mute() {
    tryOperateMediaPlayer {
      mediaPlayer.setVolume(0f, 0f)
    }
  }

  // 开声播放
  override fun unMute() {
    tryOperateMediaPlayer {
      mediaPlayer.setVolume(1f, 1f)
    }
  }



  /**
   * For example, seekTo(5000) while PREPARING only stores 5000. The prepared callback then calls
   * seekTo(5000) in a playback state, which seeks and clears the pending value back to 0.
   */
  override fun seekTo(position: Long) {
    if (isInPlaybackState()) {
      tryOperateMediaPlayer {
        mediaPlayerStateListener?.onSeekTo(currentPosition, position, videoDuration, isManualPaused)
        RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()}.seekTo() target position:$position indeed uri: ${dataSource?.videoUriWithCustomScheme}")
        mediaPlayer.seekTo(position)
      }
      mSeekWhenPrepared = 0L
    } else {
      mSeekWhenPrepared = position
    }
  }

  /**
   * Options are applied on every call. A source with the same identifier only merges its
   * controller config into the stored one, and the stored source object stays in place.
   */
  override fun setDataSource(dataSource: RenlaDexDataSource) {
    ensurePlayerInstance()
    initPlayerOptionsGlobalUniversal()
    initPlayerOptionsInConfig(dataSource.videoController)
    // On the first call videoDataSource is null, so any non-null identifier takes the new-source
    // path.
    if (videoDataSource?.identifier != dataSource.identifier) {
      mSeekWhenPrepared = 0L
      //不是同一个视频
      videoDataSource = dataSource
      resetFlags()
      dataSource.videoUrl = RenlaDexGlobalConfig.videoUrlInterceptor.intercept(dataSource.videoUrl)

      // Returning to IDLE lets prepareDataSourceInternal's state guard pass again for this source.
      this.mCurrentState = RenlaDexStatus.STATE_IDLE
      // A positive jsonType makes the core load the selected item's uriString as JSON of that
      // type; otherwise the URI form of the source is used.
      if (dataSource.getSelectedMediaItem().jsonType > 0) {
        setDataSourceInternal(dataSource.getSelectedMediaItem().uriString, dataSource.getSelectedMediaItem().jsonType)
      } else {
        setDataSourceInternal(dataSource.videoUriWithCustomScheme)
      }
      videoTrackManager?.onSetDataSource(dataSource)
      this.mediaPlayerStateListener?.onDataSourceSet(dataSource, mediaPlayer.vmaf)
      cdnSwitcher.updateHostQueue(dataSource.cdnList)
    } else {
      //是同一个视频，更新下Config
      videoDataSource?.videoController?.updateConfig(dataSource.videoController)
    }

  }

  /**
   * Both overloads pass the application context to the core.
   */
  fun setDataSourceInternal(uri: Uri) {
    val mp =mediaPlayer
    RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()} setDataSourceInternal indeed uri: $uri")
    mp.setDataSource(RedPlayerApplication.app, uri)
  }

  fun setDataSourceInternal(uri: String, jsonType: Int) {
    val mp =mediaPlayer
    RedPlayerLog.i("RedVideoInstance\uD83C\uDF39\uD83C\uDF39\uD83C\uDF39", "${getLogHead()} setDataSourceInternal indeed uri: $uri")
    mp.setDataSourceJson(RedPlayerApplication.app,uri, jsonType)
  }

  fun resetFlags() {
    configOptionsSetted = false
    baseOptionsSetted = false
    isManualPaused = false
    mSeekWhenPrepared = 0L
  }

  /**
   * Outside a playback state the core is not queried and 0 is returned.
   */
  override val currentPosition get() = if (isInPlaybackState()) {
    mediaPlayer.currentPosition
  } else {
    0L
  }

  /**
   * ipType 1 picks the Inet count, 2 the Inet6 count, and any other value the total count.
   */
  override fun getTrafficStatisticByteCount(ipType: Int) = when (ipType) {
    1 -> mediaPlayer.trafficStatisticInetByteCount
    2 -> mediaPlayer.trafficStatisticInet6ByteCount
    else ->mediaPlayer.trafficStatisticByteCount
  }

  override val trafficStatisticConsumeByteCount get() = mediaPlayer.consumeStatisticByteCount

  override val mediaInfo: MediaInfo get() = mediaPlayer.mediaInfo

  override val tcpSpeed get() = mediaPlayer.tcpSpeed

  override val lastTcpSpeed get() = mediaPlayer.lastTcpSpeed

  /**
   * A core decoder value of 1 maps to 1, 2 maps to 0, and anything else maps to -1.
   */
  override val isSoftEncode: Int get() {
    val videoDecoder = mediaPlayer.videoDecoder
    return if (videoDecoder == 1) 1 else if (videoDecoder == 2) 0 else -1
  }

  // The core in this tree has no HiSilicon super-resolution, so it is never enabled.
  override val enableSrHisi get() = 0L

  override val bufferedPercentage get() = mCurrentBufferPercentage

  /**
   * Get video buffer usage
   */
  override val bufferUsedRate: Float get() = mediaPlayer.bufferUsedRate

  /**
   * Same value as bufferUsedRate.
   */
  override val bufferRate: Float get() = mediaPlayer.bufferUsedRate

  override val dataSource get() = videoDataSource

  override val videoTrackManager get() = _videoTrackManager

  // The core in this tree reports no cache status string.
  override val cacheStatus get() = ""

  override val speed get() = mediaPlayer.getSpeed(0f)

  override fun setSpeed(speed: Float) {
    tryOperateMediaPlayer {
      mediaPlayer.setSpeed(speed)

    }
  }

  /**
   * Returns the video stream's codec name when it is non-empty, otherwise the audio decoder name,
   * otherwise an empty string.
   */
  override val codecName: String get() {
    val mediaInfo = mediaPlayer.mediaInfo
    val meta = mediaInfo.mMeta
    val codecName = meta?.mVideoStream?.mCodecName ?: ""
    if (codecName.isNotEmpty()) {
      return codecName
    }

    return mediaPlayer.mediaInfo.mAudioDecoderImpl ?: ""
  }

  /**
   * With the internal loop the core loops by itself; otherwise the flag goes to the controller,
   * and onCompletion reads it to restart.
   */
  override fun setLoop(loop: Boolean) {
    if (RenlaDexGlobalConfig.playerAbTest.usePlayerInternalLoop()) {
      tryOperateMediaPlayer {
        mediaPlayer.setLooping( loop)
      }
    } else {
      videoDataSource?.videoController?.autoLoop(loop)
    }
  }

  override val videoOutputFPS get() = mediaPlayer.videoOutputFramesPerSecond

  override val videoDecodeFPS get() = mediaPlayer.videoDecodeFramesPerSecond
  /**
   * Only an IjkMediaPlayer core reports this value; any other core type yields 0f.
   */
  override val videoFileFps: Float get() {
    val mp = mediaPlayer
    return if (mp is IjkMediaPlayer) mp.videoFileFps else 0f
  }
  override val identifier: String get() {
    return videoDataSource?.identifier ?: ""
  }
  override val videoSize get() = VideoSize(mediaPlayer.videoWidth, mediaPlayer.videoHeight)

  override val audioCachedDuration get() = mediaPlayer.audioCachedDuration

  override val audioCachedBytes get() = mediaPlayer.audioCachedBytes

  override val videoCachedDuration get() = mediaPlayer.videoCachedDuration

  override val seekLoadDuration get() = mediaPlayer.seekLoadDuration

  override val videoCachedBytes get() = mediaPlayer.videoCachedBytes

  override val bitrate get() = mediaPlayer.bitRate

  /**
   * A parse failure or JSON that is not an object yields null.
   */
  override val urlInfo get() = try {
    JsonParser().parse(mediaPlayer.urlInfo) as? JsonObject
  } catch (e: Exception) {
    null
  }

  override fun updatePlayerConfig(videoController: VideoController) {
    videoDataSource?.videoController?.updateConfig(videoController)
  }

  /**
   * Like currentPosition, this returns 0 outside a playback state.
   */
  override val videoDuration get() = if (isInPlaybackState()) {
    mediaPlayer.duration
  } else {
    0L
  }

  override fun setVolume(volume: Float) {
    tryOperateMediaPlayer {
      mediaPlayer.setVolume(volume, volume)

    }
  }

  override val isReleased get() = mCurrentState == RenlaDexStatus.STATE_RELEASED

  /**
   * Same test as isInPlaybackState, so it is also true after completion or an error.
   */
  override val isPrepared: Boolean get() {
    RedPlayerLog.d("RenlaDex","${getLogHead()}.isPrepared state:$mCurrentState"+ " isPrepared: ${isInPlaybackState()}")
    return isInPlaybackState()
  }

  /**
   * removeSurfaceCallbacks also drops any attached TextureView, so switching from a texture to a
   * holder leaves only the holder attached. A holder whose surface is not yet valid gets a null
   * surface now; its surfaceCreated callback supplies the real one.
   */
  override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
    removeSurfaceCallbacks()
    this.surfaceHolder = surfaceHolder

    // 去掉surfaceHolder时需要把hashCode置为-1
    if (surfaceHolder == null) {
      surfaceViewHashCode = -1
      surfaceType = 0
      setVideoSurfaceInternal(null, false, invoker = "BaseRedIjkMediaPlayer.setVideoSurfaceHolder surfaceHolder is null")
      return
    }

    surfaceType = 1
    surfaceViewHashCode = surfaceHolder.hashCode()
    surfaceHolder.addCallback(componentListener)

    val surface = surfaceHolder.surface
    if (surface != null && surface.isValid) {
      setVideoSurfaceInternal(surface, false, invoker = "BaseRedIjkMediaPlayer.setVideoSurfaceHolder")
      return
    } else {
      setVideoSurfaceInternal(null, false, invoker = "BaseRedIjkMediaPlayer.setVideoSurfaceHolder surface is null or not valid")
    }
  }


  /**
   * The texture listener is cleared only if it is still componentListener, but both references are
   * dropped in every case.
   */
  fun removeSurfaceCallbacks() {
    textureView?.apply {
      if (surfaceTextureListener != componentListener) {
        RedPlayerLog.w(
          "RenlaDex_RenderView",
          "${getLogHead()}.removeSurfaceCallbacks SurfaceTextureListener already unset or replaced."
        )
      } else {
        surfaceTextureListener = null
      }
      textureView = null
    }

    surfaceHolder?.apply {
      removeCallback(componentListener)
      surfaceHolder = null
    }
  }





  /**
   * The id is registered before anything else. A texture that is not yet available detaches for
   * now, and onSurfaceTextureAvailable binds it later. A new owned Surface is built each time the
   * texture is available.
   */
  override fun setVideoTextureView(textureView: TextureView?, instanceId: Int) {
    addNewSurfaceRef(instanceId)
    removeSurfaceCallbacks()
    this.textureView = textureView
    if (textureView == null) {
      surfaceType = 0
      surfaceViewHashCode = -1
      // Passing ownsSurface true with null means a held owned surface is released.
      setVideoSurfaceInternal(null, true, invoker = "BaseRedIjkMediaPlayer.setVideoTextureView textureView is null")
      return
    }

    surfaceType = 2
    surfaceViewHashCode = textureView.hashCode()
    textureView.surfaceTextureListener?.apply {
      RedPlayerLog.w(
        "RenlaDex_RenderView",
        "${getLogHead()}.setVideoTextureView() 替换已经存在的surfaceTextureListener"
      )
    }
    textureView.surfaceTextureListener = componentListener

    val surfaceTexture =if( textureView.isAvailable) textureView.surfaceTexture else null
    if (surfaceTexture == null) {
      setVideoSurfaceInternal(null, true, invoker = "BaseRedIjkMediaPlayer.setVideoTextureView surfaceTexture is not available now")
    } else {
      val surface = Surface(surfaceTexture)
      setVideoSurfaceInternal(surface, true, invoker = "BaseRedIjkMediaPlayer.setVideoTextureView")
    }
  }

  /**
   * Registers the id, then delegates to the holder path; a null view detaches the surface.
   */
  override fun setVideoSurfaceView(surfaceView: SurfaceView?, instanceId: Int) {
    addNewSurfaceRef(instanceId)
    setVideoSurfaceHolder(surfaceView?.holder)
  }

  /**
   * The id is always removed, but the view is detached only if it is the one currently bound.
   * Passing id 0 keeps the detach from adding an id back.
   */
  override fun clearVideoTextureView(textureView: TextureView?, instanceId: Int) {
    removeSurfaceRef(instanceId)
    if (textureView != null && textureView == this.textureView) {
      setVideoTextureView(null, 0)
    }
  }

  override fun clearVideoSurfaceView(surfaceView: SurfaceView?, instanceId: Int) {
    removeSurfaceRef(instanceId)
    val surfaceHolder = surfaceView?.holder
    clearVideoSurfaceHolder(surfaceHolder)
  }

  /**
   * A holder other than the bound one is ignored.
   */
  override fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
    if (surfaceHolder != null && surfaceHolder == this.surfaceHolder) {
      setVideoSurfaceHolder(null)
    }
  }

  /**
   * Clears both the surface and the display on the core, releases an owned surface and unhooks the
   * view callbacks. All of it is skipped after release, and a throw partway leaves the rest
   * undone.
   */
  override fun clearDisplay() {
    tryOperateMediaPlayer {
      with(mediaPlayer) {
        setSurface(null)
        setDisplay(null)
        releaseSurfaceIfNeeded()
        removeSurfaceCallbacks()
      }
    }
  }

  /**
   * Only an owned surface is released, but the reference is always cleared, so isSurfaceBounded
   * becomes false. ownsSurface keeps its value.
   */
  fun releaseSurfaceIfNeeded() {
    RedPlayerLog.d(
      "RenlaDex_RenderView",
      "${getLogHead()}.releaseSurfaceIfNeeded surface:$surface ownsSurface:$ownsSurface"
    )
    surface?.apply {
      if (ownsSurface) {
        RedPlayerLog.d("RenlaDexSurface", "${getLogHead()} $this valid:$isValid release system's surface manually on releaseSurfaceIfNeeded")
        release()// 释放解码器绑定的surface
      }
    }
    surface = null
  }

  override val playerListener get() = mediaPlayerStateListener

  /**
   * Prints the hashCode, which getLogHead uses to tell instances apart in the logs.
   */
  override fun toString(): String {
    return "${hashCode()}"
  }

  /**
   * isSurfaceBounded reports whether a Surface is held. isSurfaceBoundCalled reports whether a
   * view of the type recorded in surfaceType is attached, which is true even while a texture is
   * still waiting to become available.
   */
  override val isSurfaceBounded get() = surface != null
  override val isSurfaceBoundCalled: Boolean get() {
    return when (surfaceType) {
      2 -> textureView != null
      1 -> surfaceHolder != null
      else -> false
    }
  }
}
