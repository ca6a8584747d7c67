/*
 * Network quality levels, each with a string alias and an integer rank, plus a String extension
 * that maps an alias back to its level.
 */
package com.lorvodex.net.nqev2.enumeration

enum class NQELevel(val alias: String,val aliasInt: Int) {
    GOOD("GOOD", 6),
    ACCEPTABLE("ACCEPTABLE", 4),
    WEAK("WEAK", 3),
    OFFLINE("OFFLINE", 2),
    UNKNOWN("UNKNOWN", 1);

    companion object {
        /**
         * Matching is exact and case-sensitive, so any other text, such as lower-case "good",
         * becomes UNKNOWN.
         */
        fun String.toNQELevel(): NQELevel {
            return if (this == GOOD.alias) {
                GOOD
            } else if (this == ACCEPTABLE.alias) {
                ACCEPTABLE
            } else if (this == WEAK.alias) {
                WEAK
            } else if (this == OFFLINE.alias) {
                OFFLINE
            } else {
                UNKNOWN
            }
        }
    }
}
