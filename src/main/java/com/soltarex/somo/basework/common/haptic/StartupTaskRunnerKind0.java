package com.soltarex.somo.basework.common.haptic;

// Kind 0 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind0 {
    int selector;
    void run() {
        switch (selector) {
            case 0:
                SomoHaptics.onRampWatchdog();
                break;
        }
    }
}
