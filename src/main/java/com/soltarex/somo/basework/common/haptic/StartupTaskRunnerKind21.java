package com.soltarex.somo.basework.common.haptic;

import com.lorvodex.tiny.internal.TinyMapCallback;

// Kind 21 of StartupTaskRunner: no file in the tree constructs it (see StartupTaskRunner.java). Its body stands here verbatim,
// out of the build (uncalled).
final class StartupTaskRunnerKind21 {
    int selector;
    void run() {
        switch (selector) {
            case 21:
                TinyMapCallback.onTinyMapReady();
                break;
        }
    }
}
