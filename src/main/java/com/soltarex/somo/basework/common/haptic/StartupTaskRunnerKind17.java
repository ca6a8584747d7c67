package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.net.statusv2.NetRecoverManager;

// Kind 17 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind17 {
    int selector;
    void run() {
        switch (selector) {
            case 17:
                NetRecoverManager.probeOnInterval();
                break;
        }
    }
}
