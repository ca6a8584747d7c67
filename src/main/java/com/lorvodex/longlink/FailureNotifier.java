/*
 * Runs one deferred failure step chosen by kind. Kind 0 forwards code and message to the
 * LongLinkClient addTags wrapper, and kind 1 calls the Callback's onFailed directly. Any other
 * kind treats the target as a LongLinkServiceStub: it removes the message string from the tag list
 * stored under key code, then stops LongLink with that string.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.service.LongLinkServiceStub;

import java.util.ArrayList;

public final class FailureNotifier implements Runnable {
    public final int kind;
    public final int $code;
    public final Object $callback;
    public final String $msg;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LongLinkClient$addTags$callbackWrapper$1.dispatchFailed((Callback) this.$callback, this.$code, this.$msg);
                return;
            case 1:
                int type = CallbackAdapter.DEFAULT_TYPE;
                ((Callback) this.$callback).onFailed(this.$code, this.$msg);
                return;
            default:
                // Holding the map's lock keeps the lookup and the removal together for anyone else
                // locking the same map; if no list exists for the code, the removal is skipped.
                synchronized (((LongLinkServiceStub) this.$callback).tagMap) {
                    ArrayList<String> arrayList = ((LongLinkServiceStub) this.$callback).tagMap.get(this.$code);
                    if (arrayList != null) {
                        arrayList.remove(this.$msg);
                    }
                }
                LongLink.INSTANCE.stop(this.$msg);
                return;
        }
    }

    public FailureNotifier(Object obj, int i, int i2, String str) {
        this.kind = i2;
        this.$callback = obj;
        this.$code = i;
        this.$msg = str;
    }
}
