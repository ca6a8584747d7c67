/*
 * Declares the audio recorder contract: prepare with parameters and a listener, start, stop,
 * release, a validity check and a business id.
 */
package com.lorvodex.library.videoedit.audiorecord

import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter

interface IXavAudioRecorder {
    fun isValid(): Boolean
    fun prepare(params: REAudioRecorderParameter, listener: IXavAudioRecorderListener): Int
    fun release()
    fun start(): Int
    fun stop()

    fun setBizId(bizId: String)
}
