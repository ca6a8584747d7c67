package com.lorvodex.library.videoedit.callback;

/**
 * Events of an audio recorder: start and stop of the capture, each chunk of PCM data, and the
 * progress of writing the capture to a file (those four are no-ops unless a listener writes a file).
 */
public interface IXavAudioRecorderListener {
    void notifyAudioRecordStarted();

    void notifyAudioRecordStopped();

    void notifyAudioRecordDataArrived(byte[] data, int numFrames, int numChannels, int sampleFormat, int sampleRate);

    default void notifyAudioRecordWriteStarted(String path) {
    }

    default void notifyAudioRecordWriteProgress(String path, long currentSampleCount) {
    }

    default void notifyAudioRecordWriteFinished(String path, long totalSampleCount) {
    }

    default void notifyAudioRecordWriteFailed(String path, int errorCode) {
    }
}
