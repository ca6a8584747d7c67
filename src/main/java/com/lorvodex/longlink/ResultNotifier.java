/*
 * Defers a success result to a LongLinkClient wrapper chosen by kind. Kind 0 goes to the leaveRoom
 * wrapper's dispatchSuccess and every other kind goes to the sendMessage wrapper's; StringDispatch
 * uses the same kinds for failures.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.Result;

public final class ResultNotifier implements Runnable {
    public final int kind;
    public final Callback $callback;
    public final Result $result;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LongLinkClient$leaveRoom$1$callbackWrapper$1.dispatchSuccess(this.$callback, this.$result);
                return;
            default:
                LongLinkClient$sendMessage$callbackWrapper$1.dispatchSuccess(this.$callback, this.$result);
                return;
        }
    }

    public ResultNotifier(Callback callback, Result result, int i) {
        this.kind = i;
        this.$callback = callback;
        this.$result = result;
    }
}
