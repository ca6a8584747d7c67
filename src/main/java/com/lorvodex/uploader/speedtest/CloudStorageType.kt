package com.lorvodex.uploader.speedtest

/**
 * The cloud behind a permit's storageType: 0 Tencent, 1 Ali, anything else unknown.
 */
enum class CloudStorageType(val type: Int) {
    TX(0),
    ALI(1),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun match(storageType: Int): CloudStorageType = values().firstOrNull { it.type == storageType } ?: UNKNOWN
    }
}
