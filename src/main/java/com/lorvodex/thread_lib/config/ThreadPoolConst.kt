/*
 * Holds the processor count, read once when the object is initialized.
 */
package com.lorvodex.thread_lib.config

object ThreadPoolConst {
    @JvmField
    val CPU_COUNT: Int = Runtime.getRuntime().availableProcessors()
}
