package com.lorvodex.thread_lib.config

/**
 * How far the thread pools are cut back under load.
 */
enum class DowngradeWaterLevel {
    WATER_LEVEL_UNKNOWN,
    WATER_LEVEL_NORMAL,
    WATER_LEVEL_LOW,
    WATER_LEVEL_MIDDLE,
    WATER_LEVEL_HIGH
}
