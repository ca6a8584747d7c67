/*
 * Runs one realtime speech-recognition session at a time over a shared long-link connection. A
 * call to start first prepares the link: it loads native libraries, makes sure the LongLinkHelper
 * client is running and registers a listener that passes downstream JSON to
 * RealtimeASRMessageManager. It then builds a recorder data source, a config, a result listener
 * and an IXavLongLinkClient adapter that sends upstream messages through LongLinkHelper, and
 * starts a RealtimeASRClient. Text results go to the caller's callback. Volume, raw audio and
 * start failures go to the public onAmplitudeUpdate, onAudioData and onStartFailed hooks. The
 * isRunning flag controls start and stop, and release stops the session before it frees the
 * client.
 */
package com.soltarex.somo.feature.voice

import android.util.Log
import com.soltarex.somo.basework.common.longlink.LongLinkHelper
import com.lorvodex.library.videoedit.asr.AudioInfo
import com.lorvodex.library.videoedit.asr.AudioRecorderDataSource2
import com.lorvodex.library.videoedit.asr.HandShakeResult
import com.lorvodex.library.videoedit.asr.IRealtimeASRResultListener
import com.lorvodex.library.videoedit.asr.IXavLongLinkClient
import com.lorvodex.library.videoedit.asr.RealtimeASRClient
import com.lorvodex.library.videoedit.asr.RealtimeASRConfig
import com.lorvodex.library.videoedit.asr.RealtimeASRMessageManager
import com.lorvodex.library.videoedit.asr.RecognizeResult
import com.lorvodex.library.videoedit.audiorecord.REAudioRecorder2
import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.message.UpMessage

object ASRManager {
    private const val TAG = "ASRManager"
    /**
     * The same value is used as the config's bizId and is stamped as serviceId on every upstream
     * message.
     */
    private const val BIZ_ID = "somo_asr"
    private const val SERVICE_ID = "somo_asr"

    /**
     * Holds the client from the last successful start. Stop keeps it; release or the next start
     * frees it and sets it to null.
     */
    private var asrClient: RealtimeASRClient? = null
    /**
     * Becomes true only after client.start() returns 0, and stop sets it back to false.
     */
    private var isRunning = false
    /**
     * Set only after both libraries load, so a failed load is tried again on the next initLongLink
     * call.
     */
    private var nativeLibrariesLoaded = false
    /**
     * Stored as one lambda instance so the same reference is the one registered, and
     * messageListenerRegistered keeps it from being added twice across repeated initLongLink
     * calls.
     */
    private val longLinkMessageListener: (String) -> Unit = { message ->
        Log.d(TAG, "LongLink downstream json: $message")
        RealtimeASRMessageManager.deliverMessage(message)
    }
    private var messageListenerRegistered = false
    /**
     * Receives volumeDb values from the ASR listener. onAudioData receives each raw recorder
     * buffer, and onStartFailed receives a reason string when start cannot begin a session.
     */
    var onAmplitudeUpdate: ((Float) -> Unit)? = null
    var onAudioData: ((ByteArray) -> Unit)? = null
    var onStartFailed: ((String) -> Unit)? = null

    /**
     * Captures mono 16000 Hz audio with resampling. A null or blank path, for example "", turns
     * off file writing. Any other path also writes a two-channel 16000 Hz file at bitrate 128000,
     * with loudness processing targeted at -8 LUFS.
     */
    private fun createRecorderParameter(filePath: String?): REAudioRecorderParameter {
        return REAudioRecorderParameter().apply {
            mChannelCount = 1
            mSampleRate = 16000
            mSampleFormat = 1
            mResample = true
            if (filePath.isNullOrBlank()) {
                mDisableWrite = true
            } else {
                mWriteBitrate = 128000
                mWriteSampleRate = 16000
                mWriteChannelCount = 2
                mWriteFilePath = filePath
                mEnableWriteAudioProcessing = true
                mWriteLoudnormTargetLUFS = -8f
            }
        }
    }

    /**
     * Loads "ares" before "zeusEngine". If the first load throws, the second is not attempted and
     * the flag stays false. Only UnsatisfiedLinkError is caught.
     */
    private fun loadNativeLibraries(): Boolean {
        if (nativeLibrariesLoaded) return true
        return try {
            System.loadLibrary("ares")
            System.loadLibrary("zeusEngine")
            nativeLibrariesLoaded = true
            true
        } catch (error: UnsatisfiedLinkError) {
            Log.e(TAG, "Failed to load ASR native libraries: ${error.message}", error)
            false
        }
    }

    /**
     * Synchronized on ASRManager and checked in a fixed order: libraries, global long-link init,
     * then the client. It returns false at the first step that fails, so the message listener is
     * registered only once the client is started.
     */
    @Synchronized
    fun initLongLink(): Boolean {
        if (!loadNativeLibraries()) return false
        if (!LongLinkHelper.isLongLinkGlobalInitialized()) {
            Log.w(TAG, "LongLinkGlobal is not initialized, skip initLongLink")
            return false
        }
        if (!LongLinkHelper.ensureClientStarted()) {
            return false
        }
        if (!messageListenerRegistered) {
            LongLinkHelper.addMessageListener(longLinkMessageListener)
            messageListenerRegistered = true
        }
        Log.d(TAG, "LongLinkClient ready, bizId=$BIZ_ID")
        return true
    }

    /**
     * Stops first, so a running client is stopped before it is released. A release exception is
     * only logged, and asrClient is cleared either way.
     */
    fun release() {
        stop()
        try {
            asrClient?.release()
        } catch (error: Exception) {
            Log.e(TAG, "ASR release error: ${error.message}", error)
        }
        asrClient = null
        Log.d(TAG, "ASR released")
    }

    /**
     * Returns quietly if a session is already running, and the callback is not invoked. The
     * callback receives (text, isFinal), or ("", false) when recognition fails.
     */
    fun start(filePath: String? = null, callback: (String, Boolean) -> Unit) {
        if (isRunning) {
            Log.w(TAG, "ASR is already running, skip start")
            return
        }
        if (!initLongLink()) {
            Log.e(TAG, "LongLinkClient unavailable")
            onStartFailed?.invoke("LongLinkClient unavailable")
            return
        }

        // Stop does not release the client, so a client from an earlier stopped session may still
        // be held here.
        asrClient?.release()
        asrClient = null

        val dataSource = AudioRecorderDataSource2.create(
            REAudioRecorder2(),
            createRecorderParameter(filePath),
            createRecorderListener()
        )
        // Volume notification is turned on here; it is what drives onDataSourceUpdateAudioInfo
        // below.
        val config = RealtimeASRConfig(BIZ_ID).apply {
            serviceId = SERVICE_ID
            setNeed_vad(0)
            setNotifyAudioVolume(true)
            setSlice_duration(80)
        }

        val listener = object : IRealtimeASRResultListener {
            // onDataSourceStart raises this to 1, and each audio-info callback raises it by one.
            // For example, if the first info after start reports -100 dB, the count is 1 and -100
            // is not above -96, so nothing is reported and the count becomes 2. Every later value
            // is reported. Info that arrives before the start callback sees 0 and is reported.
            private var audioInfoCount = 0

            override fun onDataSourceStart() {
                audioInfoCount++
                Log.d(TAG, "ASR data source started")
            }

            override fun onDataSourceStop() {
                audioInfoCount = 0
                Log.d(TAG, "ASR data source stopped")
            }

            override fun onDataSourceUpdateAudioInfo(audioInfo: AudioInfo) {
                val volumeDb = audioInfo.volumeDb
                // 首次音量回调不高于 -96dB 时不上报
                if (audioInfoCount != 1 || volumeDb > -96f) {
                    onAmplitudeUpdate?.invoke(volumeDb)
                }
                audioInfoCount++
            }

            // Failure reaches the caller as an empty, non-final result. isRunning is not changed.
            override fun onFailure(errorCode: Int, errorMsg: String?) {
                Log.e(TAG, "ASR failure: code=$errorCode, msg=$errorMsg")
                callback.invoke("", false)
            }

            override fun onSuccess(result: RecognizeResult) {
                // Results without a transcript or voice_text are dropped without a callback. Only
                // final == 1 counts as final.
                val text = result.transcript?.voice_text ?: return
                val isFinal = result.final == 1
                Log.d(TAG, "ASR result: text=$text, isFinal=$isFinal")
                callback.invoke(text, isFinal)
            }

            override fun onHandShakeResponse(result: HandShakeResult) {
                Log.d(TAG, "ASR handshake response: $result")
            }
        }

        val longLinkASR = object : IXavLongLinkClient {
            // A new adapter is built on each start, so request numbers in the logs restart from 1
            // for each session.
            private var sendCount = 0

            override fun sendMessage(upMessage: UpMessage, callback: Callback) {
                upMessage.serviceId = SERVICE_ID
                upMessage.retryCount = 3
                upMessage.timeout = 4000
                val requestIndex = ++sendCount
                val wrappedCallback = object : Callback {
                    override fun onFailed(errorCode: Int, errorMsg: String?) {
                        Log.e(
                            TAG,
                            "LongLink sendMessage #$requestIndex failed: code=$errorCode, info=$errorMsg"
                        )
                        callback.onFailed(errorCode, errorMsg)
                    }

                    override fun onSuccess(result: Result) {
                        callback.onSuccess(result)
                    }
                }
                // If LongLinkHelper does not accept the message, the library's callback gets
                // onFailed(-1, ...) directly. Otherwise the wrapper logs any failure and forwards
                // both outcomes unchanged.
                val submitted = LongLinkHelper.sendMessage(upMessage, wrappedCallback)
                if (!submitted) {
                    callback.onFailed(-1, "LongLinkClient unavailable")
                }
            }
        }

        // Declared outside the try so the catch block can tell whether construction succeeded.
        var client: RealtimeASRClient? = null
        try {
            client = RealtimeASRClient(
                config,
                longLinkASR,
                dataSource,
                listener,
                RealtimeASRMessageManager
            )

            val startResult = client.start()
            // On a nonzero result, asrClient stays null from the reset above and isRunning stays
            // false.
            if (startResult != 0) {
                Log.e(TAG, "ASR start failed: startResult=$startResult")
                client.release()
                onStartFailed?.invoke("start failed: $startResult")
                return
            }

            asrClient = client
            isRunning = true
            Log.d(TAG, "ASR started")
        } catch (error: Exception) {
            Log.e(TAG, "ASR start failed: ${error.message}", error)
            // A client that was built is released; otherwise only the data source is released.
            // isRunning stays false.
            client?.release()
            if (client == null) dataSource.release()
            onStartFailed?.invoke("exception: ${error.message}")
        }
    }

    /**
     * Does nothing when not running. isRunning is cleared even if stop throws, and the client is
     * kept for release or the next start.
     */
    fun stop() {
        if (!isRunning) return
        try {
            asrClient?.stop()
            Log.d(TAG, "ASR stopped")
        } catch (error: Exception) {
            Log.e(TAG, "ASR stop error: ${error.message}", error)
        }
        isRunning = false
    }

    /**
     * Only audio-data arrival has an effect; the other callbacks just log.
     */
    private fun createRecorderListener(): IXavAudioRecorderListener {
        return object : IXavAudioRecorderListener {
            override fun notifyAudioRecordStarted() {
                Log.i(TAG, "notifyAudioRecordStarted")
            }

            override fun notifyAudioRecordStopped() {
                Log.i(TAG, "notifyAudioRecordStopped")
            }

            override fun notifyAudioRecordWriteFinished(path: String?, totalSampleCount: Long) {
                Log.d(TAG, "notifyAudioRecordWriteFinished: $path, totalSampleCount=$totalSampleCount")
            }

            override fun notifyAudioRecordDataArrived(
                data: ByteArray,
                numFrames: Int,
                numChannels: Int,
                sampleFormat: Int,
                sampleRate: Int
            ) {
                // Only the bytes are passed on; the frame count, channel count, format and rate
                // are dropped.
                onAudioData?.invoke(data)
            }

            override fun notifyAudioRecordWriteProgress(path: String?, currentSampleCount: Long) {
                // 不需要处理进度
            }

            override fun notifyAudioRecordWriteStarted(path: String?) {
                Log.d(TAG, "notifyAudioRecordWriteStarted: $path")
            }

            override fun notifyAudioRecordWriteFailed(path: String?, errorCode: Int) {
                Log.e(TAG, "notifyAudioRecordWriteFailed: $path, errorCode=$errorCode")
            }
        }
    }

    /**
     * Reports whether a session started successfully and has not been stopped.
     */
    fun isRecording(): Boolean = isRunning
}
