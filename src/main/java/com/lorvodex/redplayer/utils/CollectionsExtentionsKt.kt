/*
 * Averages Float, Double and Long collections and returns valueWhenEmpty, default 0.0, for an
 * empty collection, where Kotlin's average() would give NaN.
 */
@file:JvmName("CollectionsExtentionsKt")

package com.lorvodex.redplayer.utils

fun Collection<Float>.averageSafeOfFloat(valueWhenEmpty: Double = 0.0): Double {
    return if (isEmpty()) {
        valueWhenEmpty
    } else {
        this.average()
    }
}

fun Collection<Double>.averageSafeOfDouble(valueWhenEmpty: Double = 0.0): Double {
    return if (isEmpty()) {
        valueWhenEmpty
    } else {
        this.average()
    }
}

fun Collection<Long>.averageSafeOfLong(valueWhenEmpty: Double = 0.0): Double {
    return if (isEmpty()) {
        valueWhenEmpty
    } else {
        this.average()
    }
}
