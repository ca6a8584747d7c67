package com.lorvodex.skynet.entities

/**
 * Request priority settings of a client: with [enable] and [enable_cancel], a call below HIGH
 * priority is cancelled after [max_wait_time] ms; [throttlerEnabled] lets low-priority calls wait
 * while [max] calls are running.
 */
data class RequestPriorityConfig(
    var enable: Boolean = false,
    var enable_cancel: Boolean = false,
    var max_wait_time: Long = 10_000L,
    var throttlerEnabled: Boolean = false,
    var max: Int = 6,
    var throttleUrls: List<String> = emptyList(),
)
