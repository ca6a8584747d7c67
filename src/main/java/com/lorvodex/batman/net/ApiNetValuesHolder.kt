package com.lorvodex.batman.net

/**
 * Holds, per thread, the raw response of the push call being checked, for the error that
 * EdithServerErrorChecker throws.
 */
object ApiNetValuesHolder {
    @JvmField
    val apiXhsRespThreadLocal: ThreadLocal<Any?> = ThreadLocal()
}
