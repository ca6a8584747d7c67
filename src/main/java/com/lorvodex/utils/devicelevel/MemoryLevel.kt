/*
 * Memory tiers returned by getMemoryLevel, numbered 1 to 4 like LEVEL, with lowercase names from
 * toString.
 */
package com.lorvodex.utils.devicelevel

enum class MemoryLevel(val value: Int) {
    BEST(4), HIGH(3), MIDDLE(2), LOW(1);

    override fun toString(): String {
        return when (this) {
            BEST -> "best"
            HIGH -> "high"
            MIDDLE -> "middle"
            LOW -> "low"
        }
    }
}
