/*
 * Runs one realtime speech recognition session at a time as a process-wide singleton. start
 * records microphone audio, streams it over the app's long link and passes recognized text back to
 * a caller's callback. initLongLink prepares the native libraries, the long-link client and a
 * single downstream listener. That listener forwards server JSON to RealtimeASRMessageManager, the
 * same manager each RealtimeASRClient is built with, which is how results come back. Call start,
 * then stop, then release: isRunning gates start and stop, and asrClient outlives stop until
 * release or the next start.
 */
package com.soltarex.somo.feature.settings2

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
import com.lorvodex.longlink.message.UpMessage

/**
 * ASR 实时语音识别封装
 *
 * 基于 XAV SDK 的 RealtimeASRClient + REAudioRecorder2，
 * 本地只负责采集和长连流转发。
 *
 * 使用流程:
 *   ASRManager.start { text, isFinal -> }
 *   ASRManager.stop()
 *   ASRManager.release()
 */
object ASRManager {

    private const val TAG = "ASRManager"
    private const val BIZ_ID = "somo_asr"
    /**
     * The same id is set on the recognition config and stamped on every upstream message.
     */
    private const val SERVICE_ID = BIZ_ID

    /**
     * Set only after a start that returned 0; stop keeps it, and release or the next start
     * releases it.
     */
    private var asrClient: RealtimeASRClient? = null
    /**
     * initLongLink runs on every start, so this flag keeps the downstream listener from being
     * added more than once.
     */
    private var messageListenerRegistered = false
    private val longLinkMessageListener: (String) -> Unit = { jsonMessage ->
        android.util.Log.d(TAG, "LongLink downstream json: $jsonMessage")
        RealtimeASRMessageManager.deliverMessage(jsonMessage)
    }

    private var isRunning = false
    /**
     * Set only when both libraries loaded. If the second library fails, the next call tries both
     * again.
     */
    private var nativeLibrariesLoaded = false

    /** 音频数据回调 — 录制到的音频数据 */
    var onAudioData: ((ByteArray) -> Unit)? = null

    /** 音量更新回调 — dB 值 */
    var onAmplitudeUpdate: ((Float) -> Unit)? = null

    /** 启动失败回调 — 参数为失败原因 */
    var onStartFailed: ((String) -> Unit)? = null

    /**
     * Every callback only logs, except data arrival, which forwards the raw bytes.
     */
    private fun createRecorderListener(): IXavAudioRecorderListener {
        return object : IXavAudioRecorderListener {
            override fun notifyAudioRecordWriteStarted(outputPath: String) {
                android.util.Log.d(TAG, "notifyAudioRecordWriteStarted: $outputPath")
            }

            override fun notifyAudioRecordWriteProgress(outputPath: String, sampleIndex: Long) {
            }

            override fun notifyAudioRecordWriteFinished(outputPath: String, totalSampleCount: Long) {
                android.util.Log.d(
                    TAG,
                    "notifyAudioRecordWriteFinished: $outputPath, totalSampleCount=$totalSampleCount"
                )
            }

            override fun notifyAudioRecordWriteFailed(outputPath: String, errorCode: Int) {
                android.util.Log.e(
                    TAG,
                    "notifyAudioRecordWriteFailed: $outputPath, errorCode=$errorCode"
                )
            }

            override fun notifyAudioRecordDataArrived(
                data: ByteArray,
                numFrames: Int,
                numChannels: Int,
                sampleFormat: Int,
                sampleRate: Int
            ) {
                // Reads the property on each buffer, so the handler can be swapped while
                // recording. The frame, channel and format arguments are not passed on.
                onAudioData?.invoke(data)
            }

            override fun notifyAudioRecordStarted() {
                android.util.Log.i(TAG, "notifyAudioRecordStarted")
            }

            override fun notifyAudioRecordStopped() {
                android.util.Log.i(TAG, "notifyAudioRecordStopped")
            }
        }
    }

    /**
     * Capture is mono at 16000 Hz. A null or blank path turns file writing off. Otherwise the file
     * is written as two channels at 16000 Hz, 128000 bitrate, with loudness normalization aimed at
     * -8 LUFS.
     */
    private fun createRecorderParameter(outputWavPath: String?): REAudioRecorderParameter {
        return REAudioRecorderParameter().apply {
            mChannelCount = 1
            mSampleRate = 16_000
            mSampleFormat = 1
            mResample = true

            val wavPath = outputWavPath
            if (wavPath.isNullOrBlank()) {
                mDisableWrite = true
            } else {
                mWriteBitrate = 128_000
                mWriteSampleRate = 16_000
                mWriteChannelCount = 2
                mWriteFilePath = wavPath
                mEnableWriteAudioProcessing = true
                mWriteLoudnormTargetLUFS = -8.0f
            }
        }
    }

    private fun loadNativeLibraries(): Boolean {
        if (nativeLibrariesLoaded) return true
        return try {
            System.loadLibrary("ares")
            System.loadLibrary("zeusEngine")
            nativeLibrariesLoaded = true
            true
        } catch (e: UnsatisfiedLinkError) {
            android.util.Log.e(TAG, "Failed to load ASR native libraries: ${e.message}", e)
            false
        }
    }

    /**
     * Synchronized so that concurrent callers cannot both see the listener unregistered and add it
     * twice.
     */
    @Synchronized
    fun initLongLink(): Boolean {
        // The steps run in order (libraries, global long-link setup, client start), and the method
        // returns false at the first step that fails.
        if (!loadNativeLibraries()) return false
        if (!LongLinkHelper.isLongLinkGlobalInitialized()) {
            android.util.Log.w(TAG, "LongLinkGlobal is not initialized, skip initLongLink")
            return false
        }
        if (!LongLinkHelper.ensureClientStarted()) return false

        if (!messageListenerRegistered) {
            LongLinkHelper.addMessageListener(longLinkMessageListener)
            messageListenerRegistered = true
        }
        android.util.Log.d(TAG, "LongLinkClient ready, bizId=$BIZ_ID")
        return true
    }

    fun start(outputWavPath: String? = null, callback: (String, Boolean) -> Unit) {
        if (isRunning) {
            android.util.Log.w(TAG, "ASR is already running, skip start")
            return
        }

        // When the long link is unavailable, only onStartFailed fires; the result callback is
        // never called.
        if (!initLongLink()) {
            android.util.Log.e(TAG, "LongLinkClient unavailable")
            onStartFailed?.invoke("LongLinkClient unavailable")
            return
        }

        // Drops a client that an earlier stop left unreleased before building a new one.
        asrClient?.release()
        asrClient = null

        val recorderSource = AudioRecorderDataSource2.create(
            REAudioRecorder2(),
            createRecorderParameter(outputWavPath),
            createRecorderListener()
        )
        val longLinkConfig = RealtimeASRConfig(BIZ_ID).apply {
            serviceId = SERVICE_ID
            need_vad = 0
            notifyAudioVolume = true
            slice_duration = 80
        }

        // 监听数据源状态与识别结果
        var dataSourceStartCount = 0
        // The start counter lets the first volume update after a start be skipped if it reads -96
        // dB or lower.
        val resultListener = object : IRealtimeASRResultListener {
            override fun onDataSourceStart() {
                dataSourceStartCount++
                android.util.Log.d(TAG, "ASR data source started")
            }

            override fun onDataSourceStop() {
                dataSourceStartCount = 0
                android.util.Log.d(TAG, "ASR data source stopped")
            }

            override fun onDataSourceUpdateAudioInfo(info: AudioInfo) {
                val db = info.getVolumeDb()
                // Trace: onDataSourceStart raises the count from 0 to 1. A first update at -96 is
                // dropped and the count becomes 2, so every later update is forwarded.
                // onDataSourceStop resets the count to 0.
                val isFirstStart = dataSourceStartCount == 1 && db <= -96.0f
                if (!isFirstStart) {
                    onAmplitudeUpdate?.invoke(db)
                }
                dataSourceStartCount++
            }

            override fun onHandShakeResponse(response: HandShakeResult) {
                android.util.Log.d(TAG, "ASR handshake response: $response")
            }

            override fun onSuccess(recognizeResult: RecognizeResult) {
                val transcript = recognizeResult.getTranscript()
                // Results with no transcript or no voice text are dropped without telling the
                // caller.
                val text = transcript?.getVoice_text() ?: return
                val isFinal = recognizeResult.getFinal() == 1
                android.util.Log.d(TAG, "ASR result: text=$text, isFinal=$isFinal")
                callback(text, isFinal)
            }

            override fun onFailure(errorCode: Int, errorInfo: String?) {
                android.util.Log.e(TAG, "ASR failure: code=$errorCode, msg=$errorInfo")
                // A failure reaches the caller as empty, non-final text. isRunning stays true, so
                // stop still has to be called.
                callback("", false)
            }
        }

        // Adapts the recognition client's sends to LongLinkHelper. Every upstream message gets
        // this service id, 3 retries and a timeout of 4000.
        val longLinkClient = object : IXavLongLinkClient {
            private var sendCount = 0

            override fun sendMessage(upMessage: UpMessage, callback: Callback) {
                upMessage.serviceId = SERVICE_ID
                upMessage.retryCount = 3
                upMessage.timeout = 4000

                // Numbers this client's messages from 1 so that failure logs can be matched to a
                // send.
                val messageIndex = ++sendCount
                val wrappedCallback = object : Callback {
                    override fun onFailed(errorCode: Int, errorInfo: String?) {
                        android.util.Log.e(
                            TAG,
                            "LongLink sendMessage #$messageIndex failed: code=$errorCode, info=$errorInfo"
                        )
                        callback.onFailed(errorCode, errorInfo)
                    }

                    override fun onSuccess(result: com.lorvodex.longlink.message.Result) {
                        callback.onSuccess(result)
                    }
                }

                // If the helper refuses the send, the caller's callback gets -1 directly, without
                // the logging wrapper.
                if (!LongLinkHelper.sendMessage(upMessage, wrappedCallback)) {
                    callback.onFailed(-1, "LongLinkClient unavailable")
                }
            }
        }

        // Declared outside the try so that the catch can tell whether construction succeeded.
        var client: RealtimeASRClient? = null
        try {
            client = RealtimeASRClient(
                longLinkConfig, longLinkClient, recorderSource, resultListener, RealtimeASRMessageManager
            )
            val startResult = client.start()
            // Any nonzero result releases the client and leaves asrClient null and isRunning
            // false, so start can be called again.
            if (startResult == 0) {
                asrClient = client
                isRunning = true
                android.util.Log.d(TAG, "ASR started")
            } else {
                android.util.Log.e(TAG, "ASR start failed: startResult=$startResult")
                client.release()
                onStartFailed?.invoke("start failed: $startResult")
            }
        } catch (e: Exception) {
            android.util.Log.e(TAG, "ASR start failed: ${e.message}", e)
            // A client that was built is released; otherwise the recorder source is released
            // directly.
            client?.release()
            if (client == null) recorderSource.release()
            // An exception leaves the same state as a nonzero result: nothing kept and nothing
            // running.
            onStartFailed?.invoke("exception: ${e.message}")
        }
    }

    fun stop() {
        // Does nothing if no session is running. isRunning is cleared even when stopping throws.
        if (!isRunning) return
        try {
            asrClient?.stop()
            android.util.Log.d(TAG, "ASR stopped")
        } catch (e: Exception) {
            android.util.Log.e(TAG, "ASR stop error: ${e.message}", e)
        }
        isRunning = false
    }

    fun release() {
        // Stops first. The client is released even if stop was skipped or failed, and a repeat
        // call finds asrClient null.
        stop()
        try {
            asrClient?.release()
        } catch (e: Exception) {
            android.util.Log.e(TAG, "ASR release error: ${e.message}", e)
        }
        asrClient = null
        android.util.Log.d(TAG, "ASR released")
    }

    /**
     * Reports the isRunning flag, which is set once start succeeds, not the recorder's own state.
     */
    fun isRecording(): Boolean = isRunning
}
