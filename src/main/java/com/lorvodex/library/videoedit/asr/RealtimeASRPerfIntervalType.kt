package com.lorvodex.library.videoedit.asr

/**
 * Repeated intervals of an ASR session that the perf tracker accumulates.
 */
enum class RealtimeASRPerfIntervalType {
    INTERVAL_SEND_MESSAGE
}
