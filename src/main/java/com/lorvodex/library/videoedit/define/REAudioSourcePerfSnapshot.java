package com.lorvodex.library.videoedit.define;

/**
 * Start-up costs of the native recorder behind an audio source, from its last run; -1 when not
 * measured.
 */
public class REAudioSourcePerfSnapshot {
    public long nativeRecorderStartCostMs = -1;
    public long nativeRecorderStartToGetFirstAudioCostMs = -1;
    public int nativeRecorderPreset = -1;
    public int nativeRecorderGlobalStartCount = -1;
}
