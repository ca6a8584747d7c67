package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.android.apm_core.heartbeat.ApmLiteHeartBeat;

// Kind 2 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind2 {
    int selector;
    void run() {
        switch (selector) {
            case 2:
                ApmLiteHeartBeat.sendHeartBeatOnTick();
                break;
        }
    }
}
