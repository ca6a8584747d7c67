package app.whitenoise3

import com.google.gson.JsonSyntaxException
import com.soltarex.somo.basework.common.utils.SomoKV
import com.soltarex.somo.feature.whitenoise.data.WhiteNoisePendingRecovery
import com.soltarex.somo.feature.whitenoise.data.api.WhiteNoiseControlRequest
import app.publish.VoiceInputSessionStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.whitenoise.RecoveryStore
import app.whitenoise.WhiteNoiseRemoteSource
import app.whitenoise.WhiteNoiseRemoteSourceImpl
import whitenoise.api.ErrorType
import java.util.LinkedHashMap

class WhiteNoiseRecoveryManager(
    val repository: WhiteNoiseRemoteSource,
    val clientClockIdProvider: () -> String,
    val clientMonotonicClock: () -> Long,
    val clock: () -> Long,
    val recoveryStore: RecoveryStore?,
    val cacheStore: VoiceInputSessionStore,
    val durationTracker: SessionTracker
) {
    var currentSceneId: String? = null
    var currentExperienceId: String? = null
    var playbackState: PlaybackState? = null
    var pendingPlayState: PlaybackState? = null
    var intercepting: Boolean = false
    var heartbeat: TimerIntent? = null

    /** 生命周期世代号，每次清空状态时自增；加锁前后比较，丢弃过期的操作。 */
    var generation: Long = 0

    /** 与当前会话 experienceId 相同时不再发送控制请求 */
    var currentExperienceId2: String? = null

    /** 当前会话的播放标识（含 activeToken） */
    var currentSession: WhiteNoisePlaybackIdentity? = null

    /** 当前服务端游标 */
    var currentScene: WhiteNoiseServerCursor? = null

    /** 当前权限版本 */
    var permissionVersion: String? = null

    /** 累积播放时长（毫秒），用于 clientPlayedMs */
    var currentPlayedMs: Long = 0

    var deadlineMs: Long? = null

    var highestSeq: Long = 0L

    var flushing: Boolean = false

    /** 当前播放进度（毫秒） */
    var lastPositionMs: Long = 0

    var playedOffsetMs: Long = 0

    val activeStarts = LinkedHashMap<String, Any>()
    val controlRequests = LinkedHashMap<String, Any>()
    val heartbeatRequests = LinkedHashMap<String, Any>()

    /** 按用户缓存的待补发记录 */
    val cachedResults = LinkedHashMap<String, List<WhiteNoisePendingRecovery>>()

    var autoRecoveryEnabled: Boolean = false

    val mutex = Mutex()

    // ===== 补发记录持久化 =====

    fun loadRecoveries(): List<WhiteNoisePendingRecovery> {
        val uid = (repository as WhiteNoiseRemoteSourceImpl).sessionManager.getUserId()
        // Each user id is read from storage only once. Later calls for that user return the cached
        // list.
        return cachedResults.getOrPut(uid) {
            val store = recoveryStore
            val list: List<WhiteNoisePendingRecovery> = if (store != null) {
                val storeUid = store.sessionManager.getUserId().takeIf { it.isNotEmpty() }
                val json = storeUid?.let {
                    // A missing user id or an empty stored string yields an empty list.
                    SomoKV.getString(RecoveryStore.storageKey(it) + "_ended", "").takeIf { s -> s.isNotEmpty() }
                }
                if (json != null) {
                    runCatching {
                        store.gson.fromJson(json, Array<WhiteNoisePendingRecovery>::class.java)?.toList()
                            ?: emptyList()
                    }.getOrElse {
                        // 只容忍解析失败，其他异常照常抛出
                        if (it !is JsonSyntaxException) throw it
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
            // 已结束列表里已有同一体验时，清掉单条待恢复记录
            val pending = store?.loadPendingRecovery()
            if (pending != null && list.any { it.experienceId == pending.experienceId }) {
                store?.clearPendingRecovery()
            }
            list
        }
    }

    fun saveRecoveries(
        identity: WhiteNoisePlaybackIdentity,
        batches: List<WhiteNoiseRecoveryBatch>,
        terminalKey: String,
        terminalReason: Long
    ) {
        val newRecoveries = batches.map { batch ->
            WhiteNoisePendingRecovery(
                recoveryId = batch.recoveryId,
                experienceId = identity.experienceId,
                activeToken = identity.activeToken,
                sceneDurations = batch.sceneDurations.map { sd ->
                    WhiteNoisePendingRecovery.PersistedSceneDuration(
                        sceneId = sd.sceneId,
                        playedMs = sd.playedMs
                    )
                },
                currentSceneId = batch.currentSceneId,
                finalPlayState = batch.finalPlayState,
                terminalReason = terminalReason,
                reason = if (batch.recoveryId == this@WhiteNoiseRecoveryManager.currentSceneId) this@WhiteNoiseRecoveryManager.currentExperienceId else terminalKey,
                finalEndReason = batch.finalEndReason
            )
        }
        // New records come first, so distinctBy keeps the new batch when a stored record has the
        // same recoveryId.
        val merged = (newRecoveries + loadRecoveries()).distinctBy { it.recoveryId }
        savePendingRecoveries(merged)
    }

    fun removeRecoveriesFor(experienceId: String) {
        val filtered = loadRecoveries().map {
            if (it.experienceId == experienceId) {
                // Matching entries are kept and only lose their pending request ids, so the list
                // length never changes.
                it.copy(pendingControlRequestId = null, pendingHeartbeatRequestId = null)
            } else {
                it
            }
        }
        savePendingRecoveries(filtered)
        controlRequests.remove(experienceId)
        heartbeatRequests.remove(experienceId)
    }

    // ===== dispatchEvent: 控制事件入口 =====

    suspend fun dispatchEvent(type: Action, sceneId: String?): RecoveryResult {
        if (type.isTerminal()) {
            val request = finishSession(type) ?: return SkippedResult
            return handleRequest(request)
        }

        // SET_TIMER is always rejected here. CANCEL_TIMER clears the heartbeat schedule and
        // returns the reset result.
        if (type == Action.SET_TIMER || type == Action.CANCEL_TIMER) {
            return if (type == Action.SET_TIMER) {
                RejectedResult(type, ErrorType.PARAM_INVALID)
            } else {
                scheduleHeartbeat(null)
                resetHeartbeat()
            }
        }

        // These values are captured before waiting on the mutex. The request then carries the
        // played time and clocks from when the event arrived, not from when the lock was granted.
        val snapshotGen = generation
        val playedMsSnapshot = currentPlayedMs
        val mono = clientMonotonicClock()
        val localTs = clock()
        if (type == Action.SWITCH_SCENE && sceneId != null) {
            // This scene update runs outside the lock and before the generation check, so it is
            // applied even when the request is later skipped. It is not applied while flushing.
            if (!flushing) cacheStore.updateScene(lastPositionMs, sceneId)
        }
        return mutex.withLock {
            // Generation is compared after the lock is acquired because clearAllState may run
            // while this call waits. Any increment since the snapshot makes the event belong to a
            // cleared session, so it is skipped.
            if (generation != snapshotGen) return@withLock SkippedResult
            val session = currentSession ?: return@withLock SkippedResult
            val scene = currentScene ?: return@withLock SkippedResult
            if (currentExperienceId2 == session.experienceId) return@withLock SkippedResult

            // While intercepting, events only update local accounting and persisted state. No
            // control request is sent.
            if (intercepting) {
                applyPlaybackState(type.toPlaybackStatus(), type.toHeartbeatType(), sceneId)
            } else {
                val requestId = WhiteNoiseControlRequest(
                    userId = (repository as WhiteNoiseRemoteSourceImpl).currentUserId(),
                    experienceId = session.experienceId,
                    sessionId = scene.currentPlaySessionId,
                    activeToken = session.activeToken,
                    clientSeq = scene.acceptedSeq + 1,
                    clientPlayedMs = playedMsSnapshot,
                    type = type.name,
                    sceneId = sceneId,
                    localTimestamp = localTs,
                    permissionVersion = permissionVersion,
                    clientClockId = session.clientClockId,
                    clientMonotonicMs = mono
                )
                submitRequest(requestId, null)
            }
        }
    }

    // ===== 基础设施 =====

    fun clearAllState() {
        // The increment comes first so that any event already holding a snapshot sees a mismatch
        // once it gets the lock.
        generation++
        controlRequests.clear()
        heartbeatRequests.clear()
        currentExperienceId2 = null
        currentSession = null
        currentScene = null
        permissionVersion = null
        currentPlayedMs = 0
        lastPositionMs = 0
        playedOffsetMs = 0L
        flushing = false
        cacheStore.playedSpans.clear()
        cacheStore.currentScene = null
        cacheStore.spanStart = 0L
        deadlineMs = null
        autoRecoveryEnabled = false
        playbackState = null
        pendingPlayState = null
        intercepting = false
        durationTracker.reset()
        currentSceneId = null
        currentExperienceId = null
        heartbeat = null
        highestSeq = 0L
        ackedPlayedMsByRequest.clear()
    }

    val ackedPlayedMsByRequest = LinkedHashMap<String, Long>()

    // ===== 离线接管 =====

    fun autoRecover(status: PlaybackStatus, state: PlaybackState?, sceneId: String?): RecoveryResult {
        if (!autoRecoveryEnabled) return SkippedResult
        val scene = currentScene ?: return SkippedResult
        intercepting = true
        // This is set only when unset. A pending state wins; otherwise a PAUSED server state maps
        // to PAUSED and any other state maps to PLAYING.
        if (playbackState == null) {
            playbackState = pendingPlayState
                ?: if (scene.playState == ServerPlayState.PAUSED) PlaybackState.PAUSED else PlaybackState.PLAYING
        }

        // The locally cached scene is preferred over the server cursor's scene.
        val sceneWaterfall = cacheStore.currentScene ?: scene.sceneId
        val startTime = scene.acceptedClientPlayedMs
        val startMs = clock()

        // A zero startedAt means accounting has not begun. Only the first takeover seeds the
        // tracker, so the 24-hour window counts from that first takeover.
        if (durationTracker.startedAt == 0L) {
            durationTracker.sceneId = sceneWaterfall
            durationTracker.startPlayedMs = startTime
            durationTracker.startedAt = startMs
            durationTracker.offlineId = durationTracker.idSource()
        }

        return applyPlaybackState(status, state, sceneId)
    }

    fun applyPlaybackState(status: PlaybackStatus, state: PlaybackState?, sceneId: String?): RecoveryResult {
        if (currentScene == null) return SkippedResult
        val mark = clock()
        // This is the start timestamp, not a duration. Zero disables the window check.
        val elapsed = durationTracker.startedAt
        // 本地记账开始超过 24 小时后不再接管
        if (elapsed != 0L && mark - elapsed > 86400000L) return openSession(ErrorCode.OFFLINE_WINDOW_EXPIRED)

        if (status == PlaybackStatus.SWITCH_SCENE && sceneId != null) {
            // With no cached scene, the incoming sceneId is used as the previous scene.
            val prevScene = cacheStore.currentScene ?: sceneId
            durationTracker.accumulateUpTo(currentPlayedMs)
            durationTracker.sceneId = prevScene
        } else {
            durationTracker.accumulateUpTo(currentPlayedMs)
        }

        // A null state keeps the current playback state.
        playbackState = state ?: playbackState
        persistState()
        return BufferedResult
    }
}
