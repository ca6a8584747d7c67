package com.lorvodex.abtest.entities

import ph.f

/**
 * A range together with the value it maps to, printed as `[start,end,value]`.
 */
data class Bucket(val range: f, val value: Int) {

    override fun toString(): String {
        // Fields are joined by commas with no spaces inside the brackets.
        return "[${range.a},${range.b},$value]"
    }
}
