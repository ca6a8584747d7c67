package com.lorvodex.library.videoedit.audiorecord;

import com.lorvodex.library.videoedit.define.REAudioSourcePerfSnapshot;

/**
 * A recorder that can tell its start-up costs.
 */
public interface IXavAudioRecorderPerfProvider {
    REAudioSourcePerfSnapshot getPerfSnapshot();
}
