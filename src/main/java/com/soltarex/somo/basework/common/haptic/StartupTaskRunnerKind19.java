package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.net.statusv2.NetRecoverManager$appStatusListener$1;

// Kind 19 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind19 {
    int selector;
    void run() {
        switch (selector) {
            case 19:
                NetRecoverManager$appStatusListener$1.dispatchForeground();
                break;
        }
    }
}
