package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.xhs.sliver.checktime.CheckTimeManager;

// Kind 23 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind23 {
    int selector;
    void run() {
        switch (selector) {
            case 23:
                CheckTimeManager.runCheckLoop();
                break;
        }
    }
}
