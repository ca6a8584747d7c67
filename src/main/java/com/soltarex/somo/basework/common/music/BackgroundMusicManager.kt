/*
 * Controls the app's background music. It decides when playback may start on its own, routes play,
 * pause and stop requests from the user, the system, the media session and the audio bus, and
 * drives a playback engine with tokenized commands. Public entry points run their work on the main
 * looper, dropping any queued work that an onStopAll has overtaken. play, pause and stopInternal
 * change the intent state and send a Command through submitPlayback. The engine's events come back
 * through postPlaybackEvent, and onPlaybackEvent discards stale ones before it updates
 * isPlayingFlow, the MediaSession, the foreground service and pending bus silence callbacks.
 */
package com.soltarex.somo.basework.common.music

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.content.ContextCompat
import com.soltarex.somo.basework.common.audio.SomoAudioBus
import com.soltarex.somo.basework.common.audio.SomoAudioChannel
import com.soltarex.somo.basework.common.audio.SomoAudioClient
import com.soltarex.somo.basework.common.audio.SomoAudioIndicator
import com.soltarex.somo.basework.common.utils.SomoKV
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 背景音乐管理主干。
 *
 * 行为：
 * - APP 首次启动 → 强制播放，**忽略** [AudioManager.isMusicActive]；同时把"首启已处理"标志写进 KV。
 * - 之后启动 → 只有 [AudioManager.isMusicActive] == false（其它 app 没在播）且
 *   "用户没手动停过"才播放。
 * - 用户手动停播 → 不再自动播放，直到下次手动点播放（[onUserPlay] / [togglePlay]）。
 * - 统一音频总线：BGM 实现 [SomoAudioClient]，
 *   独占申请成功才能播放；收到总线暂停后暂停，总线恢复时重新播放。
 *
 * **线程**：所有 public 方法 / listener 回调都跑主线程（内部用 [Handler]）。
 */
class BackgroundMusicManager internal constructor(
    private val context: Context,
    private val newPlaybackEngine: ((BackgroundMusicPlaybackEngine.Event) -> Unit) -> BackgroundMusicPlaybackEngine,
) : SomoAudioClient {

    /**
     * The public constructor wires in the default engine factory, createPlaybackEngine. The
     * internal constructor lets the engine factory be replaced.
     */
    constructor(context: Context) : this(
        context = context,
        newPlaybackEngine = { output ->
            createPlaybackEngine(
                context = context,
                output = output,
            )
        },
    )

    /**
     * Used only for the isMusicActive check in autoPlayInternal.
     */
    private val audioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Created lazily by ensureMediaSession on the first accepted Started event. stopInternal
     * releases it and sets it back to null, so the next Started builds a new session.
     */
    private var mediaSession: MediaSessionCompat? = null

    /**
     * 最近一次收到的播放位置（毫秒），作为 MediaSession 的 position 基准。
     */
    private var cachedPosition: Long = 0L
    /**
     * Written only through applyPlayingNow, so every change is also reported to
     * SomoAudioIndicator.
     */
    private val _isPlayingFlow = MutableStateFlow(false)

    /** 音乐当前是否在播放。 */
    val isPlayingFlow: StateFlow<Boolean> = _isPlayingFlow.asStateFlow()
    /**
     * Seeded from SomoKV once at construction. After that, writeUserDisabled keeps this flow and
     * the stored flag equal.
     */
    private val _userMutedFlow = MutableStateFlow(SomoKV.getBoolean(KEY_USER_DISABLED, false))

    /** 静音开关态：true 表示用户已停用背景音乐（与 `bgm_user_disabled` 同步）。 */
    val userMutedFlow: StateFlow<Boolean> = _userMutedFlow.asStateFlow()

    /**
     * 是否已请求启动前台服务；[stopMusicService] 只在为 true 时发停止请求。
     */
    @Volatile
    private var fgServiceRequested: Boolean = false
    /**
     * Playback intent. play sets it only after the bus grants the channel, and pause and
     * stopInternal clear it. It runs ahead of _isPlayingFlow, which turns true only on an accepted
     * Started event. Between play and Started this is true while the flow is still false, which is
     * why the toggle and mute checks test both.
     */
    private var wantsPlayback: Boolean = false
    /**
     * Set when the bus suspends BGM, so the resulting Paused event deactivates the MediaSession
     * instead of reporting PAUSED. Cleared by an accepted Started event or by stopInternal.
     */
    private var sessionSuppressedByBus: Boolean = false
    /**
     * First half of the command token. Only stopInternal increments it, so events produced before
     * a stop can never match a later token.
     */
    private var playerGeneration: Long = 0
    /**
     * Second half of the token, incremented by every submitPlayback. For example, play sends (0,1)
     * and pause then sends (0,2), so a late Started tagged (0,1) is ignored.
     */
    private var desiredRevision: Long = 0

    /**
     * 每次执行 [onStopAll] 自增。所有 `mainHandler.post { }`
     * 把当前值快照捕获进 closure；执行时若和最新不一致 → 已被新一轮 stopAll 取代，丢弃。
     */
    @Volatile
    private var stopAllRevision: Long = 0
    /**
     * Token of the most recent command. onPlaybackEvent handles only events carrying exactly this
     * token.
     */
    private var playbackToken =
        BackgroundMusicPlaybackEngine.Token(0L, 0L)

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var playbackEngine: BackgroundMusicPlaybackEngine? = null

    /**
     * Callbacks from onBusSuspend/onStopAll waiting until the music is actually silent. They are
     * flushed by acknowledgeSilence.
     */
    private val silenceCallbacks: MutableList<() -> Unit> = mutableListOf()

    init {
        SomoAudioBus.attach(context)
        SomoAudioBus.register(SomoAudioChannel.AMBIENT_BGM, this)
    }

    /**
     * 自动播放入口。
     *
     * 第一次（[KEY_FIRST_LAUNCH_HANDLED] = false）→ 强制 play()（忽略其它 app），
     * 并把标志位写 true。之后每次调用：检查 [AudioManager.isMusicActive]，活跃就跳过，
     * 否则 play()。用户停用过则不播。
     */
    fun maybeAutoPlay() {
        // Snapshot taken before posting, even on the main thread. If onStopAll runs before the
        // post executes, the revisions differ and the auto-play is dropped.
        val rev = stopAllRevision
        mainHandler.post {
            if (rev != stopAllRevision) return@post
            autoPlayInternal()
        }
    }

    private fun autoPlayInternal() {
        // The stored user-disabled flag outranks even the first-launch forced play.
        if (SomoKV.getBoolean(KEY_USER_DISABLED, false)) {
            Log.i(TAG, "maybeAutoPlay skip: user disabled")
            return
        }

        val firstHandled = SomoKV.getBoolean(KEY_FIRST_LAUNCH_HANDLED, false)

        // 非首次启动：如果有其它 App 在播放（isMusicActive），本次跳过。
        if (firstHandled && audioManager.isMusicActive) {
            Log.i(TAG, "maybeAutoPlay skip: other audio active (not first launch)")
            return
        }

        // The flag is written before play runs. If the bus then denies playback, the forced
        // first-launch play is still not retried on later launches.
        if (!firstHandled) {
            SomoKV.putBoolean(KEY_FIRST_LAUNCH_HANDLED, true)
            Log.i(TAG, "maybeAutoPlay first launch → force play (skip isMusicActive)")
        } else {
            Log.i(TAG, "maybeAutoPlay normal → play")
        }
        // fromUser=false, so auto-play never clears the user-disabled flag.
        play(false)
    }

    /** 用户主动播放：清掉 user_disabled 标志并播放。 */
    override fun onUserPlay() {
        // On the main thread the request runs at once with no revision check. Only the posted path
        // can be cancelled by onStopAll.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            play(true)
        } else {
            val rev = stopAllRevision
            mainHandler.post {
                if (rev != stopAllRevision) return@post
                play(true)
            }
        }
    }

    /**
     * 静音开关。
     *
     * 跟 [onUserPlay]/[togglePlay] 共享同一份 `bgm_user_disabled` 标志。
     *
     * - 总线上有 BGM 的恢复请求时只记录标志。
     * - 否则 muted = true 且在播 → pause；muted = false 且未播 → play。
     *
     * 总是 post 到主线程执行；onStopAll 之后排队的调用被丢弃。
     */
    fun setUserMuted(muted: Boolean) {
        val rev = stopAllRevision
        mainHandler.post {
            if (rev != stopAllRevision) return@post
            // The flag is written even when a bus resume request is pending, so onBusResume will
            // later read the new value.
            writeUserDisabled(muted)
            // 有恢复请求时交给总线恢复流程，它会读取 user_disabled 标志。
            if (SomoAudioBus.hasResumeRequest(SomoAudioChannel.AMBIENT_BGM)) return@post
            if (muted) {
                // Both flags are checked so that a start still waiting for Started is also paused.
                if (wantsPlayback || _isPlayingFlow.value) pause(false)
            } else if (!wantsPlayback && !_isPlayingFlow.value) {
                play(false)
            }
        }
    }

    /** 用户主动暂停：写 user_disabled 标志，本次启动后自动播放失效。 */
    override fun onUserPause() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            pause(true)
        } else {
            val rev = stopAllRevision
            mainHandler.post {
                if (rev != stopAllRevision) return@post
                pause(true)
            }
        }
    }

    /**
     * 切换播放态。
     * 未在播 → 当作"用户启动"，清 user_disabled；否则 → 当作"用户暂停"，写 user_disabled。
     */
    fun togglePlay() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A start in progress (wantsPlayback true, not yet playing) counts as playing, so
            // toggling during startup pauses.
            if (!wantsPlayback && !_isPlayingFlow.value) play(true) else pause(true)
        } else {
            val rev = stopAllRevision
            mainHandler.post {
                if (rev != stopAllRevision) return@post
                if (!wantsPlayback && !_isPlayingFlow.value) play(true) else pause(true)
            }
        }
    }

    /** 完全停止：停止播放、释放 mediaSession、角标（`isPlayingFlow`）复位 false，并停前台服务。 */
    fun stop() = stopInternal(stopForeground = true)

    /**
     * 供前台服务调用：写 user_disabled 标志并完全停止，
     * 但**不**再向服务发停止请求（只清 [fgServiceRequested]）。
     */
    fun stopFromService() {
        // The flag is written before stopping, so auto-play stays off after the service stops
        // itself.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            writeUserDisabled(true)
            stopInternal(stopForeground = false)
        } else {
            val rev = stopAllRevision
            mainHandler.post {
                if (rev != stopAllRevision) return@post
                writeUserDisabled(true)
                stopInternal(stopForeground = false)
            }
        }
    }

    /** 真正的停止逻辑；主入口（[stop] / [stopFromService] / [onStopAll]）共用。 */
    private fun stopInternal(stopForeground: Boolean) {
        // A call from a background thread reposts itself to the main thread and is dropped if
        // onStopAll intervenes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val rev = stopAllRevision
            mainHandler.post {
                if (rev != stopAllRevision) return@post
                stopInternal(stopForeground)
            }
            return
        }
        sessionSuppressedByBus = false
        wantsPlayback = false
        // Bumping the generation before STOP gives STOP a token from a new generation. Any
        // Started, Position or Paused still in flight from earlier commands is then ignored.
        playerGeneration += 1
        submitPlayback(BackgroundMusicPlaybackEngine.Intent.STOP)
        // Position resets to 0, so a new session starts its reported position from zero.
        cachedPosition = 0L
        applyPlayingNow(false)
        // Gives up the bus channel. Compare onPlaybackEvent's Paused branch, which uses release
        // instead.
        SomoAudioBus.abandon(SomoAudioChannel.AMBIENT_BGM)
        mediaSession?.apply {
            // 释放前先上报停播状态。
            setPlaybackState(buildPlaybackState(PlaybackStateCompat.STATE_STOPPED, 0L))
            setActive(false)
            release()
        }
        mediaSession = null
        // When the service itself initiated the stop, no STOP_SELF is sent. Only the request flag
        // is cleared.
        if (stopForeground) {
            stopMusicService()
        } else {
            fgServiceRequested = false
        }
        // Without an engine there is nothing to wait for, so the callbacks run now. Otherwise they
        // run when the engine replies Stopped to the STOP above, whose token matches.
        if (playbackEngine == null) {
            acknowledgeSilence()
        }
    }

    // ━━━━━━━━━━━━ 音频总线回调 ━━━━━━━━━━━━

    override fun onBusResume() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // A bus resume never overrides a stored user-disabled flag.
            if (!SomoKV.getBoolean(KEY_USER_DISABLED, false)) play(false)
            return
        }
        val rev = stopAllRevision
        mainHandler.post {
            if (rev != stopAllRevision) return@post
            if (!SomoKV.getBoolean(KEY_USER_DISABLED, false)) play(false)
        }
    }
    override fun onBusSuspend() = onBusSuspend {}
    override fun onBusSuspend(onSilenced: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The callback is queued before pausing, so the engine's Paused event (or the branch
            // below when no engine exists) can flush it.
            silenceCallbacks.add(onSilenced)
            sessionSuppressedByBus = true
            // pause(false) pauses without marking the user as having disabled BGM, so a later
            // onBusResume can restart it.
            if (wantsPlayback || _isPlayingFlow.value) {
                pause(false)
            } else {
                // 原本未在播：不走 pause()，只在引擎已创建时补发一次 PAUSE。
                if (playbackEngine != null) submitPlayback(BackgroundMusicPlaybackEngine.Intent.PAUSE)
            }
            // The service stop and session deactivation happen at once, without waiting for the
            // engine to confirm.
            stopMusicService()
            deactivateMediaSession()
            if (playbackEngine == null) {
                acknowledgeSilence()
            }
            return
        }
        // Same steps as the main-thread branch, run after a hop and guarded by the revision
        // snapshot.
        val rev = stopAllRevision
        mainHandler.post {
            if (rev != stopAllRevision) return@post
            silenceCallbacks.add(onSilenced)
            sessionSuppressedByBus = true
            if (wantsPlayback || _isPlayingFlow.value) {
                pause(false)
            } else if (playbackEngine != null) {
                submitPlayback(BackgroundMusicPlaybackEngine.Intent.PAUSE)
            }
            stopMusicService()
            deactivateMediaSession()
            if (playbackEngine == null) {
                acknowledgeSilence()
            }
        }
    }
    override fun onStopAll() = onStopAll {}
    override fun onStopAll(onSilenced: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            silenceCallbacks.add(onSilenced)
            // Incremented before stopping, so every post queued with an older snapshot, including
            // auto-play and bus resume, is discarded. On the posted path the check at the previous
            // line compares against the value before this increment.
            stopAllRevision++
            writeUserDisabled(true)
            stopInternal(stopForeground = true)
            return
        }
        val rev = stopAllRevision
        mainHandler.post {
            if (rev != stopAllRevision) return@post
            silenceCallbacks.add(onSilenced)
            stopAllRevision++
            writeUserDisabled(true)
            stopInternal(stopForeground = true)
        }
    }

    // ━━━━━━━━━━━━ 内部工具 ━━━━━━━━━━━━

    private fun submitPlayback(
        intent: BackgroundMusicPlaybackEngine.Intent,
        createEngine: Boolean = false,
    ) {
        desiredRevision += 1
        playbackToken = BackgroundMusicPlaybackEngine.Token(playerGeneration, desiredRevision)
        // Only play passes createEngine=true. PAUSE or STOP sent before any play just advance the
        // token and go nowhere, because the engine is still null.
        if (createEngine && playbackEngine == null) {
            playbackEngine = newPlaybackEngine(::postPlaybackEvent)
        }
        playbackEngine?.submit(BackgroundMusicPlaybackEngine.Command(playbackToken, intent))
    }

    private fun acknowledgeSilence() {
        // The list is copied and cleared before invoking, so each callback runs once. A callback
        // that triggers another suspend or stop can then add to a list that is not being iterated.
        val callbacks = silenceCallbacks.toList()
        silenceCallbacks.clear()
        callbacks.forEach { it() }
    }

    private fun play(fromUser: Boolean) {
        // Repeated play calls during a pending start are ignored, so at most one PLAY command goes
        // out per start.
        if (wantsPlayback) return
        // A user play clears the disabled flag even if the bus then denies playback.
        if (fromUser) writeUserDisabled(false)
        val acquired = SomoAudioBus.acquire(SomoAudioChannel.AMBIENT_BGM)
        if (!acquired) {
            Log.w(TAG, "play denied by SomoAudioBus")
            // On denial, the channel's request is abandoned only while an exclusive holder is
            // present on the bus.
            if (SomoAudioBus.isExclusiveHeld) SomoAudioBus.abandon(SomoAudioChannel.AMBIENT_BGM)
            return
        }
        // Intent is set before sending PLAY so the resulting Started event passes the
        // wantsPlayback check.
        wantsPlayback = true
        submitPlayback(BackgroundMusicPlaybackEngine.Intent.PLAY, createEngine = true)
    }

    private fun pause(fromUser: Boolean) {
        if (fromUser) writeUserDisabled(true)
        wantsPlayback = false
        // Not-playing is reported at once, not when the engine confirms with Paused.
        applyPlayingNow(false)
        submitPlayback(BackgroundMusicPlaybackEngine.Intent.PAUSE)
        // No effect if the session has not been created yet.
        updateMediaSessionState(PlaybackStateCompat.STATE_PAUSED)
    }

    /**
     * 把 [playing] 即时写入角标，并通过 [SomoAudioIndicator.reportPlayback] 上报。
     *
     * MutableStateFlow 内部去重，同值重复写不会造成多余 emit。
     */
    private fun applyPlayingNow(playing: Boolean) {
        _isPlayingFlow.value = playing
        SomoAudioIndicator.reportPlayback(SomoAudioChannel.AMBIENT_BGM, playing)
    }

    private fun onPlaybackEvent(event: BackgroundMusicPlaybackEngine.Event) {
        // Every event type, Stopped and Failed included, is dropped unless its token equals the
        // latest command's token.
        if (event.token != playbackToken) return
        when (event) {
            is BackgroundMusicPlaybackEngine.Event.Started -> {
                // Conditions may have changed while the engine started. If the user disabled BGM,
                // the bus is held exclusively or the active channel is no longer AMBIENT_BGM, the
                // start is reversed with a non-user pause.
                if (
                    !wantsPlayback
                    || isUserDisabled()
                    || SomoAudioBus.isExclusiveHeld
                    || SomoAudioBus.activeChannelFlow.value != SomoAudioChannel.AMBIENT_BGM
                ) {
                    pause(false)
                } else {
                    cachedPosition = event.position
                    sessionSuppressedByBus = false
                    applyPlayingNow(true)
                    // Metadata is refreshed with the duration reported by the engine, replacing
                    // the 0 written when the session was created.
                    ensureMediaSession().setMetadata(buildMetadata(event.duration))
                    updateMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
                    // The foreground service is requested only after playback is confirmed, never
                    // at play time.
                    startMusicService()
                }
            }
            is BackgroundMusicPlaybackEngine.Event.Position -> {
                // Position updates are applied only while playback is both intended and confirmed,
                // so a late tick cannot flip the session back to PLAYING after a pause.
                if (wantsPlayback && _isPlayingFlow.value) {
                    cachedPosition = event.position
                    updateMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
                }
            }
            is BackgroundMusicPlaybackEngine.Event.Paused -> {
                // Handled only when a pause was intended. Here the bus channel is released and
                // pending silence callbacks are flushed.
                if (!wantsPlayback) {
                    cachedPosition = event.position
                    applyPlayingNow(false)
                    // A bus-initiated pause shows as STOPPED and inactive. A user or external
                    // pause shows as PAUSED.
                    if (sessionSuppressedByBus) {
                        deactivateMediaSession()
                    } else {
                        updateMediaSessionState(PlaybackStateCompat.STATE_PAUSED)
                    }
                    SomoAudioBus.release(SomoAudioChannel.AMBIENT_BGM)
                    acknowledgeSilence()
                }
            }
            is BackgroundMusicPlaybackEngine.Event.Stopped -> acknowledgeSilence()
            is BackgroundMusicPlaybackEngine.Event.Failed -> {
                Log.w(TAG, "Playback owner failed for the current request → stop")
                // Failure calls stop(), which also stops the foreground service. The user-disabled
                // flag is left unchanged, so later auto-play is still possible.
                stop()
            }
        }
    }

    private fun postPlaybackEvent(event: BackgroundMusicPlaybackEngine.Event) {
        // Every engine event is handled on the main looper, in order with the other state changes.
        // Staleness is checked by token, not by stopAllRevision.
        mainHandler.post { onPlaybackEvent(event) }
    }

    /**
     * 启动前台服务；请求发出后置 [fgServiceRequested]。
     *
     * 触发点：[onPlaybackEvent] Started。
     * Android 13+ 没有通知权限时跳过。
     */
    private fun startMusicService() {
        // On API 33+ without POST_NOTIFICATIONS the service is not started, and fgServiceRequested
        // stays false, so stopMusicService later does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val perm = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            )
            if (perm != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "startMusicService skipped: POST_NOTIFICATIONS not granted")
                return
            }
        }
        try {
            val intent = Intent(context, BackgroundMusicService::class.java)
                .setAction("com.soltarex.somo.bgmusic.START")
            ContextCompat.startForegroundService(context, intent)
            // Set only after the start call returns. If it throws, no stop request will be sent
            // later.
            fgServiceRequested = true
        } catch (t: Throwable) {
            Log.w(TAG, "startForegroundService failed", t)
        }
    }

    /**
     * 只在 [fgServiceRequested] 时，通过 STOP_SELF action 让服务自行停止。
     *
     * **兜底**：startForegroundService 本身抛异常 → 走标准 stopService。
     */
    private fun stopMusicService() {
        if (!fgServiceRequested) return
        // Cleared before sending, so repeated calls send at most one stop request per start.
        fgServiceRequested = false
        val stopIntent = Intent(context, BackgroundMusicService::class.java)
            .setAction("com.soltarex.somo.bgmusic.STOP_SELF")
        try {
            // The stop is delivered as an action intent through startForegroundService. The plain
            // stopService call is used only if that call throws.
            ContextCompat.startForegroundService(context, stopIntent)
        } catch (t: Throwable) {
            Log.w(TAG, "stop via ACTION_STOP_SELF failed, fallback to stopService", t)
            runCatching { context.stopService(Intent(context, BackgroundMusicService::class.java)) }
                .onFailure { Log.w(TAG, "stopService failed", it) }
        }
    }

    // ━━━━━━━━━━━━ MediaSession ━━━━━━━━━━━━

    private fun ensureMediaSession(): MediaSessionCompat {
        mediaSession?.let { return it }
        val session = MediaSessionCompat(context, MEDIA_SESSION_TAG).apply {
            // With these flags the session receives media buttons and transport controls, which
            // are routed to sessionCallback.
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                    MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            setCallback(sessionCallback, null)
            // The initial state is PAUSED at position 0 with duration 0. Callers overwrite it
            // right after creation.
            setMetadata(buildMetadata(0))
            setPlaybackState(buildPlaybackState(PlaybackStateCompat.STATE_PAUSED, 0))
            setActive(true)
        }
        mediaSession = session
        return session
    }

    private val sessionCallback = object : MediaSessionCompat.Callback() {
        // Media-button play and pause are treated as user actions, so they clear or set the
        // user-disabled flag.
        override fun onPlay() = play(true)
        override fun onPause() = pause(true)
        override fun onStop() {
            // 系统侧停止等同用户停用。
            writeUserDisabled(true)
            stop()
        }
    }

    private fun buildMetadata(durationMs: Long): MediaMetadataCompat =
        MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, "背景音乐")
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "somo 有时")
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
            .build()

    /**
     * 构造 MediaSession PlaybackState。
     *
     * updateTime 取 `SystemClock.elapsedRealtime()`，与 position 同一时钟域。
     */
    private fun buildPlaybackState(state: Int, positionMs: Long): PlaybackStateCompat =
        PlaybackStateCompat.Builder()
            .setActions(
                PlaybackStateCompat.ACTION_PLAY
                    or PlaybackStateCompat.ACTION_PAUSE
                    or PlaybackStateCompat.ACTION_PLAY_PAUSE
                    or PlaybackStateCompat.ACTION_STOP
            )
            .setState(state, positionMs, 1f, SystemClock.elapsedRealtime())
            .build()

    /**
     * Does nothing before the session exists. The session stays active for any state except
     * STOPPED.
     */
    private fun updateMediaSessionState(state: Int) {
        val session = mediaSession ?: return
        session.setPlaybackState(buildPlaybackState(state, cachedPosition))
        session.setActive(state != PlaybackStateCompat.STATE_STOPPED)
    }

    /** 上报停播状态并把会话设为非活跃，但不释放它。 */
    private fun deactivateMediaSession() {
        // The session is kept, so a later Started can reuse it through ensureMediaSession without
        // building a new one.
        val session = mediaSession ?: return
        session.setPlaybackState(buildPlaybackState(PlaybackStateCompat.STATE_STOPPED, 0L))
        session.setActive(false)
    }

    /** 当前 MediaSession 的 token；尚未创建时为 null。 */
    fun getMediaSessionToken(): MediaSessionCompat.Token? =
        mediaSession?.sessionToken

    /** 是否被用户停用过（`bgm_user_disabled`）。 */
    fun isUserDisabled(): Boolean = SomoKV.getBoolean(KEY_USER_DISABLED, false)

    /**
     * 写入 user_disabled 标志。**仅在值变化时写盘**；
     * _userMutedFlow 同样只在值变化时更新。
     */
    private fun writeUserDisabled(value: Boolean) {
        // The stored flag is compared first, so only real changes are written to storage.
        if (SomoKV.getBoolean(KEY_USER_DISABLED, false) != value) {
            SomoKV.putBoolean(KEY_USER_DISABLED, value)
        }
        if (_userMutedFlow.value != value) _userMutedFlow.value = value
    }

    /**
     * 外部命令入口。
     *
     * 统一经 [writeUserDisabled] 写入标志位；总线上有 BGM 的恢复请求时放弃该请求。
     *
     * disabled=true  → 在播时 pause（停播）。
     * disabled=false → 未播时 play。
     * 主线程安全：内部 post 到主 handler 串行执行。onStopAll 之后排队的调用被丢弃。
     */
    fun applyExternalIntent(disabled: Boolean) {
        val rev = stopAllRevision
        mainHandler.post {
            if (rev != stopAllRevision) return@post
            writeUserDisabled(disabled)
            val channel = SomoAudioChannel.AMBIENT_BGM
            // Unlike setUserMuted, a pending bus resume request is abandoned, so the bus cannot
            // later restart BGM against this external decision.
            if (SomoAudioBus.hasResumeRequest(channel)) SomoAudioBus.abandon(channel)
            if (disabled) {
                if (wantsPlayback || _isPlayingFlow.value) pause(false)
            } else {
                if (!wantsPlayback && !_isPlayingFlow.value) play(false)
            }
        }
    }

    companion object {
        private const val KEY_USER_DISABLED = "bgm_user_disabled"
        private const val KEY_FIRST_LAUNCH_HANDLED = "bgm_first_launch_handled"
        private const val MEDIA_SESSION_TAG = "SomoBgMusic"
        private const val TAG = "BgMusic"

        /**
         * Default factory: builds an engine with a new BackgroundMusicPlaybackOwner, a lazy player
         * factory and the given event output.
         */
        @JvmStatic
        fun createPlaybackEngine(
            context: Context,
            output: (BackgroundMusicPlaybackEngine.Event) -> Unit,
        ): BackgroundMusicPlaybackEngine =
            BackgroundMusicPlaybackEngine(
                BackgroundMusicPlaybackOwner(),
                { createPlayer(context) },
                output,
            )

        /**
         * The application context is passed to the player rather than the caller's context.
         */
        fun createPlayer(context: Context): BackgroundMusicPlaybackEngine.Player =
            AndroidBackgroundMusicPlayer(context.applicationContext)
    }
}
