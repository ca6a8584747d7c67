package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.net.nqev2.helper.NQETrackerHelper;

// Kind 10 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind10 {
    int selector;
    void run() {
        switch (selector) {
            case 10:
                NQETrackerHelper.logTraceInfo();
                break;
        }
    }
}
