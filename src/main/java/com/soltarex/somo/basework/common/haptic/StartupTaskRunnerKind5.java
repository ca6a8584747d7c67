package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.longlink.LongLinkGlobal;

// Kind 5 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind5 {
    int selector;
    void run() {
        switch (selector) {
            case 5:
                LongLinkGlobal.registerLifecycleObserver();
                break;
        }
    }
}
