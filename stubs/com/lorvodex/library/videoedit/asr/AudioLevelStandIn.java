/*
 * Stand-in for the volume meter of the native ASR engine (libares; RealtimeASRClient's external
 * nativeCalculateAverageDBFromAudioData, which no registry serves): the average level of one slice
 * of 16-bit little-endian PCM in dBFS, from its RMS; silence (or an empty slice) is -96 dB, the
 * floor of 16-bit audio.
 */
package com.lorvodex.library.videoedit.asr;

public final class AudioLevelStandIn {

    private AudioLevelStandIn() {
    }

    public static float averageDb(byte[] pcm) {
        int samples = pcm == null ? 0 : pcm.length / 2;
        if (samples == 0) return -96f;
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            int s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) s * s;
        }
        double rms = Math.sqrt(sum / samples) / 32768.0;
        if (rms <= 0) return -96f;
        return (float) Math.max(-96.0, 20 * Math.log10(rms));
    }
}
