/*
 * Holds a device's judged level with its CPU and memory figures as strings; network and
 * second-level fields are mutable and start at zero or empty.
 */
package com.lorvodex.utils.devicelevel

data class DeviceLevelInfo(
    val level: LEVEL,
    val cpuName: String,
    val memorySize: String,
    val cpuCoreNum: String,
    val cpuMaxHz: String,

    var networkWidth: Double = 0.0,
    var networkLevel: String = "",
    var deviceLevelV2: Int = 0,

    val deviceScore: Float = 0F
)
