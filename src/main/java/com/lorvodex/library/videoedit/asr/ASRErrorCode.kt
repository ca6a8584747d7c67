package com.lorvodex.library.videoedit.asr

/**
 * Failure codes handed to IRealtimeASRResultListener.onFailure.
 */
enum class ASRErrorCode(val code: Int) {
    PARSE_ERROR(-1001),
    SEND_FAILED(-1002),
    DATA_SOURCE_ERROR(-1003)
}
