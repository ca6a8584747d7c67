package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.skynet.factory.CronetEngineFactory;

// Kind 26 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind26 {
    int selector;
    void run() {
        switch (selector) {
            case 26:
                CronetEngineFactory.deleteStoragePath();
                break;
        }
    }
}
