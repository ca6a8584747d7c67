package com.soltarex.somo.basework.common.ui.toast;

import androidx.compose.ui.viewinterop.AndroidViewHolder;
import kotlin.jvm.functions.Function0;

// Kind 6 of ToastRunnable: no file in the tree constructs it (see ToastRunnable.java). Its body stands here verbatim,
// out of the build (uncalled).
final class ToastRunnableKind6 {
    Function0 action;
    int variant;
    void run() {
        switch (this.variant) {
            case 6: {
                AndroidViewHolder.a(this.action);
                return;
            }
        }
    }
}
