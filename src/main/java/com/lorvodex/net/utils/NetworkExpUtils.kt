package com.lorvodex.net.utils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Switches of the network experiments that the toolkit reads before its config arrives.
 */
object NetworkExpUtils {
    /**
     * On: the toolkit's shared pool starts with no core threads (lighter app start).
     */
    @JvmField
    val netInitExp = AtomicBoolean(false)
}
