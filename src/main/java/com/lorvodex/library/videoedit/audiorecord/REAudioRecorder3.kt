/*
 * Captures microphone audio with Android's AudioRecord and feeds every captured chunk to a native
 * recorder object, addressed by a handle created when the instance is built. prepare turns the
 * parameter's sample format and preset into an AudioRecord configuration and then hands the same
 * parameters to the native side. start begins capture and spawns a thread that reads chunks until
 * the volatile isRecording flag is cleared. stop clears the flag, stops AudioRecord, waits briefly
 * for the thread and saves timing figures for getPerfSnapshot. Calls are expected in the order
 * prepare, then start/stop pairs, then release; after release the handle is zero and the public
 * methods return early.
 */
package com.lorvodex.library.videoedit.audiorecord

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

import com.lorvodex.configcenter.Config
import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot
import com.lorvodex.xhs.log.XHSLog

class REAudioRecorder3 : IXavAudioRecorder, IXavAudioRecorderPerfProvider {
    private val TAG = "REAudioRecorder3"

    /**
     * Native object handle; zero means not created or already released, and isValid checks only
     * this.
     */
    private var mHandle: Long = 0
    private var mRecorderParams: REAudioRecorderParameter? = null
    private var mListener: IXavAudioRecorderListener? = null

    /**
     * Volatile because callers write it under the instance lock while the recording thread reads
     * it without locking; clearing it is what ends the read loop.
     */
    @Volatile
    private var isRecording = false
    /**
     * Set only after both AudioRecord setup and nativePrepare succeed, and cleared by release.
     */
    private var isPrepared = false
    private var recordingThread: Thread? = null

    private var audioRecord: AudioRecord? = null
    private var mBufferSize = 0
    private var mSampleRate = 44100
    private var mChannelCount = 2
    private var mAudioFormat = AudioFormat.ENCODING_PCM_16BIT
    /**
     * Bytes in one sample of one channel, forwarded to native with every chunk alongside the rate
     * and channel count.
     */
    private var mBytesPerSample = 2

    private var mStartTimeNanos: Long = 0
    /**
     * Written by the recording thread on the first positive read and reset to 0 in stop, so each
     * session measures its own first-data delay.
     */
    private var mFirstAudioDataTimeNanos: Long = 0

    // 性能快照用：保存 start 全局次数以及 start 到 stop 的耗时（毫秒）
    private var mGlobalStartCount = 0
    /**
     * Copies taken in stop, so a snapshot reports the last finished session; -1 means never
     * measured.
     */
    private var mSavedGlobalStartCount = 0
    private var mSavedStartCostMs: Long = -1
    // 性能快照用：保存 startRecording -> 获得首包音频数据 的耗时（毫秒）
    private var mSavedFirstAudioCostMs: Long = -1

    init {
        mHandle = nativeCreateAudioRecorder3()
    }

    override fun setBizId(id: String) {}

    @Synchronized
    override fun isValid(): Boolean {
        return mHandle != 0L
    }

    @Synchronized
    override fun prepare(parameter: REAudioRecorderParameter, listener: IXavAudioRecorderListener): Int {
        if (!isValid()) {
            Log.e(TAG, "prepare failed: not valid")
            return -1
        }
        // A non-negative integer string from config overrides the caller's preset by mutating the
        // passed parameter object. For example, "3" selects VOICE_RECOGNITION. An empty value
        // leaves the preset alone, and a negative or non-numeric value is logged or skipped.
        var preset = Config.getValueJustOnceNotNullByType("lattice_record_preset", String::class.java, "")
        if (preset.isNotEmpty()) {
            XHSLog.d("lattice", "lattice_record_preset: $preset")
            try {
                val value = preset.toInt()
                if (value >= 0) {
                    parameter.mRecordPreset = value
                    XHSLog.d("lattice", "force preset: $value")
                }
            } catch (e: NumberFormatException) {
                XHSLog.e("lattice", "invalid: $preset")
            }
        }
        mRecorderParams = parameter
        mListener = listener

        mSampleRate = parameter.mSampleRate
        mChannelCount = parameter.mChannelCount
        // Both mappings must agree: 3 is float, 2 is 32-bit and 1 is 16-bit, each with its byte
        // width; 0 maps to 1 byte at 8-bit. Any unknown code falls back to 16-bit at 2 bytes.
        mBytesPerSample = when (parameter.mSampleFormat) {
            3 -> 4
            2 -> 4
            1 -> 2
            0 -> 1
            else -> 2
        }
        mAudioFormat = when (parameter.mSampleFormat) {
            3 -> AudioFormat.ENCODING_PCM_FLOAT
            2 -> AudioFormat.ENCODING_PCM_32BIT
            1 -> AudioFormat.ENCODING_PCM_16BIT
            0 -> AudioFormat.ENCODING_PCM_8BIT
            else -> AudioFormat.ENCODING_PCM_16BIT
        }

        var ret = initAudioRecord(parameter)
        if (ret != 0) {
            Log.e(TAG, "initAudioRecord failed: $ret")
            return ret
        }

        // If native prepare fails, the AudioRecord just built is released so no half-prepared
        // recorder is left.
        ret = nativePrepare(mHandle, parameter, listener)
        if (ret != 0) {
            Log.e(TAG, "nativePrepare failed: $ret")
            releaseAudioRecord()
            return ret
        }

        isPrepared = true
        return 0
    }

    @Synchronized
    override fun release() {
        if (!isValid()) return

        // Stopping first ends the read thread before the AudioRecord and native object it uses are
        // freed.
        stop()

        releaseAudioRecord()

        nativeDestroy(mHandle)
        mHandle = 0
        isPrepared = false
        mListener = null
        mRecorderParams = null
    }

    @Synchronized
    override fun start(): Int {
        if (!isValid()) {
            Log.e(TAG, "start failed: not valid")
            return -1
        }
        if (!isPrepared) {
            Log.e(TAG, "start failed: not prepared")
            return -1
        }
        // A repeated start is a no-op that still reports success.
        if (isRecording) {
            Log.w(TAG, "already recording")
            return 0
        }
        try {
            audioRecord?.startRecording()
            // The state is checked after startRecording; if it is not RECORDING, the call returns
            // -1 and isRecording stays false.
            if (audioRecord?.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                Log.e(TAG, "AudioRecord startRecording failed")
                return -1
            }

            // The flag is set before the thread starts, so the loop's first check sees true.
            isRecording = true
            mStartTimeNanos = System.nanoTime()
            mGlobalStartCount++

            startRecordingThread()
            nativeNotifyRecordingStarted(mHandle)
        } catch (e: IllegalStateException) {
            Log.e(TAG, "IllegalStateException: ${e.message}")
            return -1
        }
        return 0
    }

    @Synchronized
    override fun stop() {
        if (!isValid()) return
        if (!isRecording) return

        // Example: started at 5,000,000,000 ns and stopped at 7,500,000,000 ns gives 2500 ms;
        // first data at 5,040,000,000 ns gives 40 ms.
        if (mStartTimeNanos > 0) {
            val durationNanos = System.nanoTime() - mStartTimeNanos
            mSavedStartCostMs = durationNanos / 1000000
        }
        if (mStartTimeNanos > 0 && mFirstAudioDataTimeNanos > 0) {
            mSavedFirstAudioCostMs = (mFirstAudioDataTimeNanos - mStartTimeNanos) / 1000000
        }
        mSavedGlobalStartCount = mGlobalStartCount

        // The flag is cleared before AudioRecord.stop, so that once the pending read returns, the
        // loop exits.
        isRecording = false

        try {
            audioRecord?.stop()
        } catch (e: IllegalStateException) {
            Log.e(TAG, "stop: IllegalStateException: ${e.message}")
        }

        recordingThread?.let { thread ->
            try {
                // Waits at most 1000 ms for the read thread.
                thread.join(1000)
            } catch (e: InterruptedException) {
                Log.e(TAG, "Interrupted while waiting for recording thread")
            }
        }
        recordingThread = null
        mFirstAudioDataTimeNanos = 0

        nativeNotifyRecordingStopped(mHandle)
    }

    private fun initAudioRecord(parameter: REAudioRecorderParameter): Int {
        // A channel count of exactly 1 gives mono, and any other value gives stereo.
        val channelConfig = if (parameter.mChannelCount == 1) {
            AudioFormat.CHANNEL_IN_MONO
        } else {
            AudioFormat.CHANNEL_IN_STEREO
        }

        val minBufferSize = AudioRecord.getMinBufferSize(mSampleRate, channelConfig, mAudioFormat)
        // Either error code from getMinBufferSize makes prepare fail with -1.
        if (minBufferSize == AudioRecord.ERROR_BAD_VALUE || minBufferSize == AudioRecord.ERROR) {
            Log.e(TAG, "Invalid minBufferSize: $minBufferSize")
            return -1
        }

        // Four times the minimum, and also the chunk size the thread reads each pass; for example,
        // a minimum of 3528 gives 14112 bytes.
        mBufferSize = minBufferSize * 4

        try {
            // Presets 0 to 5 choose a capture source, and anything else uses VOICE_RECOGNITION.
            val audioSource = when (parameter.mRecordPreset) {
                0 -> MediaRecorder.AudioSource.VOICE_PERFORMANCE
                1 -> MediaRecorder.AudioSource.MIC
                2 -> MediaRecorder.AudioSource.CAMCORDER
                3 -> MediaRecorder.AudioSource.VOICE_RECOGNITION
                4 -> MediaRecorder.AudioSource.VOICE_COMMUNICATION
                5 -> MediaRecorder.AudioSource.UNPROCESSED
                else -> MediaRecorder.AudioSource.VOICE_RECOGNITION
            }

            audioRecord = AudioRecord(
                audioSource,
                mSampleRate,
                channelConfig,
                mAudioFormat,
                mBufferSize
            )

            // Construction can finish without throwing but leave the recorder uninitialized; that
            // case is released and reported as -1.
            if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                Log.e(TAG, "AudioRecord initialization failed")
                releaseAudioRecord()
                return -1
            }

            Log.d(TAG, "AudioRecord initialized: sampleRate=$mSampleRate, channelCount=$mChannelCount, bufferSize=$mBufferSize, audioSource=$audioSource")
        } catch (e: SecurityException) {
            Log.e(TAG, "SecurityException: ${e.message}")
            return -1
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "IllegalArgumentException: ${e.message}")
            return -1
        }

        return 0
    }

    /**
     * Failures while releasing are only logged, and the reference is cleared either way, so later
     * null-safe calls skip it.
     */
    private fun releaseAudioRecord() {
        try {
            audioRecord?.release()
        } catch (e: Exception) {
            Log.e(TAG, "Error releasing AudioRecord: ${e.message}")
        }
        audioRecord = null
    }

    private fun startRecordingThread() {
        // A new thread is made on every start and runs the companion function with this instance.
        recordingThread = Thread { runRecordingThread(this) }
        recordingThread?.start()
    }

    companion object {
        @JvmStatic
        fun runRecordingThread(share: REAudioRecorder3) {
            // The buffer size is read once when the thread starts, so a later prepare does not
            // resize this session's buffers.
            val bufferSize = share.mBufferSize
            if (bufferSize <= 0) {
                Log.e(share.TAG, "Invalid buffer size: $bufferSize")
                return
            }

            val audioData = ByteArray(bufferSize)
            // Float reads land in floatData and are copied into audioData through floatView.
            val floatData = FloatArray(bufferSize / 4)
            val floatView = ByteBuffer.wrap(audioData).order(ByteOrder.nativeOrder()).asFloatBuffer()
            Log.d(share.TAG, "Recording thread started")

            while (share.isRecording) {
                try {
                    val readResult = if (share.mAudioFormat == AudioFormat.ENCODING_PCM_FLOAT) {
                        readFloatAsBytes(share, floatData, floatView)
                    } else {
                        // A missing AudioRecord yields -1, which ends the loop below.
                        share.audioRecord?.read(audioData, 0, bufferSize) ?: -1
                    }

                    // readResult is a byte count; a zero-length read is skipped and retried.
                    if (readResult > 0) {
                        if (share.mFirstAudioDataTimeNanos == 0L) {
                            share.mFirstAudioDataTimeNanos = System.nanoTime()
                        }

                        // The same audioData array is overwritten by the next read in this loop.
                        share.nativeOnAudioDataArrived(
                            share.mHandle,
                            audioData,
                            readResult,
                            share.mSampleRate,
                            share.mChannelCount,
                            share.mBytesPerSample
                        )
                    } else if (readResult < 0) {
                        // A negative value is an AudioRecord error code; the thread exits while
                        // isRecording may still be true.
                        Log.e(share.TAG, "AudioRecord read error: $readResult")
                        break
                    }
                } catch (e: Exception) {
                    // Exceptions are logged only while still recording, so errors caused by
                    // stopping stay silent, and the loop keeps going.
                    if (share.isRecording) {
                        Log.e(share.TAG, "Error reading audio: ${e.message}")
                    }
                }
            }
            Log.d(share.TAG, "Recording thread stopped")
        }

        /**
         * Does a blocking float read and writes the floats into the byte array in native byte
         * order through the view. It returns bytes rather than samples; for example, 1000 floats
         * gives 4000. clear() rewinds the view so every chunk starts at byte 0.
         */
        private fun readFloatAsBytes(share: REAudioRecorder3, floatData: FloatArray, floatView: FloatBuffer): Int {
            val count = share.audioRecord?.read(floatData, 0, floatData.size, AudioRecord.READ_BLOCKING) ?: -1
            if (count <= 0) return count
            floatView.clear()
            floatView.put(floatData, 0, count)
            return count * 4
        }
    }

    /**
     * Reports only the values saved at the last stop, plus the current preset, or -1 if there are
     * no parameters. Costs that are not positive leave the snapshot's own defaults.
     */
    override fun getPerfSnapshot(): REAudioSourcePerfSnapshot? {
        if (!isValid()) {
            return null
        }
        val snap = REAudioSourcePerfSnapshot()
        snap.nativeRecorderPreset = mRecorderParams?.mRecordPreset ?: -1
        if (mSavedStartCostMs > 0) {
            snap.nativeRecorderStartCostMs = mSavedStartCostMs
        }
        if (mSavedFirstAudioCostMs > 0) {
            snap.nativeRecorderStartToGetFirstAudioCostMs = mSavedFirstAudioCostMs
        }
        snap.nativeRecorderGlobalStartCount = mSavedGlobalStartCount
        return snap
    }

    /**
     * JNI entry points; every call after creation passes mHandle.
     */
    private external fun nativeCreateAudioRecorder3(): Long
    private external fun nativeDestroy(handle: Long)
    private external fun nativePrepare(handle: Long, parameters: REAudioRecorderParameter, listener: IXavAudioRecorderListener): Int
    private external fun nativeNotifyRecordingStarted(handle: Long)
    private external fun nativeNotifyRecordingStopped(handle: Long)
    private external fun nativeOnAudioDataArrived(
        handle: Long,
        audioData: ByteArray,
        dataSize: Int,
        sampleRate: Int,
        channelCount: Int,
        bytesPerSample: Int
    )
}
