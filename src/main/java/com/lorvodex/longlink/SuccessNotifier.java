/*
 * Defers a success result by kind. Kind 0 hands the Callback and Result to the LongLinkClient
 * addTags wrapper, and any other kind calls the Callback's onSuccess directly, which is the path
 * CallbackAdapter takes with kind 1.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.Result;

public final class SuccessNotifier implements Runnable {
    public final int kind;
    public final Callback $callback;
    public final Result $result;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LongLinkClient$addTags$callbackWrapper$1.dispatchSuccess(this.$callback, this.$result);
                return;
            default:
                int type = CallbackAdapter.DEFAULT_TYPE;
                this.$callback.onSuccess(this.$result);
                return;
        }
    }

    public SuccessNotifier(Callback callback, Result result, int i) {
        this.kind = i;
        this.$callback = callback;
        this.$result = result;
    }
}
