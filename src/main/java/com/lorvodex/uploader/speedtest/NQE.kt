package com.lorvodex.uploader.speedtest

/**
 * Upload network quality, from the average measured speed (KB/s).
 */
enum class NQE(val desc: String, private val minSpeed: Long) {
    EXCELLENT("excellent", 2048),
    GOOD("good", 512),
    MODERATE("moderate", 128),
    POOR("poor", 0);

    companion object {
        @JvmStatic
        fun match(speed: Double): NQE = values().firstOrNull { speed >= it.minSpeed } ?: POOR
    }
}
