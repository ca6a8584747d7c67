package com.lorvodex.library.videoedit.asr

/**
 * Receives the JSON messages that the long link pushes for the ASR service.
 */
interface IRealtimeASRMessageListener {
    fun handleMessage(msg: String)
}
