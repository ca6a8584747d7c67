package com.lorvodex.skynet.utils

/**
 * Which network-state source the Skynet helpers read: the toolkit's NetStatusManager (v2) or the
 * connectivity broadcast kept by NetStateHolder. The app sets it from its config at start.
 */
object GlobalNetStateConfig {
    @JvmStatic
    @Volatile
    var useNetStatusV2API: Boolean = false
}
