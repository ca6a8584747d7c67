/*
 * Provides the same pull-style PCM buffer as the recorder-backed source, but is built through
 * create() with caller-supplied recorder parameters and an outer listener. Every recorder callback
 * is forwarded to that listener after the local buffer and running flag are updated. read() copies
 * from the front of a lock-guarded byte array that the data callback appends to. Unlike the other
 * source, start, stop and release are not synchronized on the instance. It also exposes a
 * performance snapshot when the wrapped recorder supports one.
 */
package com.lorvodex.library.videoedit.asr

import android.util.Log
import com.lorvodex.library.videoedit.audiorecord.IXavAudioRecorder
import com.lorvodex.library.videoedit.audiorecord.IXavAudioRecorderPerfProvider
import com.lorvodex.library.videoedit.callback.IXavAudioRecorderListener
import com.lorvodex.library.videoedit.define.REAudioRecorderParameter
import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor is private, so instances come only from create().
 */
class AudioRecorderDataSource2 private constructor(
    private val mAudioRecorder: IXavAudioRecorder,
    private val mParams: REAudioRecorderParameter,
    private val mListener: IXavAudioRecorderListener
) : IPCMDataSource, IPCMDataSourcePerfProvider {

    companion object {
        private const val TAG = "AudioRecorderDataSource"

        @JvmStatic
        fun create(
            recorder: IXavAudioRecorder,
            params: REAudioRecorderParameter,
            listener: IXavAudioRecorderListener
        ) = AudioRecorderDataSource2(recorder, params, listener)
    }

    /**
     * Pending PCM bytes, oldest first, swapped for a new array on every append or read under
     * mDataLock.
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
     * Example: length 640 into a 1024-byte array with 300 bytes buffered copies 300, leaves the
     * buffer empty and returns 300; length 2048 into that same array returns -1 without touching
     * the buffer.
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
                Log.e(TAG, "Invalid length: $length, dstArrayLength: ${data.size}")
                return -1
            }
            return readLength
        }
    }

    override fun release() {
        mAudioRecorder.release()
    }

    override fun setBizId(bizId: String) {
        mAudioRecorder.setBizId(bizId)
    }

    override fun start(): Int {
        val recorderListener = object : IXavAudioRecorderListener {
            override fun notifyAudioRecordStarted() {
                isRecording.set(true)
                mListener.notifyAudioRecordStarted()
            }

            override fun notifyAudioRecordDataArrived(
                data: ByteArray?,
                length: Int,
                numChannels: Int,
                sampleFormat: Int,
                sampleRate: Int
            ) {
                // The check is fixed to 16000 Hz, mono, format 1 regardless of mParams, so a chunk
                // in any other format is dropped and never forwarded to mListener.
                if (numChannels != 1 || sampleRate != 16000 || sampleFormat != 1) {
                    Log.e(
                        TAG,
                        "Invalid audio data format. numChannels: $numChannels, sampleRate: $sampleRate, sampleFormat: $sampleFormat"
                    )
                    return
                }
                synchronized(mDataLock) {
                    // The chunk is appended before mListener is notified, so it is already
                    // readable when the outer listener runs.
                    mData = mData + data!!
                }
                mListener.notifyAudioRecordDataArrived(
                    data,
                    length,
                    numChannels,
                    sampleFormat,
                    sampleRate
                )
            }

            override fun notifyAudioRecordStopped() {
                isRecording.set(false)
                mListener.notifyAudioRecordStopped()
            }

            override fun notifyAudioRecordWriteFailed(file: String?, reason: Int) {
                mListener.notifyAudioRecordWriteFailed(file, reason)
            }

            override fun notifyAudioRecordWriteFinished(file: String?, size: Long) {
                mListener.notifyAudioRecordWriteFinished(file, size)
            }

            override fun notifyAudioRecordWriteProgress(file: String?, size: Long) {
                mListener.notifyAudioRecordWriteProgress(file, size)
            }

            override fun notifyAudioRecordWriteStarted(file: String?) {
                mListener.notifyAudioRecordWriteStarted(file)
            }
        }
        // An invalid recorder returns -1 before prepare, so no callbacks ever reach mListener.
        if (!mAudioRecorder.isValid()) {
            return -1
        }
        mAudioRecorder.prepare(mParams, recorderListener)
        return mAudioRecorder.start()
    }

    override fun stop() {
        if (!mAudioRecorder.isValid()) {
            return
        }
        mAudioRecorder.stop()
    }

    override fun getPerfSnapshot(): REAudioSourcePerfSnapshot? {
        val recorder = mAudioRecorder
        // Yields null when the recorder does not implement the perf provider interface, or when
        // its snapshot is null.
        val provider = if (recorder is IXavAudioRecorderPerfProvider) {
            recorder as IXavAudioRecorderPerfProvider
        } else {
            null
        }
        return provider?.perfSnapshot
    }
}
