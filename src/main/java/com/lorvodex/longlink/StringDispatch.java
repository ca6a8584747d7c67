/*
 * Defers a failure code and message to a LongLinkClient wrapper chosen by kind. Kind 0 goes to the
 * leaveRoom wrapper's dispatchFailed and every other kind goes to the sendMessage wrapper's,
 * matching the kinds ResultNotifier uses for success.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;

public final class StringDispatch implements Runnable {
    public final int kind;
    public final int $code;
    public final String $msg;
    public final Callback $onFailed;

    public StringDispatch(Callback callback, int i, String str, int i2) {
        this.kind = i2;
        this.$onFailed = callback;
        this.$code = i;
        this.$msg = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LongLinkClient$leaveRoom$1$callbackWrapper$1.dispatchFailed(this.$onFailed, this.$code, this.$msg);
                return;
            default:
                LongLinkClient$sendMessage$callbackWrapper$1.dispatchFailed(this.$onFailed, this.$code, this.$msg);
                return;
        }
    }
}
