package com.lorvodex.library.videoedit.asr;

import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot;

/**
 * A PCM source that can tell the start-up costs of the recorder behind it.
 */
public interface IPCMDataSourcePerfProvider {
    REAudioSourcePerfSnapshot getPerfSnapshot();
}
