package com.lorvodex.library.videoedit.asr

/**
 * A realtime speech recognition session: start returns 0 on success.
 */
interface IRealtimeASRClient {
    fun start(): Int

    fun stop()

    fun cancel()

    fun release()
}
