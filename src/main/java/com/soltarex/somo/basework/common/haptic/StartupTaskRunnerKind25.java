package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.xhs.xylog.XyLog;

// Kind 25 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind25 {
    int selector;
    void run() {
        switch (selector) {
            case 25:
                XyLog.Companion.runDeinit();
                break;
        }
    }
}
