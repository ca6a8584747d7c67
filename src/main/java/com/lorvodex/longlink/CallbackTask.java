/*
 * Pairs one callback with a selector so that one of twelve fixed error or notice handlers can run
 * later on an executor. Selectors 0 to 7 go to static LongLinkClient handlers, which cover a
 * missing service id, calls made before start and empty tag lists. Selectors 8 to 10 go to
 * LongLinkGlobal handlers for empty business values.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;

public final class CallbackTask implements Runnable {
    /**
     * Chooses the handler. For example, 5 reaches failRemoveTagsNotStarted and 9 reaches
     * onLogoutBizEmpty.
     */
    public final int selector;
    public final Callback callback;

    public CallbackTask(Callback callback, int i) {
        this.selector = i;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkClient.failNoServiceId(this.callback);
                return;
            case 1:
                LongLinkClient.failSendNotStarted(this.callback);
                return;
            case 2:
                LongLinkClient.failLeaveRoomNotStarted(this.callback);
                return;
            case 3:
                LongLinkClient.failJoinNotStarted(this.callback);
                return;
            case 4:
                LongLinkClient.failRemoveTagsEmpty(this.callback);
                return;
            case 5:
                LongLinkClient.failRemoveTagsNotStarted(this.callback);
                return;
            case 6:
                LongLinkClient.notifyTagsEmpty(this.callback);
                return;
            case 7:
                LongLinkClient.failAddTagsNotStarted(this.callback);
                return;
            case 8:
                LongLinkGlobal.onSendBizEmpty(this.callback);
                return;
            case 9:
                LongLinkGlobal.onLogoutBizEmpty(this.callback);
                return;
            case 10:
                LongLinkGlobal.onLoginBizEmpty(this.callback);
                return;
            // Reached for 11 and for any unlisted value, negatives included. An unexpected
            // selector therefore still reports through onLoginInfoError instead of doing nothing.
            default:
                LongLinkGlobal.onLoginInfoError(this.callback);
                return;
        }
    }
}
