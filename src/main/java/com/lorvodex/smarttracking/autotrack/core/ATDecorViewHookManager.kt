/*
 * Records which decor views already have a global listener, under a lock; weak keys drop entries
 * once a view is collected.
 */
package com.lorvodex.smarttracking.autotrack.core

import android.view.View
import java.util.WeakHashMap

object ATDecorViewHookManager {
    private val GLOBAL_LISTENER_MAP: MutableMap<View?, Boolean> = WeakHashMap()
    @Synchronized
    fun hasGlobalListener(decorView: View?): Boolean {
        val has = GLOBAL_LISTENER_MAP[decorView]
        return has ?: false
    }

    @Synchronized
    fun saveGlobalListener(decorView: View?) {
        GLOBAL_LISTENER_MAP[decorView] = true
    }
}
