/*
 * Delivers a successful Result to a callback as a Runnable, so the call can be posted to an
 * executor. run switches on the selector to one of six invokeSuccess helpers. They use the same
 * numbering as CallbackCodeMessageTask: 0 is addTags and 4 is sendMessage. Every other value goes
 * to the LongLinkClient$start$1$4$1 helper.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.Result;

public final class CallbackResultTask implements Runnable {
    public final int selector;
    public final Callback callback;
    public final Result result;

    /**
     * The trailing int is the selector, so the success path for an operation must be built with
     * the same number as its failure path in CallbackCodeMessageTask.
     */
    public CallbackResultTask(Callback callback, Result result, int i) {
        this.selector = i;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkClient$addTags$callbackWrapper$1.invokeSuccess(this.callback, this.result);
                return;
            case 1:
                LongLinkClient$joinRoom$1$callbackWrapper$1.invokeSuccess(this.callback, this.result);
                return;
            case 2:
                LongLinkClient$leaveRoom$1$callbackWrapper$1.invokeSuccess(this.callback, this.result);
                return;
            case 3:
                LongLinkClient$removeTags$callbackWrapper$1.invokeSuccess(this.callback, this.result);
                return;
            case 4:
                LongLinkClient$sendMessage$callbackWrapper$1.invokeSuccess(this.callback, this.result);
                return;
            default:
                LongLinkClient$start$1$4$1.invokeSuccess(this.callback, this.result);
                return;
        }
    }
}
