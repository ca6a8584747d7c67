/*
 * Kinds of APM payload; trackPre builds an Event only for PB beans.
 */
package com.lorvodex.smarttracking.core

enum class TrackerDataType(val alias: String) {
    /**
     * Proto对象
     */
    PB("pb"),

    /**
     * 二进制
     */
    BYTES("bytes"),

    /**
     * 前端二进制，用于hybrid类型
     */
    BYTES_HYBRID("bytesHybrid"),
}
