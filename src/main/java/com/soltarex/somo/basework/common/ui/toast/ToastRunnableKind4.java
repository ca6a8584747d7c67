package com.soltarex.somo.basework.common.ui.toast;

import com.lorvodex.utils.async.LightExecutor;
import kotlin.jvm.functions.Function0;

// Kind 4 of ToastRunnable: no file in the tree constructs it (see ToastRunnable.java). Its body stands here verbatim,
// out of the build (uncalled).
final class ToastRunnableKind4 {
    Function0 action;
    int variant;
    void run() {
        switch (this.variant) {
            case 4: {
                LightExecutor.runDelayedFunction(this.action);
                return;
            }
        }
    }
}
