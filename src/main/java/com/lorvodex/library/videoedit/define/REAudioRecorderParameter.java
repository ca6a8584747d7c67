package com.lorvodex.library.videoedit.define;

/**
 * What an audio recorder captures (rate, channels, sample format, preset) and, unless
 * mDisableWrite is set, how it writes the capture to mWriteFilePath.
 */
public class REAudioRecorderParameter {
    public int mSampleRate = 16000;
    public int mChannelCount = 1;
    /** 1 = 16-bit PCM. */
    public int mSampleFormat = 1;
    public int mRecordPreset = -1;
    public boolean mResample;
    public boolean mDisableWrite;
    public String mWriteFilePath;
    public int mWriteBitrate;
    public int mWriteSampleRate;
    public int mWriteChannelCount;
    public boolean mEnableWriteAudioProcessing;
    public float mWriteLoudnormTargetLUFS;
}
