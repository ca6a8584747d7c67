/*
 * Reports a fixed failure to a Callback when run. Kind 0 sends E_NOT_START and any other kind
 * sends E_LOGIN_INFO_ERROR, passing that error code's own code and message to onFailed.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;

public final class StartFailureTask implements Runnable {
    public final int kind;
    public final Callback $callback;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                Callback callback = this.$callback;
                LongLinkErrorCode longLinkErrorCode = LongLinkErrorCode.E_NOT_START;
                callback.onFailed(longLinkErrorCode.getCode(), longLinkErrorCode.getMsg());
                return;
            default:
                LongLinkManager manager = LongLinkManager.instance;
                Callback callback2 = this.$callback;
                LongLinkErrorCode longLinkErrorCode2 = LongLinkErrorCode.E_LOGIN_INFO_ERROR;
                callback2.onFailed(longLinkErrorCode2.getCode(), longLinkErrorCode2.getMsg());
                return;
        }
    }

    public StartFailureTask(Callback callback, int i) {
        this.kind = i;
        this.$callback = callback;
    }
}
