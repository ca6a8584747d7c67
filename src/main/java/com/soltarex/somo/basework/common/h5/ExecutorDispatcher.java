/*
 * Adapts three scheduling targets to Executor, with the kind chosen once by selector. A selector
 * of 0 submits the runnable through WebViewStartup.submitToExecutor with a TaskScheduler, 1 posts
 * it to an Android Handler, and any other value passes it with a Choreographer to
 * TextInputServiceAndroid_androidKt.b.
 */
package com.soltarex.somo.basework.common.h5;

import android.os.Handler;
import android.view.Choreographer;

import androidx.compose.ui.text.input.TextInputServiceAndroid_androidKt;

import java.util.concurrent.Executor;

import app.dispatch4.TaskScheduler;

public final class ExecutorDispatcher
implements Executor {

    public final int selector;

    /**
     * The real type of target must match the selector; a mismatch shows up as ClassCastException
     * on the first execute, not at construction.
     */
    public final Object target;

    public ExecutorDispatcher(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (selector) {
            case 0:
                WebViewStartup.submitToExecutor(
                    runnable, (TaskScheduler) this.target);
                return;
            case 1:
                ((Handler) this.target).post(runnable);
                return;
            default:
                TextInputServiceAndroid_androidKt.b((Choreographer) this.target, runnable);
                return;
        }
    }
}
