package com.lorvodex.net.probe.entities.data

/**
 * Result of one probe job; error_msg is empty when it ran without error.
 */
abstract class Result {
    abstract var error_msg: String

    abstract fun isOk(): Boolean
}
