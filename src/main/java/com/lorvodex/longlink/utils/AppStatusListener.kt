package com.lorvodex.longlink.utils

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Passes the app's foreground/background changes to the link's parts that act on them.
 */
object AppStatusListener {

    interface Listener {
        fun onStatusChange(isForeground: Boolean)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    @Volatile
    var isForeground: Boolean = false
        private set

    @JvmStatic
    fun registerListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregisterListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Listeners are told only of a real change.
     */
    @JvmStatic
    fun changeAppStatus(front: Boolean) {
        if (isForeground == front) return
        isForeground = front
        listeners.forEach { it.onStatusChange(front) }
    }
}
