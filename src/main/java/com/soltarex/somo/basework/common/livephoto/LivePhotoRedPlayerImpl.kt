/*
 * Wraps a RedPlayer and its RedPlayerView behind ILivePhotoPlayer. Init builds the player, binds
 * it to the view, mutes it and subscribes to its event stream. Events set the prepared and
 * first-frame flags and are passed on to a weakly held listener. Control calls are ignored after
 * release or after a failed init, and setDataSource resets the per-clip flags before it hands the
 * player a file URL. Release disposes the subscription and drops every reference, so the instance
 * stays inert afterwards.
 */
package com.soltarex.somo.basework.common.livephoto

import android.content.Context
import android.util.Log
import android.view.View
import com.lorvodex.redplayer.ui.RedPlayerView
import com.lorvodex.redplayer.v2.Pause
import com.lorvodex.redplayer.v2.PlayComplete
import com.lorvodex.redplayer.v2.Prepared
import com.lorvodex.redplayer.v2.RenlaDexPlayerEvent
import com.lorvodex.redplayer.v2.RenderStart
import com.lorvodex.redplayer.v2.Start
import com.lorvodex.redplayer.v2.controller.RedPlayer
import com.lorvodex.redplayer.v2.datasource.RenlaDexDataSource
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * 基于 RedPlayer v2 API 的 ILivePhotoPlayer 实现。
 * native 库加载失败或初始化异常时，播放器不可用，并标记 errorOccurred。
 */
class LivePhotoRedPlayerImpl(context: Context) : ILivePhotoPlayer {

    companion object {
        private const val TAG = "LivePhotoRedPlayer"
    }

    /**
     * Set by init failure, by Error events, by subscription errors and by setDataSource failures;
     * it is cleared only when setDataSource starts a new clip.
     */
    override var errorOccurred = false

    private var redPlayer: RedPlayer? = null
    private var redPlayerView: RedPlayerView? = null
    private var eventDisposable: Disposable? = null
    /**
     * Held weakly so the player does not keep the listener alive; once the listener is collected,
     * callbacks silently stop.
     */
    private var listenerRef: WeakReference<LivePhotoPlayerListener>? = null
    private var isReleased = false
    /**
     * Becomes true only as the last step of a successful init and is never reset, so a failed init
     * leaves prepare, start, pause, stop and setDataSource as no-ops.
     */
    private var playerAvailable = false

    private var _isPrepared = false
    /**
     * Records that a RenderStart arrived for the current clip, which lets a later Start re-send
     * onRenderStart.
     */
    private var hasRenderedFrame = false

    init {
        try {
            redPlayerView = RedPlayerView(context)

            // v2 API：创建 player → 绑定 view
            val player = RedPlayer.Builder(context).build()
            redPlayer = player

            redPlayer?.let { p ->
                redPlayerView?.setPlayer(p, null, null, null)
            }

            redPlayer?.mute()

            // 订阅事件
            subscribePlayerEvents()

            // Reached only if every step above succeeded; any throw leaves the flag false.
            playerAvailable = true
        } catch (e: UnsatisfiedLinkError) {
            Log.e(TAG, "RedPlayer native SO 加载失败（Cronet 版本不兼容）", e)
            errorOccurred = true
            // Drops the partly built objects, so getPlayerView returns null and the null-safe
            // calls elsewhere do nothing.
            cleanupOnError()
        } catch (e: Exception) {
            Log.e(TAG, "RedPlayer 初始化失败", e)
            errorOccurred = true
            cleanupOnError()
        }
    }

    private fun cleanupOnError() {
        eventDisposable?.dispose()
        eventDisposable = null
        redPlayer = null
        redPlayerView = null
    }

    // --- 事件订阅（v2 API） ---

    private fun subscribePlayerEvents() {
        // Disposes any earlier subscription first, so each event is handled once even if this runs
        // again.
        eventDisposable?.dispose()
        eventDisposable = redPlayer?.playerEventObservable?.subscribe(
            { event ->
                handlePlayerEvent(event)
            },
            { error ->
                handleSubscribeError(error)
            }
        )
    }

    private fun handlePlayerEvent(event: Any) {
        // Anything that is not a RenlaDexPlayerEvent becomes null and falls through to else.
        when (val e = event as? RenlaDexPlayerEvent) {
            is Prepared -> {
                Log.d(TAG, "onPrepared")
                _isPrepared = true
                listenerRef?.get()?.onPrepared()
            }
            is Start -> {
                Log.d(TAG, "onStart")
                listenerRef?.get()?.onStart()
                // If this clip already drew its first frame, every Start also reports
                // onRenderStart, so a listener can treat a resume as visible right away.
                if (hasRenderedFrame) {
                    listenerRef?.get()?.onRenderStart()
                }
            }
            is RenderStart -> {
                Log.d(TAG, "onRenderStart (首帧渲染)")
                hasRenderedFrame = true
                listenerRef?.get()?.onRenderStart()
            }
            is PlayComplete -> {
                Log.d(TAG, "onComplete")
                listenerRef?.get()?.onComplete()
            }
            is com.lorvodex.redplayer.v2.Error -> {
                Log.e(TAG, "onError: ${e.errorMsg}")
                errorOccurred = true
                // The code -1 is used both here and for subscription errors, with the message as
                // the only detail.
                listenerRef?.get()?.onError(-1, e.errorMsg)
            }
            is Pause -> {
                Log.d(TAG, "onPause")
            }
            else -> {}
        }
    }

    private fun handleSubscribeError(error: Throwable) {
        Log.e(TAG, "事件订阅异常", error)
        errorOccurred = true
        listenerRef?.get()?.onError(-1, error.message)
    }

    // --- 接口实现 ---

    override fun prepare() {
        if (isReleased || !playerAvailable) return
        redPlayer?.prepare()
    }

    override fun start() {
        if (isReleased || !playerAvailable) return
        redPlayer?.start()
    }

    override fun pause() {
        if (isReleased || !playerAvailable) return
        redPlayer?.pause()
    }

    override fun stop() {
        if (isReleased || !playerAvailable) return
        // Stop maps to pause, so the player keeps its source and position.
        redPlayer?.pause()
    }

    override fun seekTo(positionMs: Long) {
        // Only isReleased is checked here; after a failed init redPlayer is null, so the call does
        // nothing.
        if (isReleased) return
        redPlayer?.seekTo(positionMs)
    }

    override fun setListener(listener: LivePhotoPlayerListener?) {
        listenerRef = listener?.let { WeakReference(it) }
    }

    override fun release() {
        if (isReleased) return
        isReleased = true

        eventDisposable?.dispose()
        eventDisposable = null
        redPlayer?.release()
        redPlayer = null
        redPlayerView = null
        listenerRef = null
        _isPrepared = false
        hasRenderedFrame = false

        Log.d(TAG, "release")
    }

    override fun getPlayerView(): View? = redPlayerView

    override fun setDataSource(context: Context, filePath: String) {
        if (isReleased || !playerAvailable) return
        try {
            val dataSource = RenlaDexDataSource.Builder()
                .apply { videoUrl = "file://$filePath" }
                .build()
            // These flags are reset before the source is set, so events from the new clip start
            // from a clean state.
            _isPrepared = false
            hasRenderedFrame = false
            errorOccurred = false
            redPlayer?.setDataSource(dataSource)
            Log.d(TAG, "setDataSource: $filePath")
        } catch (e: UnsatisfiedLinkError) {
            Log.e(TAG, "setDataSource 失败: native SO 不可用", e)
            errorOccurred = true
        } catch (e: Exception) {
            Log.e(TAG, "setDataSource 失败", e)
            errorOccurred = true
        }
    }

    override fun mute() {
        // The mute and query methods skip the guards and rely on null-safe calls, so after release
        // or a failed init they do nothing or return 0 or false.
        redPlayer?.mute()
    }

    override fun unMute() {
        redPlayer?.unMute()
    }

    override fun getCurrentTimeMs(): Long =
        redPlayer?.currentPosition ?: 0L

    override fun getDuration(): Long =
        redPlayer?.videoDuration ?: 0L

    override fun isPlaying(): Boolean =
        redPlayer?.isPlaying ?: false

    override fun isPrepared(): Boolean =
        _isPrepared
}
