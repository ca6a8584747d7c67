/*
 * Converts text to Long; unparsable or out-of-range text yields 0.
 */
package com.lorvodex.abtest.util

object ParseUtil {

    fun safeParseLong(value: String): Long {
        return try {
            value.toLong()
        } catch (e: NumberFormatException) {
            0
        }
    }
}
