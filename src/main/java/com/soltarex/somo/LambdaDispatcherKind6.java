package com.soltarex.somo;

import android.os.Handler;
import com.soltarex.somo.basework.common.ui.toast.ToastRunnable;
import kotlin.jvm.functions.Function0;
import app.whitenoise3.PlaybackController;

// Kind 6 of LambdaDispatcher: no file in the tree constructs it (see LambdaDispatcher.java). Its body stands here verbatim,
// out of the build (uncalled).
final class LambdaDispatcherKind6 {
    Object $mainHandler;
    int variant;
    Object invoke(Object obj, Object obj2) throws Exception {
        switch (this.variant) {
                case 6: {
                    PlaybackController playbackController = (PlaybackController) this.$mainHandler;
                    long delayMs = (Long) obj;
                    Function0 function0 = (Function0) obj2;
                    ((Handler) playbackController.scheduler.getValue()).postDelayed(new ToastRunnable(function0, 12), delayMs);
                    return kotlin.Unit.INSTANCE;
                }
        }
        return null;
    }
}
