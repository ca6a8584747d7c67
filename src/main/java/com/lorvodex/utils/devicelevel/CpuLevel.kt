/*
 * Ranks CPU tiers by numeric value, from LOW as 1 up to BEST as 4, and prints each tier as its
 * lowercase name.
 */
package com.lorvodex.utils.devicelevel

enum class CpuLevel (val value:Int) {

    BEST(4),
    HIGH(3),
    MIDDLE(2),
    LOW(1);

    override fun toString(): String {
        return when(this) {
            BEST -> {
                "best"
            }
            HIGH -> {
                "high"
            }
            MIDDLE -> {
                "middle"
            }
            LOW -> {
                "low"
            }
        }
    }
}
