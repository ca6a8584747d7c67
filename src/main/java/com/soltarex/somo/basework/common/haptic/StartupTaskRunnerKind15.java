package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.net.status.XYNetworkConnManager;

// Kind 15 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind15 {
    int selector;
    void run() {
        switch (selector) {
            case 15:
                XYNetworkConnManager.XYNetworkCallback.refreshOnLost();
                break;
        }
    }
}
