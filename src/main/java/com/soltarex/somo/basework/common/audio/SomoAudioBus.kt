/*
 * Arbitrates local audio playback between channels by priority: a channel must acquire before
 * playing, which may pre-empt lower-priority ACTIVE channels into SUSPENDED, and release, abandon
 * and releaseExclusive hand playback back to the highest SUSPENDED channel through onBusResume.
 * The EnumMap of states is the single source of truth, and activeChannelFlow mirrors it after
 * every change through recomputeActive. Exclusive holds, stop-all and user pause temporarily block
 * acquisition or resumption via exclusiveReason, stoppingAll and suppressResume. Silencing is
 * asynchronous: silenceChannel records a pending completion per channel, and exclusive requests
 * count those completions before invoking their callbacks. System focus is requested on a grant
 * and abandoned once no channel is ACTIVE.
 */
package com.soltarex.somo.basework.common.audio

import android.content.Context
import android.util.Log
import java.util.EnumMap
import java.util.IdentityHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * SOMO 本地音频优先级总线（全局单例）。
 *
 * - 非阻塞：申请失败直接 return false。
 * - 全局唯一：所有音频播放必须先 [acquire] 再播放，[release] 归还状态机。
 * - 优先级抢占：高优先级 acquire 会立刻 suspend 较低优先级并通知其 pause。
 * - 悬挂者等待：被挤占下线的频道不重试，等更高优先级主动 release 后，
 *   由总线主动 resume 优先级最高的悬挂频道。
 * - 独占语义：[requestExclusive] 暂停所有 ACTIVE 频道（记为悬挂），待它们静默完成后通知调用方；
 *   [releaseExclusive] 后根据最高优先级悬挂频道自动 resume。
 */
public object SomoAudioBus {
    /**
     * 频道状态机。
     */
    public enum class ChannelState {
        /** 静默：未播放、无悬挂；[hasResumeRequest] 据此为 false。 */
        INACTIVE,

        /** 当前正在播放。 */
        ACTIVE,

        /** 被抢占下线，等更高优先级 release 后主动 resume；[hasResumeRequest] 据此为 true。 */
        SUSPENDED,
    }

    private const val TAG = "SomoAudioBus"

    /**
     * Last registered client per channel; a channel with no client is still arbitrated, and
     * suspension then completes immediately.
     */
    private val clients = EnumMap<SomoAudioChannel, SomoAudioClient>(SomoAudioChannel::class.java)

    /**
     * 频道 → 状态机。一个频道同一时刻只处于三态之一。
     */
    private val states = EnumMap<SomoAudioChannel, ChannelState>(SomoAudioChannel::class.java)

    // 当前持有独占的原因。独占为全局锁，一次只允许一个独占方。
    private var exclusiveReason: SomoAudioExclusiveReason? = null

    /** 一次独占申请的静默进度：尚待静默的数量，以及全部静默后要通知的回调。 */
    public class ExclusiveSilence(
        public val callbacks: MutableList<() -> Unit>,
    ) {
        /**
         * Set only after every victim and stale pending silence has been given its decrement
         * callback, so completions that arrive synchronously during dispatch cannot finish the
         * silence early.
         */
        public var dispatched: Boolean = false
        /**
         * Count of silences still outstanding; each completion decrements it once, and the
         * callbacks run when it reaches zero.
         */
        public var remaining: Int = 0
        public var completed: Boolean = false
    }

    /** 某个频道一次尚未完成的静默，完成后依次调用其回调。 */
    public class PendingSilence(
        public val callbacks: MutableList<() -> Unit> = mutableListOf(),
    )

    /**
     * Progress of the current exclusive hold; cleared together with exclusiveReason so late
     * completions from an earlier hold are ignored.
     */
    private var exclusiveSilence: ExclusiveSilence? = null

    private fun finishExclusiveSilence(
        pending: ExclusiveSilence,
    ) {
        // Runs at most once, and only for the hold that is still current. For example, with two
        // victims it returns on the first completion (remaining 1) and proceeds on the second.
        if (exclusiveSilence !== pending ||
            !pending.dispatched ||
            pending.remaining != 0 ||
            pending.completed
        ) {
            return
        }
        pending.completed = true
        // Copied and cleared before invoking, so callbacks added while these run are not executed
        // here; the identity check stops the remaining callbacks if one of them releases the hold.
        val callbacks = pending.callbacks.toList()
        pending.callbacks.clear()
        callbacks.forEach { callback ->
            if (exclusiveSilence === pending) callback()
        }
    }

    /**
     * Keyed by identity, so two owners that are equal but distinct each keep their own listener.
     */
    private val stopAllListeners = IdentityHashMap<Any, () -> Unit>()

    /**
     * At most one pending silence per channel; a newer silence takes over the older one's
     * callbacks.
     */
    private val pendingSilences = EnumMap<SomoAudioChannel, PendingSilence>(SomoAudioChannel::class.java)

    // 一次 requestStopAll 内，新频道的 acquire 一律拒绝。
    private var stoppingAll: Boolean = false

    // 为 true 时 resumeHighestSuspended 不恢复任何频道（用户暂停与 stopAll 期间打开）。
    private var suppressResume: Boolean = false

    private var focusGateway: AudioFocusGateway? = null

    private val _activeChannelFlow = MutableStateFlow<SomoAudioChannel?>(null)

    /**
     * 当前正在 ACTIVE 的频道（[ChannelState.INACTIVE] / [ChannelState.SUSPENDED] 不算），无则为 null。
     */
    public val activeChannelFlow: StateFlow<SomoAudioChannel?> = _activeChannelFlow.asStateFlow()

    /**
     * 绑定全局音频焦点网关；已绑定时不重复绑定。
     *
     * @param context 内部只取其 `applicationContext`。
     */
    public fun attach(context: Context) {
        if (focusGateway != null) return
        // The focus-loss callback routes into onSystemFocusLost, which silences everything without
        // resume records.
        focusGateway = AndroidAudioFocusGateway(context.applicationContext) { focusChange ->
            onSystemFocusLost(focusChange)
        }
    }

    /** 单元测试用：替换成假的 [AudioFocusGateway]。 */
    public fun attachForTest(gateway: AudioFocusGateway) {
        // Overwrites any gateway bound earlier, unlike attach.
        focusGateway = gateway
    }

    /**
     * 注册频道。同一 channel 重复注册以最后一次为准。
     */
    public fun register(channel: SomoAudioChannel, client: SomoAudioClient) {
        clients[channel] = client
        // Re-registering keeps the channel's existing state rather than resetting it.
        states.putIfAbsent(channel, ChannelState.INACTIVE)
    }

    /**
     * 取消注册：移除 client，并把该频道置 INACTIVE 后重新计算 active 频道。
     */
    public fun unregister(channel: SomoAudioChannel) {
        clients.remove(channel)
        // Resumption runs before recomputeActive so the flow reflects whichever channel a resumed
        // client may acquire synchronously.
        val previous = states[channel]
        // 不论之前什么状态都置 INACTIVE，再 recompute。
        states[channel] = ChannelState.INACTIVE
        if (previous == ChannelState.ACTIVE) resumeHighestSuspended()
        recomputeActive()
        if (currentActive() == null) releaseFocus()
    }

    /**
     * 注册一个“收到全量 stopAll 时额外要停”的监听。
     *
     * 它们不参与优先级仲裁（不进 acquire 流程），只在 [requestStopAll] 里被统一同步调用一次。
     * 用 IdentityHashMap 按 owner 去重，避免同一实例重复挂。
     */
    public fun registerStopAllListener(owner: Any, listener: () -> Unit) {
        stopAllListeners[owner] = listener
    }

    public fun unregisterStopAllListener(owner: Any) {
        stopAllListeners.remove(owner)
    }

    private fun recomputeActive() {
        val newActive = currentActive()
        // Emits only on change; currentActive picks the first ACTIVE channel in enum declaration
        // order.
        if (_activeChannelFlow.value != newActive) {
            _activeChannelFlow.value = newActive
        }
    }

    /**
     * 返回当前 ACTIVE 的频道（无则 null）。
     */
    private fun currentActive(): SomoAudioChannel? = states.entries
        .firstOrNull { it.value == ChannelState.ACTIVE }
        ?.key

    /**
     * 抢占 / 优先级申请。
     *
     * 返回 `true`：本次成功拿到播放授权，调用方拿到即可播放。
     * 返回 `false`：
     *   - 正在 [requestStopAll]；
     *   - 已被独占（[SomoAudioExclusiveReason]）；
     *   - 已有更高优先级频道在播；
     *   - 系统焦点被拒。
     * 被抢占下线的较低优先级频道不会在此重试 acquire——它们已被标记为“悬挂”，等更高优
     * 先级真正 release 后由 [resumeHighestSuspended] 主动 resume。
     */
    public fun acquire(channel: SomoAudioChannel): Boolean {
        if (stoppingAll) {
            // Marked INACTIVE rather than SUSPENDED, so a request made during stop-all is never
            // resumed later.
            states[channel] = ChannelState.INACTIVE
            return false
        }
        exclusiveReason?.let {
            Log.i(TAG, "acquire($channel) denied: exclusive held by $it")
            // Marked SUSPENDED so that releaseExclusive will offer it a resume once the hold ends.
            states[channel] = ChannelState.SUSPENDED
            return false
        }
        // Equal priorities are neither higher nor lower here, so two channels of the same priority
        // can both end up ACTIVE.
        val activeAbove = states.entries
            .firstOrNull { it.value == ChannelState.ACTIVE && it.key.isHigherThan(channel) }
            ?.key
        if (activeAbove != null) {
            Log.i(TAG, "acquire($channel) denied: $activeAbove has higher priority")
            // 记为悬挂，等高优先级 release 后由 resumeHighestSuspended 恢复。
            states[channel] = ChannelState.SUSPENDED
            return false
        }

        // Checked before any victim is touched, so a refusal leaves every state, including the
        // caller's, unchanged.
        if (!ensureFocus()) {
            Log.w(TAG, "acquire($channel) denied: system focus refused")
            // 系统焦点被拒不改状态，直接返回 false。
            return false
        }

        // 抢占生效：把所有比 channel 优先级低的 ACTIVE 频道置 SUSPENDED，并通过 onBusSuspend 通知其 client。
        val toSuspend = states.entries
            .filter { it.value == ChannelState.ACTIVE && channel.isHigherThan(it.key) }
            .map { it.key }
        // The state is written before the client is notified, so a client that re-enters the bus
        // from onBusSuspend already sees itself as SUSPENDED.
        for (victim in toSuspend) {
            states[victim] = ChannelState.SUSPENDED
            Log.i(TAG, "suspend($victim) preempted by $channel")
            suspendChannel(victim)
        }
        states[channel] = ChannelState.ACTIVE
        recomputeActive()
        Log.i(TAG, "acquire($channel) granted")
        return true
    }

    /**
     * 释放播放授权。仅当 [channel] 处于 ACTIVE 时才生效。
     *
     * 释放后尝试 resume 最高优先级的悬挂频道。
     */
    public fun release(channel: SomoAudioChannel) {
        // Ignored for SUSPENDED or INACTIVE channels, which keeps a suspended record intact;
        // abandon is the call that drops it.
        if (states[channel] != ChannelState.ACTIVE) return
        states[channel] = ChannelState.INACTIVE
        Log.i(TAG, "release($channel)")

        resumeHighestSuspended()
        recomputeActive()
        if (currentActive() == null) releaseFocus()
    }

    /**
     * 放弃频道：无论之前处于什么状态都置 INACTIVE（丢弃悬挂记录）。
     * 若之前是 ACTIVE，则尝试 resume 最高优先级的悬挂频道。
     */
    public fun abandon(channel: SomoAudioChannel) {
        val previous = states[channel]
        states[channel] = ChannelState.INACTIVE
        if (previous == ChannelState.ACTIVE) {
            Log.i(TAG, "abandon($channel) from ACTIVE")
            resumeHighestSuspended()
        } else {
            Log.i(TAG, "abandon($channel) from $previous (drop resume record)")
        }
        recomputeActive()
        if (currentActive() == null) releaseFocus()
    }

    /**
     * 按优先级从高到低依次 resume SUSPENDED 频道，直到出现 ACTIVE 频道、独占或恢复被压制为止。
     *
     * 独占期间不生效；解除独占时由 [releaseExclusive] 再进入本方法。
     */
    private fun resumeHighestSuspended() {
        // Resuming only sets the candidate INACTIVE and calls onBusResume; the client must acquire
        // again to become ACTIVE.
        if (suppressResume || exclusiveReason != null) return
        if (currentActive() != null) return
        val candidates = states.entries
            .filter { it.value == ChannelState.SUSPENDED }
            .sortedByDescending { it.key.priority }
            .map { it.key }
        // If a resumed client does not acquire synchronously, currentActive stays null and the
        // next lower SUSPENDED candidate is also resumed in the same pass.
        for (next in candidates) {
            if (suppressResume || exclusiveReason != null) return
            if (currentActive() != null) return
            // Rechecked because an earlier onBusResume may have changed this candidate's state.
            if (hasResumeRequest(next)) {
                states[next] = ChannelState.INACTIVE
                Log.i(TAG, "resume($next)")
                clients[next]?.onBusResume()
            }
        }
    }

    /**
     * 系统焦点丢失：静默所有 ACTIVE 频道，且不保留恢复记录（全部频道置 INACTIVE）。
     */
    private fun onSystemFocusLost(focusChange: Int) {
        val silenced = states.entries
            .filter { it.value == ChannelState.ACTIVE }
            .map { it.key }
        // Every channel, suspended ones included, is cleared before clients are notified, so
        // nothing is resumed after focus loss.
        for (channel in states.keys.toList()) states[channel] = ChannelState.INACTIVE
        Log.i(TAG, "system focus lost($focusChange) → silence $silenced without resume record")
        for (channel in silenced) {
            suspendChannel(channel)
        }
        recomputeActive()
        // Focus is abandoned unconditionally here, even though clients may still be completing
        // their suspension.
        releaseFocus()
    }

    /** 归还系统焦点。 */
    private fun releaseFocus() {
        focusGateway?.abandonFocus()
    }

    /**
     * 向系统申请焦点；未绑定网关时直接放行。
     */
    private fun ensureFocus(): Boolean {
        val gateway = focusGateway
        if (gateway == null) {
            Log.w(TAG, "ensureFocus: gateway not attached, allow playback")
            return true
        }
        return gateway.requestFocus()
    }

    /**
     * 强停全部音频。
     *
     * 流程：
     *   1. stoppingAll = true 拒绝一切新 acquire；
     *   2. 所有频道先置 INACTIVE，不等待音频真正静默；
     *   3. 依次调用每个 client 的 onStopAll（失败则退回 onBusSuspend）；
     *   4. 再依次通知 stopAllListeners。
     */
    public fun requestStopAll() {
        // Re-entrant calls made from client callbacks return immediately.
        if (stoppingAll) return
        // Snapshots are taken before any callback runs, so clients or listeners registered during
        // the stop are not notified this round.
        val clientsSnapshot = clients.entries.map { it.key to it.value }
        val listenersSnapshot = stopAllListeners.values.toList()
        stoppingAll = true
        // stopAll 不保留恢复记录：期间压制 resume，并把所有频道置 INACTIVE。
        val preservedSuppressResume = suppressResume
        // Keeps the prior suppressResume value so that a stop-all nested inside a user pause
        // restores it correctly.
        suppressResume = true
        for (channel in states.keys.toList()) states[channel] = ChannelState.INACTIVE
        recomputeActive()
        try {
            for ((channel, client) in clientsSnapshot) {
                try {
                    // Each client is handled independently: if onStopAll throws, onBusSuspend is
                    // tried, and a failure in either is logged without stopping the loop.
                    silenceChannel(channel, action = client::onStopAll)
                } catch (t: Exception) {
                    Log.e(TAG, "requestStopAll: client failed to stop", t)
                    try {
                        silenceChannel(channel, action = client::onBusSuspend)
                    } catch (fallbackError: Exception) {
                        Log.e(TAG, "requestStopAll: fallback suspension failed", fallbackError)
                    }
                }
            }
            for (listener in listenersSnapshot) {
                try {
                    listener()
                } catch (t: Exception) {
                    Log.e(TAG, "requestStopAll: listener failed to stop", t)
                }
            }
        } finally {
            // Restored even if a listener throws, so acquire is never left permanently blocked.
            suppressResume = preservedSuppressResume
            stoppingAll = false
            recomputeActive()
            releaseFocus()
        }
    }

    /**
     * Callbacks wait for the client's completion signal; the signal is honoured once, and later
     * calls are ignored.
     */
    private fun silenceChannel(
        channel: SomoAudioChannel,
        callback: () -> Unit = {},
        action: (() -> Unit) -> Unit,
    ) {
        val pending = PendingSilence(mutableListOf(callback))
        // Callbacks still waiting on an older, unfinished silence for this channel move onto this
        // one, so they fire when the newest silence completes.
        pendingSilences[channel]?.let { older ->
            pending.callbacks.addAll(older.callbacks)
            older.callbacks.clear()
        }
        pendingSilences[channel] = pending
        var completed = false
        action {
            if (completed) return@action
            completed = true
            // The entry is removed only if no newer silence has replaced it since.
            if (pendingSilences[channel] === pending) pendingSilences.remove(channel)
            val callbacks = pending.callbacks.toList()
            pending.callbacks.clear()
            callbacks.forEach { it() }
        }
    }

    /**
     * Without a registered client the silence completes immediately, so exclusive counters still
     * reach zero.
     */
    private fun suspendChannel(
        channel: SomoAudioChannel,
        callback: () -> Unit = {},
    ) = silenceChannel(channel, callback) { onDone ->
        clients[channel]?.onBusSuspend(onDone) ?: onDone()
    }

    public fun resetForTest() {
        clients.clear()
        states.clear()
        stopAllListeners.clear()
        stoppingAll = false
        exclusiveReason = null
        exclusiveSilence = null
        pendingSilences.clear()
        suppressResume = false
        focusGateway = null
        _activeChannelFlow.value = null
        // Also resets SomoAudioIndicator, which the bus does not otherwise touch.
        SomoAudioIndicator.resetForTest()
    }

    /**
     * 独占动作入口。
     *
     * 暂停所有 ACTIVE 频道（ACTIVE→SUSPENDED 记下应恢复），待这些频道以及其他尚未完成的静默
     * 都完成后回调 [onSilenced]。已独占时仅为同一 reason 补登回调，其他 reason 被忽略。
     *
     * @param reason 独占原因，释放时需传入同一值。
     * @param onSilenced 全部待静默的频道静默完成后回调。
     */
    public fun requestExclusive(
        reason: SomoAudioExclusiveReason,
        onSilenced: () -> Unit = {},
    ) {
        // A repeat for the same reason only adds the callback, or runs it at once if silence
        // already completed; a different reason gets no callback at all.
        if (exclusiveReason != null) {
            Log.i(TAG, "requestExclusive($reason) ignored: already held by $exclusiveReason")
            if (exclusiveReason == reason) {
                exclusiveSilence?.let {
                    if (it.completed) onSilenced() else it.callbacks.add(onSilenced)
                }
            }
            return
        }
        exclusiveReason = reason
        val pending = ExclusiveSilence(mutableListOf(onSilenced))
        exclusiveSilence = pending
        // 先同步把状态置 SUSPENDED（确保 release 时 [resumeHighestSuspended] 能命中），
        // 再逐个通知 client 暂停。
        val toSuspend = states.entries.filter { it.value == ChannelState.ACTIVE }.map { it.key }
        // Silences already in flight for channels that are not being suspended now also count
        // toward completion. For example, one ACTIVE victim plus one stale pending silence gives
        // remaining = 2.
        val stalePending = pendingSilences.entries
            .filter { it.key !in toSuspend }
            .map { it.value }
        pending.remaining = toSuspend.size + stalePending.size
        // All victims become SUSPENDED before any client is notified, so a re-entrant acquire or
        // resume sees the final states.
        for (victim in toSuspend) states[victim] = ChannelState.SUSPENDED
        for (older in stalePending) {
            older.callbacks.add {
                pending.remaining -= 1
                finishExclusiveSilence(pending)
            }
        }
        for (victim in toSuspend) {
            Log.i(TAG, "suspend($victim) for exclusive $reason")
            suspendChannel(victim) {
                pending.remaining -= 1
                finishExclusiveSilence(pending)
            }
        }
        recomputeActive()
        // 独占期间归还系统焦点。
        releaseFocus()
        // 回调已全部派发；若没有需要等待的静默，这里立即完成。
        pending.dispatched = true
        finishExclusiveSilence(pending)
    }

    /**
     * 释放独占动作，并尝试 resume 最高优先级的悬挂频道。
     */
    public fun releaseExclusive(reason: SomoAudioExclusiveReason) {
        // Only the holder's own reason releases the hold; mismatched or duplicate releases are
        // ignored.
        if (exclusiveReason != reason) {
            Log.i(TAG, "releaseExclusive($reason) ignored: current=$exclusiveReason")
            return
        }
        exclusiveReason = null
        // Clearing this makes finishExclusiveSilence ignore any late completions from the released
        // hold.
        exclusiveSilence = null
        Log.i(TAG, "releaseExclusive($reason)")
        resumeHighestSuspended()
        recomputeActive()
    }

    /**
     * 用户暂停入口：调用当前 active 频道 client 的 [SomoAudioClient.onUserPause]（期间压制 resume），
     * 并清掉所有悬挂记录。无 active 频道时返回 false。
     */
    public fun requestUserPause(): Boolean {
        val channel = currentActive() ?: return false
        Log.i(TAG, "requestUserPause: pausing $channel")
        // Suppressing resumption means that if the client releases during onUserPause, suspended
        // channels are not resumed in between.
        suppressResume = true
        try {
            clients[channel]?.onUserPause()
        } finally {
            suppressResume = false
        }
        val suspended = states.entries
            .filter { it.value == ChannelState.SUSPENDED }
            .map { it.key }
        // Suspended channels are then dropped, so nothing resumes after a user pause.
        for (other in suspended) {
            states[other] = ChannelState.INACTIVE
        }
        recomputeActive()
        if (currentActive() == null) releaseFocus()
        return true
    }

    /**
     * 用户恢复播放入口：调用当前 active 频道 client 的 [SomoAudioClient.onUserPlay]。
     * 无 active 频道时返回 false。
     */
    public fun requestUserPlay(): Boolean {
        // Unlike requestUserPause, this does not touch states or focus; it only forwards the
        // request to the client.
        val channel = currentActive() ?: return false
        Log.i(TAG, "requestUserPlay: playing $channel")
        clients[channel]?.onUserPlay()
        return true
    }

    /**
     * 状态机查询：频道是否处于 SUSPENDED（被抢占或独占挂起、等待恢复）。
     */
    public fun hasResumeRequest(channel: SomoAudioChannel): Boolean = states[channel] == ChannelState.SUSPENDED

    /**
     * 全局独占锁是否被持有。
     */
    public val isExclusiveHeld: Boolean get() = exclusiveReason != null
}
