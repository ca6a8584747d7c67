/*
 * A mutable settings holder. Only caller is fixed at construction, and every other field has a
 * default plus a getter and setter. RealtimeASRRequestBuilder copies session_id, caller,
 * serviceId, sample_rate, slice_duration and need_vad unchanged into the handshake JSON.
 */
package com.lorvodex.library.videoedit.asr;

import java.util.UUID;

/**
 * One realtime ASR session's settings: the caller (biz id), the long-link service, the audio format,
 * the slice length, voice activity detection, and which audio levels to report. session_id is set
 * anew when a session starts.
 */
public class RealtimeASRConfig {
    private final String caller;
    private String serviceId = "";
    /**
     * Starts as a random UUID string made when the object is built; setSession_id replaces it.
     */
    private String session_id = UUID.randomUUID().toString();
    /**
     * 16000 samples per second by default, the same as REAudioRecorderParameter's default
     * mSampleRate.
     */
    private int sample_rate = 16000;
    /**
     * Default 40; the handshake sends this number as slice_duration.
     */
    private int slice_duration = 40;
    /**
     * Kept as an int and sent as need_vad; 0 by default.
     */
    private int need_vad = 0;
    /**
     * Both notify flags default to false, so no level is asked for until a setter turns one on.
     */
    private boolean notifyAudioVolume;
    private boolean notifyAudioFreqs;
    /**
     * 60_000 ms is one minute.
     */
    private long maxRecordDurationMs = 60_000L;
    private RealtimeASRSliceDurationConfig durationConfig;

    /**
     * caller is the only value without a default, and it cannot change afterwards.
     */
    public RealtimeASRConfig(String caller) {
        this.caller = caller;
    }

    public String getCaller() {
        return caller;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getSample_rate() {
        return sample_rate;
    }

    public void setSample_rate(int sample_rate) {
        this.sample_rate = sample_rate;
    }

    public int getSlice_duration() {
        return slice_duration;
    }

    public void setSlice_duration(int slice_duration) {
        this.slice_duration = slice_duration;
    }

    public int getNeed_vad() {
        return need_vad;
    }

    public void setNeed_vad(int need_vad) {
        this.need_vad = need_vad;
    }

    public boolean getNotifyAudioVolume() {
        return notifyAudioVolume;
    }

    public void setNotifyAudioVolume(boolean notifyAudioVolume) {
        this.notifyAudioVolume = notifyAudioVolume;
    }

    public boolean getNotifyAudioFreqs() {
        return notifyAudioFreqs;
    }

    public void setNotifyAudioFreqs(boolean notifyAudioFreqs) {
        this.notifyAudioFreqs = notifyAudioFreqs;
    }

    public long getMaxRecordDurationMs() {
        return maxRecordDurationMs;
    }

    public void setMaxRecordDurationMs(long maxRecordDurationMs) {
        this.maxRecordDurationMs = maxRecordDurationMs;
    }

    /** A custom first/normal slice length; null takes the configured default. */
    public RealtimeASRSliceDurationConfig getDurationConfig() {
        return durationConfig;
    }

    public void setDurationConfig(RealtimeASRSliceDurationConfig durationConfig) {
        this.durationConfig = durationConfig;
    }
}
