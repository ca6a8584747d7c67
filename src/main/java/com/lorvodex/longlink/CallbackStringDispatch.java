/*
 * Defers one notification as a Runnable and picks its target by kind. Kinds 0 and 1 forward a code
 * and message to the failure dispatch of the LongLinkClient joinRoom or removeTags wrapper. Any
 * other kind calls the DRM event dispatcher's b with a listener and an int.
 */
package com.lorvodex.longlink;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import com.lorvodex.longlink.callback.Callback;

public final class CallbackStringDispatch implements Runnable {
    public final int kind;
    public final int $code;
    public final Object $msg;
    public final Object $onFailed;

    /**
     * Kind must be 0 or 1 with this constructor, because the default branch would cast the String
     * in $msg to a listener.
     */
    public CallbackStringDispatch(Callback callback, int i, String str, int i2) {
        this.kind = i2;
        this.$onFailed = callback;
        this.$code = i;
        this.$msg = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                LongLinkClient$joinRoom$1$callbackWrapper$1.dispatchFailed((Callback) this.$onFailed, this.$code, (String) this.$msg);
                return;
            case 1:
                LongLinkClient$removeTags$callbackWrapper$1.dispatchFailed((Callback) this.$onFailed, this.$code, (String) this.$msg);
                return;
            default:
                DrmSessionEventListener.EventDispatcher.b((DrmSessionEventListener.EventDispatcher) this.$onFailed, (DrmSessionEventListener) this.$msg, this.$code);
                return;
        }
    }

    /**
     * Always sets kind 2, so run takes the default branch, where $msg holds the listener and $code
     * the int.
     */
    public CallbackStringDispatch(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int i) {
        this.kind = 2;
        this.$onFailed = eventDispatcher;
        this.$msg = drmSessionEventListener;
        this.$code = i;
    }
}
