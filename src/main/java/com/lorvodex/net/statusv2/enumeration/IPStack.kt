/*
 * Maps the integer codes 1, 2 and 3 to IPv4-only, IPv6-only and dual stacks; any other code, such
 * as 0 or 4, gives null.
 */
package com.lorvodex.net.statusv2.enumeration

enum class IPStack(val alias: Int) {
    IPv4(1),
    IPv6(2),
    Dual(3),
    ;

    companion object {
        const val alias_IPv4 = 1
        const val alias_IPv6 = 2
        const val alias_Dual = 3

        fun Int.toIPStack(): IPStack? {
            return when (this) {
                alias_IPv4 -> IPv4
                alias_IPv6 -> IPv6
                alias_Dual -> Dual
                else -> null
            }
        }

        /**
         * The extension above also compiles to a static-style method taking one Int, so this
         * distinct JVM name avoids a signature clash.
         */
        @JvmName("aliasToIPStack")
        fun toIPStack(alias: Int): IPStack? = alias.toIPStack()
    }
}
