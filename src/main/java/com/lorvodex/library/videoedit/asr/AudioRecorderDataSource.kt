/*
 * Turns an audio recorder's push-style callbacks into a pull-style PCM buffer. start() prepares
 * the recorder for 16000 Hz mono with sample format 1 and registers a listener that appends each
 * matching chunk to a byte array. read() copies bytes from the front of that array and drops them.
 * The array has its own lock because the listener and the readers can run on different threads,
 * while start, stop and release share the instance monitor. isRunning follows only the recorder's
 * started and stopped callbacks, not start()'s return value.
 */
package com.lorvodex.library.videoedit.asr

import com.lorvodex.xhs.log.XHSLog as Logger2
import com.lorvodex.library.videoedit.audiorecord.IXavAudioRecorder
import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import java.util.concurrent.atomic.AtomicBoolean

class AudioRecorderDataSource(private val mAudioRecorder: IXavAudioRecorder) : IPCMDataSource {

    companion object {
        private const val TAG = "AudioRecorderDataSource"
    }

    /**
     * Pending bytes, oldest first; replaced rather than mutated on every append or read, always
     * under mDataLock.
     */
    private var mData = byteArrayOf()
    private val mDataLock = Object()
    private val isRecording = AtomicBoolean(false)

    override fun availableLength(): Int {
        return synchronized(mDataLock) {
            mData.size
        }
    }

    override fun isRunning(): Boolean {
        return isRecording.get()
    }

    /**
     * Returns -1 when length exceeds the destination size; otherwise copies min(length, available)
     * bytes and returns that count. For example, length 3200 with 1000 bytes buffered returns 1000
     * and empties the buffer, and an empty buffer returns 0.
     */
    override fun read(data: ByteArray, length: Int): Int {
        synchronized(mDataLock) {
            val availableLength = mData.size
            var readLength = length
            if (length <= data.size) {
                if (availableLength < length) {
                    readLength = availableLength
                }
                System.arraycopy(mData, 0, data, 0, 0 + readLength)
                mData = mData.copyOfRange(readLength, mData.size)
            } else {
                Logger2.e(TAG, "Invalid length: $length, dstArrayLength: ${data.size}")
                return -1
            }
            return readLength
        }
    }

    @Synchronized
    override fun release() {
        mAudioRecorder.release()
    }

    override fun setBizId(bizId: String) {
        mAudioRecorder.setBizId(bizId)
    }

    @Synchronized
    override fun start(): Int {
        val params = REAudioRecorderParameter().apply {
            mSampleRate = 16000
            mChannelCount = 1
            mSampleFormat = 1
        }
        val recorderListener = object : IXavAudioRecorderListener {
            override fun notifyAudioRecordStarted() {
                isRecording.set(true)
            }

            override fun notifyAudioRecordDataArrived(
                data: ByteArray?,
                length: Int,
                numChannels: Int,
                sampleFormat: Int,
                sampleRate: Int
            ) {
                // Chunks that do not match the requested format are logged and dropped, so the
                // buffer holds only one format.
                if (numChannels != 1 || sampleRate != 16000 || sampleFormat != 1) {
                    Logger2.e(
                        TAG,
                        "Invalid audio data format. numChannels: $numChannels, sampleRate: $sampleRate, sampleFormat: $sampleFormat"
                    )
                    return
                }
                synchronized(mDataLock) {
                    // The length argument is ignored and the whole array is appended; a null array
                    // throws here.
                    mData = mData + data!!
                }
            }

            override fun notifyAudioRecordStopped() {
                isRecording.set(false)
            }
        }
        // The listener is built before the validity check, but an invalid recorder is neither
        // prepared nor started.
        if (!mAudioRecorder.isValid()) {
            return -1
        }
        mAudioRecorder.prepare(params, recorderListener)
        return mAudioRecorder.start()
    }

    @Synchronized
    override fun stop() {
        if (!mAudioRecorder.isValid()) {
            return
        }
        mAudioRecorder.stop()
    }
}
