package com.lorvodex.thread_lib.apm

/**
 * Thread and memory readings of one process: heap in use (KB), Java and total thread counts, and
 * the VmPeak/VmSize/VmHWM/VmRSS values (KB) of /proc/<pid>/status.
 */
data class ThreadApmInfo(
    var usedMemory: Int = 0,
    var javaThreadCount: Int = 0,
    var totalThreadCount: Int = 0,
    var vmPeak: Int = 0,
    var vmSize: Int = 0,
    var vmHWM: Int = 0,
    var vmRss: Int = 0,
    var coldStart: Boolean = false,
    var coldStartCostTime: Int = 0,
)
