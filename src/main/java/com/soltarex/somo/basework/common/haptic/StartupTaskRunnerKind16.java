package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.net.statusv2.BackUpNetStatusManager;

// Kind 16 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind16 {
    int selector;
    void run() {
        switch (selector) {
            case 16:
                BackUpNetStatusManager.initSignalStrengthHelper();
                break;
        }
    }
}
