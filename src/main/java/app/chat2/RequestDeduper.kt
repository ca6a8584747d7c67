/*
 * Tracks which request ids are in flight so that the same id cannot be started twice, and signals
 * every change to that set on a flow. Callers pair tryStart with finish for the same id, and
 * clearAll drops all pending ids at once. One mutex covers all three methods, so signals go out in
 * the same order as the changes.
 */
package app.chat2

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex

class RequestDeduper {

    private val mutex: Mutex = Mutex()
    private val pendingIds: LinkedHashSet<String> = LinkedHashSet()
    /**
     * Each emitted Unit only says that the pending set changed, and the 64-slot buffer lets emit
     * return without waiting for slow collectors.
     */
    val events: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 64)

    suspend fun tryStart(id: String): Boolean {
        this.mutex.lock()
        try {
            // A duplicate id emits nothing and gives false.
            if (this.pendingIds.add(id)) {
                this.events.emit(Unit)
                return true
            }
            return false
        } finally {
            this.mutex.unlock()
        }
    }

    suspend fun clearAll() {
        this.mutex.lock()
        try {
            // Returning early on an empty set means no signal goes out when nothing was removed.
            if (this.pendingIds.isEmpty()) {
                return
            }
            this.pendingIds.clear()
            this.events.emit(Unit)
        } finally {
            this.mutex.unlock()
        }
    }

    suspend fun finish(id: String) {
        this.mutex.lock()
        try {
            if (this.pendingIds.remove(id)) {
                this.events.emit(Unit)
            }
        } finally {
            this.mutex.unlock()
        }
    }
}
