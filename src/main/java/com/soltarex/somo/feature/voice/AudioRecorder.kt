/*
 * Records microphone audio to an AAC file in the app's cache with MediaRecorder, and can
 * separately stream mel spectrum frames read from an AudioRecord on a background thread. The file
 * path follows start() → stop() → release(). The private state and the recorder field together
 * track whether a recording is active. The spectrum path is controlled by a volatile flag that the
 * worker loop polls. stopSpectrumCapture() clears that flag, stops the AudioRecord, joins the
 * thread and then releases the AudioRecord. The two paths share only the sample rate and the cache
 * context, so either can run without the other.
 */
package com.soltarex.somo.feature.voice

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
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * 基于 [MediaRecorder] 的音频录制器。
 *
 * 支持两种使用方式：
 * 1. 单次录制：start() → stop() → getOutputFile()
 * 2. 持续频谱采集：startSpectrumCapture(onSpectrum) → stopSpectrumCapture()
 *
 * 录音文件保存于: ${context.cacheDir}/voice_records/voice_<timestamp>.aac
 * 该目录位于私有缓存，无需额外权限。
 */
class AudioRecorder(private val context: Context) {

    /**
     * Only start() moves the state to RECORDING; stop() and release() move it back to IDLE.
     */
    enum class State { IDLE, RECORDING }

    /** 当前录音状态 */
    private var state: State = State.IDLE

    /** 当前录音文件绝对路径，仅在 RECORDING / IDLE 且录音完成后有效 */
    var outputFile: String = ""
        private set

    /**
     * Set during start() and kept after stop(), because stop() does not release it;
     * releaseRecorder() frees it.
     */
    private var recorder: MediaRecorder? = null

    private var spectrumThread: Thread? = null
    private var spectrumRecord: AudioRecord? = null
    /**
     * Volatile because the caller's thread writes it and the SpectrumCapture thread reads it on
     * every loop pass.
     */
    @Volatile
    private var spectrumRunning = false

    /** 录音回调 */
    var callback: Callback? = null

    interface Callback {
        fun onError(message: String) {}
    }

    /** 是否正在录音 */
    val isRecording: Boolean
        get() = state == State.RECORDING

    /**
     * 启动录音。若已在录音中调用会忽略。
     *
     * 注意：调用前必须确保 RECORD_AUDIO 权限已授予，否则 [MediaRecorder.prepare]
     * 会抛异常导致录音失败。
     */
    fun start() {
        if (state == State.RECORDING) {
            Log.w(TAG, "already recording, ignore start()")
            return
        }

        try {
            val dir = File(context.cacheDir, DIR_NAME).apply {
                if (!exists()) mkdirs()
            }
            val file = File(dir, "voice_${System.currentTimeMillis()}.aac")
            outputFile = file.absolutePath
            // Frees any recorder kept from a previous stop() before a new one is built, so two
            // MediaRecorder instances never coexist.
            releaseRecorder()

            // Assigning recorder inside also() means that, if prepare() or start() throws, the
            // catch blocks can still release the half-built instance. The setters run in the order
            // MediaRecorder requires: source, format, encoder, then file, then prepare before
            // start.
            val mr = createMediaRecorder().also { recorder = it }.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioSamplingRate(SAMPLE_RATE)
                setAudioEncodingBitRate(128_000)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            recorder = mr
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

    /**
     * 停止录音。
     */
    fun stop() {
        // A stop without an active recording is a no-op, so calling it twice is harmless.
        if (state != State.RECORDING) return

        try {
            recorder?.stop()
            Log.d(TAG, "recording stopped, file=$outputFile")
        } catch (e: IllegalStateException) {
            Log.e(TAG, "stop recording failed: ${e.message}")
            // A failed stop usually leaves an unusable file, so it is deleted and outputFile is
            // reset to empty.
            deleteOutputFile()
        } catch (e: RuntimeException) {
            Log.e(TAG, "stop recording runtime error: ${e.message}")
            deleteOutputFile()
        }
        // State returns to IDLE even when stop() failed. The recorder instance is freed by
        // release() or the next start().
        state = State.IDLE
    }

    /**
     * 释放录音器实例。
     */
    fun release() {
        releaseRecorder()
        state = State.IDLE
    }

    // ── 频谱采集（持续输出 mel 频谱数据）─────────────────────

    /**
     * 启动频谱采集。在子线程中持续读 PCM → FFT → Mel → 回调。
     *
     * 不影响 MediaRecorder 的录音逻辑。
     *
     * @param onSpectrum 回调 mel 频带数据，范围 [0, 1]
     */
    fun startSpectrumCapture(onSpectrum: (FloatArray) -> Unit) {
        if (spectrumRunning) return
        spectrumRunning = true

        val bufferSize = AudioRecord.getMinBufferSize(
            SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT,
        ).coerceAtLeast(FFT_SIZE * 2) // 至少 1024bytes 即 512 个 PCM_16BIT 样本

        @Suppress("MissingPermission") // 调用方需确保 RECORD_AUDIO 已授权
        val ar = AudioRecord(
            MediaRecorder.AudioSource.VOICE_RECOGNITION,
            SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, bufferSize,
        )
        // Clearing the flag on init failure lets a later call retry instead of being blocked by
        // the guard at the top.
        if (ar.state != AudioRecord.STATE_INITIALIZED) {
            Log.w(TAG, "AudioRecord init failed")
            ar.release()
            spectrumRunning = false
            return
        }
        ar.startRecording()
        spectrumRecord = ar

        val melBank = MelFilterBank(fftSize = FFT_SIZE, sampleRate = SAMPLE_RATE, numBands = NUM_BANDS)
        // These buffers are allocated once and reused for every frame; only the worker thread
        // touches them after start.
        val pcm = ShortArray(FFT_SIZE)
        val windowed = FloatArray(FFT_SIZE)
        val imag = FloatArray(FFT_SIZE)
        val power = FloatArray(FFT_SIZE / 2)

        spectrumThread = Thread({
            while (spectrumRunning) {
                var read = 0
                // Fills exactly 512 samples, which at 44100 Hz is about 11.6 ms of audio per
                // frame.
                while (read < FFT_SIZE) {
                    // 采集停止后 spectrumRecord 为 null，按读到 0 处理
                    val n = spectrumRecord?.read(pcm, read, FFT_SIZE - read) ?: 0
                    if (n <= 0) break
                    read += n
                }
                // A short read, including the 0 returned after capture stops, discards the partial
                // frame; the outer loop then rechecks the flag.
                if (read < FFT_SIZE) continue

                Fft.applyHanningWindow(pcm, 0, windowed)
                // The input is real, so the imaginary buffer is zeroed; after the call, windowed
                // and imag are read as real and imaginary parts.
                java.util.Arrays.fill(imag, 0f)
                Fft.fft(windowed, imag)

                // Only the first 256 bins (FFT_SIZE / 2) are used, and each holds the magnitude
                // sqrt(re² + im²) rather than its square.
                for (i in power.indices) {
                    power[i] = sqrt(imag[i] * imag[i] + windowed[i] * windowed[i])
                }

                val mel = melBank.apply(power)
                val lin = logNormalize(mel)
                // The callback runs on the SpectrumCapture thread, not on the caller's thread.
                onSpectrum(lin)
            }
        }, "SpectrumCapture")
        spectrumThread!!.start()
    }

    /**
     * 停止频谱采集。
     */
    fun stopSpectrumCapture() {
        // The flag is cleared first so the loop exits, and stop() ends any blocked read. The
        // thread is joined before the AudioRecord is released.
        spectrumRunning = false
        spectrumRecord?.apply {
            try { stop() } catch (_: Exception) {}
        }
        spectrumThread?.let { t ->
            if (t !== Thread.currentThread()) t.join()
        }
        spectrumRecord?.apply {
            try { release() } catch (_: Exception) {}
        }
        spectrumRecord = null
        spectrumThread = null
    }

    /**
     * 当前录音实时最大振幅，未在录音时返回 0。
     */
    val maxAmplitude: Int
        get() = if (isRecording) {
            // Returns 0 instead of throwing if the recorder is in a state where the amplitude
            // query is illegal.
            try { recorder?.maxAmplitude ?: 0 } catch (_: IllegalStateException) { 0 }
        } else 0

    // ── 内部工具 ─────────────────────────────────────────────────────

    @Suppress("DEPRECATION")
    private fun createMediaRecorder(): MediaRecorder {
        // From Android 12 (API 31) the constructor takes a Context; older versions use the
        // deprecated no-argument form.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }
    }

    private fun releaseRecorder() {
        try {
            recorder?.release()
        } catch (_: Exception) {
            // release 阶段异常忽略
        }
        recorder = null
    }

    private fun deleteOutputFile() {
        if (outputFile.isNotEmpty()) {
            val file = File(outputFile)
            if (file.exists()) file.delete()
        }
        outputFile = ""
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
         * 幅值线性 → 对数归一化。
         *
         * 公式: x = log10(1 + amp) / LOG_REF，结果限制在 [0, 1]
         */
        private const val LOG_REF = 0.6f

        /**
         * Each band becomes log10(band + 1) / 0.6, clamped to [0, 1]. For example, band 0 → 0,
         * band 1 → 0.301 / 0.6 ≈ 0.50, and any band at or above about 2.98 saturates to 1.
         */
        private fun logNormalize(bands: FloatArray): FloatArray {
            return FloatArray(bands.size) { i ->
                (log10(bands[i] + 1f) / LOG_REF).coerceIn(0f, 1f)
            }
        }
    }
}
