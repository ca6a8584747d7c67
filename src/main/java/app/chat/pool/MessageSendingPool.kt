/*
 * Tracks the IDs of messages being sent and emits a bare Unit signal on eventStream only when the
 * set actually changes, so a duplicate add, removing an unknown ID or clearing an empty set stays
 * silent. Each change and its signal happen inside the same Mutex lock.
 */
package app.chat.pool

import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 消息发送池：管理正在发送的消息，触发事件通知观察者
 */
internal class MessageSendingPool {
    private val mutex = Mutex()
    private val pendingMessages = mutableSetOf<String>()
    /**
     * Signals carry no data, and with no subscriber they are dropped.
     */
    private val events = kotlinx.coroutines.flow.MutableSharedFlow<Unit>(extraBufferCapacity = 64)

    // 获取事件流用于收集
    val eventStream = events.asSharedFlow()

    suspend fun add(messageId: String) {
        mutex.withLock {
            if (pendingMessages.add(messageId)) {
                events.emit(Unit) // 触发事件
            }
        }
    }

    suspend fun remove(messageId: String) {
        mutex.withLock {
            if (pendingMessages.remove(messageId)) {
                events.emit(Unit) // 触发事件
            }
        }
    }

    suspend fun clear() {
        mutex.withLock {
            if (pendingMessages.isNotEmpty()) {
                pendingMessages.clear()
                events.emit(Unit) // 触发事件
            }
        }
    }
}
