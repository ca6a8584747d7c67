package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.longlink.LongLinkGlobal;

// Kind 4 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind4 {
    int selector;
    void run() {
        switch (selector) {
            case 4:
                LongLinkGlobal.drainCacheTasks();
                break;
        }
    }
}
