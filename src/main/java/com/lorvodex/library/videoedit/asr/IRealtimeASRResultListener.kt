package com.lorvodex.library.videoedit.asr

/**
 * Results of a realtime ASR session: the handshake answer, each recognition result (partial and
 * final), the audio source's start, stop and level, and failures.
 */
interface IRealtimeASRResultListener {
    fun onDataSourceStart()

    fun onDataSourceStop()

    fun onDataSourceUpdateAudioInfo(audioInfo: AudioInfo)

    fun onHandShakeResponse(result: HandShakeResult)

    fun onSuccess(result: RecognizeResult)

    fun onFailure(errorCode: Int, errorMsg: String?)
}
