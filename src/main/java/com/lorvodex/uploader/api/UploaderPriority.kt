package com.lorvodex.uploader.api

/**
 * Queue order of upload tasks: the lower value runs first.
 */
enum class UploaderPriority(val value: Int) {
    HIGH(0),
    NORMAL(1),
    DEFAULT(2),
    LOW(3)
}
