/*
 * Records microphone audio into an AAC file under the app cache with MediaRecorder, and separately
 * streams normalized mel-band frames from a raw AudioRecord on a worker thread. The file path runs
 * start, then stop or release, guarded by state; start failures reach callback and a failed stop
 * deletes the partial file. The spectrum path reads 512-sample PCM blocks, windows them, runs an
 * FFT, takes magnitudes, folds them into 40 mel bands, log-normalizes them and hands each frame to
 * onFrame. stopSpectrumCapture ends that loop by clearing spectrumRecord, which the worker checks
 * under the record's lock.
 */
package com.soltarex.somo.feature.settings2

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Build
import android.util.Log

import com.soltarex.somo.feature.voice.widget.Fft
import com.soltarex.somo.feature.voice.widget.MelFilterBank

import java.io.File
import java.io.IOException

import kotlin.math.sqrt

/**
 * Audio recorder.
 * 
 * Captures voice data from the microphone to AAC format, and provides real-time
 * frequency band data.
 */
class AudioRecorder(private val context: Context) {

    /**
     * Non-null only between a start and the matching stop or release.
     */
    private var recorder: MediaRecorder? = null
    private var state = State.IDLE
    /**
     * Set before the recorder is built and kept after a successful stop so callers can read the
     * finished file; a failed stop resets it to an empty string.
     */
    var outputFile: String = ""
        private set

    /**
     * The empty default body lets implementers leave onError out.
     */
    interface Callback {
        fun onError(message: String) {}
    }

    var callback: Callback? = null

    val isRecording: Boolean get() = state == State.RECORDING

    /**
     * MediaRecorder reports the peak since its previous call, so polling readers get per-interval
     * peaks; 0 when idle or when the recorder throws.
     */
    val maxAmplitude: Int
        get() = if (isRecording) {
            try {
                recorder?.maxAmplitude ?: 0
            } catch (_: IllegalStateException) {
                0
            }
        } else {
            0
        }

    fun start() {
        // A second start would otherwise open another MediaRecorder and orphan the first.
        if (state == State.RECORDING) {
            Log.w(TAG, "already recording, ignore start()")
            return
        }

        try {
            val dir = File(context.cacheDir, DIR_NAME)
            if (!dir.exists()) dir.mkdirs()

            // A millisecond timestamp gives each recording its own file name.
            val file = File(dir, "voice_${System.currentTimeMillis()}.aac")
            outputFile = file.absolutePath

            val mediaRecorder = createMediaRecorder()
            // Stored before configuration so the catch blocks can release it if any call below
            // throws.
            recorder = mediaRecorder
            // MediaRecorder requires this order: source, output format, encoder and its
            // parameters, file, prepare, start; a wrong order throws IllegalStateException.
            mediaRecorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(SAMPLE_RATE)
                setAudioEncodingBitRate(128_000)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }

            // Reached only if every call above succeeded, so a failed start leaves the state IDLE.
            state = State.RECORDING
            Log.d(TAG, "recording started, file=${file.absolutePath}")
        } catch (e: IOException) {
            Log.e(TAG, "start recording failed: ${e.message}")
            releaseRecorder()
            callback?.onError("录音启动失败")
        } catch (e: IllegalStateException) {
            Log.e(TAG, "start recording illegal state: ${e.message}")
            releaseRecorder()
            callback?.onError("录音启动失败")
        }
    }

    fun stop() {
        if (state != State.RECORDING) return

        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when stop follows start almost at once; that file is then deleted.
            recorder?.stop()
            Log.d(TAG, "recording stopped, file=$outputFile")
        } catch (e: IllegalStateException) {
            Log.e(TAG, "stop recording failed: ${e.message}")
            deleteOutputFile()
        } catch (e: RuntimeException) {
            Log.e(TAG, "stop recording runtime error: ${e.message}")
            deleteOutputFile()
        }

        // Runs on both the success and the failure path.
        releaseRecorder()
        state = State.IDLE
    }

    // ===================================================================
    // 频谱数据采集 —— AudioRecord → Mel 频带 → 回调
    // ===================================================================

    @Volatile
    private var spectrumRecord: AudioRecord? = null
    /**
     * Written by the caller's thread in stopSpectrumCapture and read by the worker loop, hence
     * volatile.
     */
    @Volatile
    private var spectrumRunning = false
    private var spectrumThread: Thread? = null

    /**
     * 启动频谱采集。每个音频帧回调 [onFrame] 输出 log-normalized Mel 频带值。
     * 回调运行在音频工作线程上。
     */
    fun startSpectrumCapture(onFrame: (FloatArray) -> Unit) {
        // The flag is raised before the record is built and lowered again if initialization fails,
        // so a later call can retry.
        if (spectrumRunning) return
        spectrumRunning = true

        val bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE,
            CHANNEL_CONFIG,
            AUDIO_FORMAT,
        )
        // At least 1024 bytes, one full block of 512 16-bit samples.
        val size = if (bufferSize >= FFT_SIZE * 2) bufferSize else FFT_SIZE * 2
        val ar = AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            SAMPLE_RATE,
            CHANNEL_CONFIG,
            AUDIO_FORMAT,
            size,
        )

        if (ar.state != AudioRecord.STATE_INITIALIZED) {
            Log.w(TAG, "AudioRecord init failed")
            ar.release()
            spectrumRunning = false
            return
        }

        ar.startRecording()

        // All buffers are allocated once and reused for every frame by the worker only.
        spectrumRecord = ar
        val filterBank = MelFilterBank(FFT_SIZE, SAMPLE_RATE, NUM_BANDS)
        val shortBuf = ShortArray(FFT_SIZE)
        val windowed = FloatArray(FFT_SIZE)
        val imagInit = FloatArray(FFT_SIZE)
        val magnitude = FloatArray(FFT_SIZE / 2)

        spectrumThread = Thread(
            {
                // The identity check also ends this loop if a newer capture has replaced the
                // record after a stop and restart.
                while (spectrumRunning && spectrumRecord === ar) {
                    // 收满 FFT_SIZE 个样本
                    var totalRead = 0
                    while (totalRead < FFT_SIZE) {
                        // Locking ar and rechecking the field keeps a read from running while
                        // stopSpectrumCapture stops or releases the same record under the same
                        // lock.
                        val read = synchronized(ar) {
                            if (spectrumRecord === ar) ar.read(shortBuf, totalRead, FFT_SIZE - totalRead) else 0
                        }
                        // Zero or a negative error code abandons this block; the incomplete frame
                        // is skipped below and the loop conditions are checked again.
                        if (read <= 0) break
                        totalRead += read
                    }
                    if (totalRead < FFT_SIZE) continue

                    // 窗函数
                    Fft.applyHanningWindow(shortBuf, 0, windowed)

                    // 复数缓冲区与 windowed 等长、虚部全零
                    val real = windowed
                    // Fft.fft transforms in place, so imag must be zeroed each frame before reuse;
                    // afterwards real and imag hold the spectrum.
                    val imag = imagInit
                    imag.fill(0f)
                    Fft.fft(real, imag)

                    // 幅度谱
                    for (i in 0 until FFT_SIZE / 2) {
                        // Only the first 256 bins are kept; at 44100 Hz each is about 86 Hz wide,
                        // reaching up to 22050 Hz.
                        magnitude[i] = sqrt(real[i] * real[i] + imag[i] * imag[i])
                    }

                    // Mel 滤波
                    val melBands = filterBank.apply(magnitude)

                    // log 归一化
                    val normalized = logNormalize(melBands)
                    // Runs on the SpectrumCapture thread with a fresh 40-value array about every
                    // 11.6 ms (512 samples at 44100 Hz).
                    onFrame(normalized)
                }
            },
            "SpectrumCapture",
        ).also { it.start() }
    }

    /** 停止频谱采集 */
    fun stopSpectrumCapture() {
        // Both fields are cleared before locking, so the worker's next check fails and its loop
        // exits.
        spectrumRunning = false
        val record = spectrumRecord
        spectrumRecord = null
        record?.apply {
            synchronized(this) {
                // Errors are ignored so stop and release both run whatever state the record is in.
                try { stop() } catch (_: Exception) {}
                try { release() } catch (_: Exception) {}
            }
        }
        // The thread is not joined; a frame already past its read may still reach onFrame after
        // this returns.
        spectrumThread = null
    }

    /**
     * Frees only the MediaRecorder; spectrum capture has to be stopped separately.
     */
    fun release() {
        releaseRecorder()
        state = State.IDLE
    }

    private fun createMediaRecorder(): MediaRecorder {
        // From API 31 the context constructor is used; the no-argument one is deprecated there.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
    }

    private fun deleteOutputFile() {
        if (outputFile.isNotEmpty()) {
            File(outputFile).takeIf { it.exists() }?.delete()
            outputFile = ""
        }
    }

    /**
     * Errors from release are swallowed so the field is cleared in every case.
     */
    private fun releaseRecorder() {
        try {
            recorder?.release()
        } catch (_: Exception) {
        }
        recorder = null
    }

    /**
     * Tracks only the MediaRecorder path, not spectrum capture.
     */
    enum class State {
        IDLE,
        RECORDING,
    }

    companion object {
        private const val TAG = "AudioRecorder"
        private const val DIR_NAME = "voice_records"
        private const val SAMPLE_RATE = 44100
        private const val CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO
        private const val AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT
        private const val FFT_SIZE = 512
        private const val NUM_BANDS = 40
        /**
         * A mel value of about 2.98 (10^0.6 minus 1) already maps to 1.0.
         */
        private const val LOG_REF = 0.6f

        /**
         * log 归一化：norm[i] = clamp(log10(melBands[i] + 1) / LOG_REF, 0, 1)
         */
        private fun logNormalize(melBands: FloatArray): FloatArray {
            val result = FloatArray(melBands.size)
            for (i in melBands.indices) {
                val logVal = kotlin.math.log10(melBands[i] + 1f)
                // Examples: 0 gives 0; 1 gives 0.301 / 0.6, about 0.50; 9 gives 1 / 0.6, clamped
                // to 1; values between -1 and 0 give negative logs, clamped to 0.
                result[i] = (logVal / LOG_REF).coerceIn(0f, 1f)
            }
            return result
        }
    }
}
