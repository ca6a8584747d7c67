/*
 * Data holder pairing a float volume reading with an optional float array of FFT magnitudes.
 */
package com.lorvodex.library.videoedit.asr

data class AudioInfo(
    val volumeDb: Float,
    val fftMagnitudeDb: FloatArray?
)
