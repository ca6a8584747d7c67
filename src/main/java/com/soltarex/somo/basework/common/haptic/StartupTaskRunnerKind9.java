package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.longlink.utils.LongLinkDNS;

// Kind 9 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind9 {
    int selector;
    void run() {
        switch (selector) {
            case 9:
                LongLinkDNS.runDnsTask();
                break;
        }
    }
}
