/*
 * Device tiers with values 1 to 4, plus UN_KNOW at -1, each with a lowercase name from toString.
 * fromValue maps a different scale of 1 to 8 onto tiers in pairs, so it is not the inverse of
 * value.
 */
package com.lorvodex.utils.devicelevel

enum class LEVEL(var value: Int) {
    BEST(4), HIGH(3), MIDDLE(2), LOW(1), UN_KNOW(-1);

    override fun toString(): String {
        return when (this) {
            BEST -> "best"
            HIGH -> "high"
            MIDDLE -> "middle"
            LOW -> "low"
            UN_KNOW -> "un_know"
            else -> "un_know"
        }
    }

    companion object {
        /**
         * For example, fromValue(4) returns MIDDLE, whose value is 2. Zero, negatives and anything
         * above 8 give UN_KNOW.
         */
        fun fromValue(value: Int): LEVEL {
            return when (value) {
                1, 2 -> {
                    LOW
                }
                3, 4 -> {
                    MIDDLE
                }
                5, 6 -> {
                    HIGH
                }
                7, 8 -> {
                    BEST
                }
                else -> {
                    UN_KNOW
                }
            }
        }
    }
}
