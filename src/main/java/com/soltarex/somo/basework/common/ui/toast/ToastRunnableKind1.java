package com.soltarex.somo.basework.common.ui.toast;

import com.lorvodex.net.utils.ConcurrentUtil;
import kotlin.jvm.functions.Function0;

// Kind 1 of ToastRunnable: no file in the tree constructs it (see ToastRunnable.java). Its body stands here verbatim,
// out of the build (uncalled).
final class ToastRunnableKind1 {
    Function0 action;
    int variant;
    void run() {
        switch (this.variant) {
            case 1: {
                // For variants 1 to 6, the helper decides when and on which thread the action
                // runs. run() returns without waiting on that.
                ConcurrentUtil.invokeBlock(this.action);
                return;
            }
        }
    }
}
