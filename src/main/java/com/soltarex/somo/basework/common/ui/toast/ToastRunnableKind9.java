package com.soltarex.somo.basework.common.ui.toast;

import com.soltarex.somo.feature.chat.chatentry.viewholder.PeldeZaViewHolder;
import kotlin.jvm.functions.Function0;

// Kind 9 of ToastRunnable: no file in the tree constructs it (see ToastRunnable.java). Its body stands here verbatim,
// out of the build (uncalled).
final class ToastRunnableKind9 {
    Function0 action;
    int variant;
    void run() {
        switch (this.variant) {
            case 9: {
                int n = PeldeZaViewHolder.stable;
                this.action.invoke();
                return;
            }
        }
    }
}
