package com.lorvodex.abtest.entities

import kotlin.ranges.IntRange

/**
 * A range together with the value it maps to, printed as `[start,end,value]`.
 */
data class Bucket(val range: IntRange, val value: Int) {

    override fun toString(): String {
        // Fields are joined by commas with no spaces inside the brackets.
        return "[${range.first},${range.last},$value]"
    }
}
