/*
 * Contract for pull-based PCM sources: start, poll availableLength, read bytes, then stop and
 * release.
 */
package com.lorvodex.library.videoedit.asr

interface IPCMDataSource {
    fun availableLength(): Int

    fun isRunning(): Boolean
    fun read(data: ByteArray, length: Int): Int
    fun release()
    fun setBizId(bizId: String)
    fun start(): Int
    fun stop()
}
