/*
 * Buffers tracking events until start, then passes identity and events to every provider on a
 * single background daemon thread. isStarted, currentUserID and pendingEvents are only touched
 * under stateLock, while provider calls run later on deliveryExecutor in submission order, so the
 * replay queued by start runs before any event tracked after it. Each provider call is wrapped in
 * runCatching, so a failing provider is logged and the others still receive the event.
 */
package com.soltarex.somo.basework.common.track

import com.soltarex.somo.basework.common.utils.SomoLog
import java.util.ArrayDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 事件分发器。持有已安装供应方列表，并将埋点事件统一路由给每一个供应方。
 *
 * 这里只负责：
 *  - 生命周期：`install() → start()`
 *  - 事件和属性的合并：把业务参数和 [commonAttributes] 合并后再发送
 *  - 每个供应方的隔离保护：一个供应方抛异常不影响其它供应方
 *
 * 供应方列表通过构造函数固定注入。
 * 事件路由在同一个串行派发队列内执行。
 *
 * 通过 [SomoEventTrack.track] 调用时，按以下规则处理：
 * - `install` 之前调用：直接忽略，无法标记状态
 * - `install` 到 [start] 之间调用：先进入有界缓冲，[start] 时按原始顺序补发。超过缓冲容量时丢弃最旧的请求事件
 * - [start] 之后调用：直接投递到串行队列发送
 */
class SomoEventTrackingService(
    private val providers: List<SomoEventTrackingProvider>,
    private val commonAttributes: () -> Map<String, Any?> = { emptyMap() },
    private val maximumPendingEventCount: Int = 100
) {
    // Holds the attributes as already merged, so a buffered event keeps the commonAttributes
    // values read when track was called, not when start replays it.
    data class PendingEvent(
        val event: SomoTrackingEvent,
        val attributes: Map<String, Any?>
    )

    private var currentUserID: String? = null

    // Only ever changes from false to true, in start.
    private var isStarted: Boolean = false
    private val stateLock = ReentrantLock()

    // 单线程串行派发，线程标记为守护线程
    private val deliveryExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        val thread = Thread(runnable, "somo-event-tracking")
        thread.isDaemon = true
        thread
    }
    private val pendingEvents = ArrayDeque<PendingEvent>()

    private inline fun enqueueDelivery(crossinline work: () -> Unit) {
        deliveryExecutor.execute {
            // Anything thrown by work is logged here instead of escaping the task.
            runCatching(work)
                .onFailure { SomoLog.e("SomoEventTrack", "delivery failed", it) }
        }
    }

    private fun deliverIdentity(userID: String?) {
        providers.forEach { provider ->
            runCatching { provider.identify(userID) }
                .onFailure { SomoLog.e("SomoEventTrack", "identify(${provider.identifier}) failed", it) }
        }
    }

    private fun send(pending: PendingEvent) {
        if (providers.isNotEmpty()) {
            SomoLog.i("SomoEventTrack", "埋点: ${pending.event.eventID}, 参数: ${pending.attributes}")
            providers.forEach { provider ->
                runCatching { provider.track(pending.event, pending.attributes) }
                    .onFailure { SomoLog.e("SomoEventTrack", "track(${provider.identifier}) failed", it) }
            }
        }
    }

    /**
     * 用户识别。空 / 仅空白串视为「未识别」，归一化为 `null`。
     *
     * - 状态未变化（与 [currentUserID] 相等）：直接 early-return
     * - 已 start 且状态变化：把新状态镜像到每个 provider
     * - 未 start 且状态变化：只更新 [currentUserID]，由 [start] 一次性落地
     */
    fun identify(userID: String?) {
        // For example, "  u1 " becomes "u1", and "   " becomes null.
        val normalized = userID?.trim()?.takeIf { it.isNotEmpty() }
        stateLock.withLock {
            if (currentUserID == normalized) return
            currentUserID = normalized
            // Before start only the latest value is kept, so intermediate IDs are never delivered
            // to providers.
            if (!isStarted) return
            enqueueDelivery {
                deliverIdentity(normalized)
            }
        }
    }

    /**
     * 标记事件可以发送。[start] 之前已记录到 [pendingEvents] 的事件随之补发；
     * 重复调用幂等忽略。
     */
    fun start() {
        stateLock.withLock {
            if (isStarted) return
            isStarted = true
            val replay = pendingEvents.toList()
            pendingEvents.clear()
            // Read under the lock, so the queued task uses the ID current at start. A later
            // identify change queues its own delivery after this task.
            val replayIdentity = currentUserID
            enqueueDelivery {
                // Identity is delivered before the replayed events, even when it is null.
                deliverIdentity(replayIdentity)
                replay.forEach { pending -> send(pending) }
            }
        }
    }

    /**
     * 事件分发器，将合并后的属性发送出去或缓存。
     *
     * @param event 已构建好的具名事件
     */
    fun track(event: SomoTrackingEvent) {
        // Event attributes are put after common ones and win on a shared key. For example, common
        // {a=1, b=2} with event {b=3} gives {a=1, b=3}. commonAttributes is called on the caller's
        // thread, outside the lock.
        val merged: Map<String, Any?> = HashMap(commonAttributes()).apply { putAll(event.attributes) }

        val pending = PendingEvent(event, merged)

        stateLock.withLock {
            if (!isStarted) {
                // A capacity of zero or less turns buffering off, so events tracked before start
                // are dropped.
                if (maximumPendingEventCount <= 0) {
                    return
                }
                // With the default capacity of 100, the 101st event before start evicts the
                // oldest, which leaves the newest 100.
                if (pendingEvents.size >= maximumPendingEventCount) {
                    pendingEvents.removeFirst()
                }
                pendingEvents.addLast(pending)
                return
            }

            enqueueDelivery {
                send(pending)
            }
        }
    }

}
