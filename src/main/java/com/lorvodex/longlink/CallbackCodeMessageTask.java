/*
 * Carries a failure code and message to a callback as a Runnable, so the failure can be delivered
 * later by whatever executor runs it. The selector is fixed at construction and picks one of six
 * invokeFailed helpers to receive the callback, code and message. Any value outside 0 to 4 falls
 * through to the LongLinkClient$start$1$4$1 helper.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;

public final class CallbackCodeMessageTask implements Runnable {
    public final int code;
    /**
     * Read only by run to pick the helper. For example, 3 sends the failure to the removeTags
     * helper and 4 to the sendMessage helper.
     */
    public final int selector;
    public final String message;
    public final Callback callback;

    /**
     * The parameter order differs from the field order: i is the code and i2 is the selector, so
     * swapping them at a call site sends the code to the wrong helper.
     */
    public CallbackCodeMessageTask(Callback callback, int i, String str, int i2) {
        this.selector = i2;
        this.callback = callback;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkClient$addTags$callbackWrapper$1.invokeFailed(this.callback, this.code, this.message);
                return;
            case 1:
                LongLinkClient$joinRoom$1$callbackWrapper$1.invokeFailed(this.callback, this.code, this.message);
                return;
            case 2:
                LongLinkClient$leaveRoom$1$callbackWrapper$1.invokeFailed(this.callback, this.code, this.message);
                return;
            case 3:
                LongLinkClient$removeTags$callbackWrapper$1.invokeFailed(this.callback, this.code, this.message);
                return;
            case 4:
                LongLinkClient$sendMessage$callbackWrapper$1.invokeFailed(this.callback, this.code, this.message);
                return;
            default:
                LongLinkClient$start$1$4$1.invokeFailed(this.callback, this.code, this.message);
                return;
        }
    }
}
