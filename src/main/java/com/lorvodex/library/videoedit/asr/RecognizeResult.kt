/*
 * Holds one recognition result tied to its session and message id.
 */
package com.lorvodex.library.videoedit.asr

data class RecognizeResult(
    val session_id: String,
    val message_id: Int,
    val transcript: Transcript, // 本次录音结果
    val final: Int
)
