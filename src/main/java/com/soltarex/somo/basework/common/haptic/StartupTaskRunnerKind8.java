package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.longlink.LongLinkGlobal$init$1$2$1;

// Kind 8 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind8 {
    int selector;
    void run() {
        switch (selector) {
            case 8:
                LongLinkGlobal$init$1$2$1.dispatchBackground();
                break;
        }
    }
}
