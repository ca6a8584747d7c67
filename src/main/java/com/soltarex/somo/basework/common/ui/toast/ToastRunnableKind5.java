package com.soltarex.somo.basework.common.ui.toast;

import com.lorvodex.utils.async.LightExecutor;
import kotlin.jvm.functions.Function0;

// Kind 5 of ToastRunnable: no file in the tree constructs it (see ToastRunnable.java). Its body stands here verbatim,
// out of the build (uncalled).
final class ToastRunnableKind5 {
    Function0 action;
    int variant;
    void run() {
        switch (this.variant) {
            case 5: {
                LightExecutor.runUiFunction(this.action);
                return;
            }
        }
    }
}
