/*
 * Empties the pool's ids and keys, zeroes count, then emits updateEvents, all under mutex.
 */
package app.chat.pool

import kotlinx.coroutines.sync.withLock

/**
 * 清除消息轮询池中的所有消息
 */
suspend fun MessagePollingPool.clearPool() {
    mutex.withLock {
        index.ids.clear()
        index.keys.clear()
        index.count.set(0)
        updateEvents.emit(Unit)
    }
}
