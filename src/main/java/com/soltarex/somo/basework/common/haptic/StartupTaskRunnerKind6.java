package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.longlink.LongLinkGlobal;

// Kind 6 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind6 {
    int selector;
    void run() {
        switch (selector) {
            case 6:
                LongLinkGlobal.onSubprocessBroken();
                break;
        }
    }
}
