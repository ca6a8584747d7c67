package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.longlink.LongLinkGlobal$init$1$2$1;
import com.lorvodex.net.statusv2.NetRecoverManager;

// Kind 7 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind7 {
    int selector;
    void run() {
        switch (selector) {
            case 7:
                // 7 is foreground and 8 is background. For NetRecoverManager below, the order is
                // reversed: 18 is background and 19 is foreground.
                LongLinkGlobal$init$1$2$1.dispatchForeground();
                break;
        }
    }
}
