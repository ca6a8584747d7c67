/*
 * Broadcasts ASR message strings to the registered listeners. Every method that touches the list
 * is synchronized on this object, so registration, clearing and delivery never interleave.
 */
package com.lorvodex.library.videoedit.asr

import java.util.concurrent.ExecutorService

object RealtimeASRMessageManager {
    private val listeners = arrayListOf<IRealtimeASRMessageListener>()

    @Synchronized
    fun registerBroadcastListener(listener: IRealtimeASRMessageListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun unregisterBroadcastListener(listener: IRealtimeASRMessageListener) {
        listeners.remove(listener)
    }

    @Synchronized
    fun getListenerCount(): Int = listeners.size

    @Synchronized
    fun clearAllListeners() {
        listeners.clear()
    }

    @Synchronized
    fun deliverMessage(message: String) {
        for (listener in listeners) {
            // Listeners run while the lock is held, so a slow listener holds up registration and
            // other deliveries until it returns.
            listener.handleMessage(message)
        }
    }

    /**
     * Hands the synchronized delivery to the given executor and returns at once.
     */
    fun deliverMessage(message: String, executors: ExecutorService) {
        executors.execute {
            deliverMessage(message)
        }
    }

}
