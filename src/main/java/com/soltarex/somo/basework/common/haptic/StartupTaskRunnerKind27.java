package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.tiny.internal.WhiteNoiseHeroState;

// Kind 27 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind27 {
    int selector;
    void run() {
        switch (selector) {
            // Every value above 26 and every negative value refreshes WhiteNoiseHeroState, so an
            // out-of-range selector never fails.
            default:
                WhiteNoiseHeroState.refreshState();
                break;
        }
    }
}
