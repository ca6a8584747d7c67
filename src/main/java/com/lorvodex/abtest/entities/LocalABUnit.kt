package com.lorvodex.abtest.entities

import kotlin.ranges.IntRange

/**
 * Creates a [Bucket] from this range and the given value
 */
infix fun IntRange.with(value: Int): Bucket {
    // Being infix, this reads as `x with 1` at call sites.
    return Bucket(this, value)
}
