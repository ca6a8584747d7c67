package com.lorvodex.net.nqev2.jury

/**
 * Gives a mark (a score or a level) to one measured value.
 */
interface IJury<T, R> {
    fun mark(t: T): R
}
