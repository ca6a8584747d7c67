package com.lorvodex.net.gen

/**
 * Decides whether a gateway answer is a server error; returns the error to throw, or null when
 * the answer is fine.
 */
interface ServerErrorChecker {
    fun check(code: Int, msg: String?, data: Any?): Throwable?
}
