/*
 * Holds a thread's name and state as plain strings, with an id defaulting to zero.
 */
package com.lorvodex.thread_lib.apm

data class ThreadInfo(
    val name: String,
    val state: String,
    val threadId: Long = 0L,
)
