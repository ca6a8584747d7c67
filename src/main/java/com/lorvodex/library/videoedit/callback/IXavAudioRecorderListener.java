package com.lorvodex.library.videoedit.callback;

/**
 * Events of an audio recorder: start and stop of the capture, each chunk of PCM data, and the
 * progress of writing the capture to a file.
 */
public interface IXavAudioRecorderListener {
    void notifyAudioRecordStarted();

    void notifyAudioRecordStopped();

    void notifyAudioRecordDataArrived(byte[] data, int numFrames, int numChannels, int sampleFormat, int sampleRate);

    void notifyAudioRecordWriteStarted(String path);

    void notifyAudioRecordWriteProgress(String path, long currentSampleCount);

    void notifyAudioRecordWriteFinished(String path, long totalSampleCount);

    void notifyAudioRecordWriteFailed(String path, int errorCode);
}
