package com.soltarex.somo;

import app.publish.VoiceInputSessionStore;
import app.whitenoise3.PlayedTimeUtils;
import app.whitenoise3.WhiteNoiseRecoveryManager;

// Kind 8 of LambdaDispatcher: no file in the tree constructs it (see LambdaDispatcher.java). Its body stands here verbatim,
// out of the build (uncalled).
final class LambdaDispatcherKind8 {
    Object $mainHandler;
    int variant;
    Object invoke(Object obj, Object obj2) throws Exception {
        switch (this.variant) {
                default: {
                    WhiteNoiseRecoveryManager whiteNoiseRecoveryManager = (WhiteNoiseRecoveryManager) this.$mainHandler;
                    long startMs = (Long) obj;
                    long endMs = (Long) obj2;
                    VoiceInputSessionStore voiceInputSessionStore = whiteNoiseRecoveryManager.cacheStore;
                    long offsetMs = whiteNoiseRecoveryManager.playedOffsetMs;
                    // Both bounds are shifted by playedOffsetMs. With startMs 1000, endMs 5000 and
                    // an offset of 200, spans are flushed up to 5200 and summed over 1200..5200.
                    long end = endMs + offsetMs;
                    return PlayedTimeUtils.sumPlayedMsPerScene(voiceInputSessionStore.flushSpans(end), startMs + offsetMs, end);
                }
        }
    }
}
