/*
 * Defers a success result to a LongLinkClient wrapper chosen by kind. Kind 0 goes to the joinRoom
 * wrapper's dispatchSuccess and every other kind goes to the removeTags wrapper's, each receiving
 * the stored Callback and Result.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.Result;

public final class ResultDispatch implements Runnable {
    public final int kind;
    public final Callback $onSuccess;
    public final Result $result;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LongLinkClient$joinRoom$1$callbackWrapper$1.dispatchSuccess(this.$onSuccess, this.$result);
                return;
            default:
                LongLinkClient$removeTags$callbackWrapper$1.dispatchSuccess(this.$onSuccess, this.$result);
                return;
        }
    }

    public ResultDispatch(Callback callback, Result result, int i) {
        this.kind = i;
        this.$onSuccess = callback;
        this.$result = result;
    }
}
