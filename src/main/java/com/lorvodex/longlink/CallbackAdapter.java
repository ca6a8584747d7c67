/*
 * Bridges the remote ICallback interface to a local Callback by wrapping each onFailed or
 * onSuccess call in a Runnable and handing it to the executor, so the Callback runs on the
 * executor's thread instead of the caller's.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.Result;

import java.util.concurrent.Executor;

public final class CallbackAdapter extends ICallback.Stub {

    public static final int DEFAULT_TYPE = 0;
    public final Executor executor;
    public final Callback callback;

    public CallbackAdapter(Executor executor, Callback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onFailed(int code, String msg) {
        // Kind 1 makes FailureNotifier call the Callback's onFailed directly with this code and
        // message.
        this.executor.execute(new FailureNotifier(this.callback, code, 1, msg));
    }

    @Override
    public final void onSuccess(Result result) {
        // Kind 1 makes SuccessNotifier call the Callback's onSuccess directly.
        this.executor.execute(new SuccessNotifier(this.callback, result, 1));
    }
}
