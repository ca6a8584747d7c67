/*
 * Collects path entries under a random UUID and joins them with "<-" in getRxPath or "->" in
 * getTxPath.
 */
package com.lorvodex.skynet.interceptors

import java.util.UUID

class NetLogTrace {
    val uniqueId = UUID.randomUUID().toString()
    val tracePath = mutableListOf<String>()

    fun getRxPath(): String {
        return tracePath.joinToString("<-")
    }

    fun getTxPath(): String {
        return tracePath.joinToString("->")
    }
}
