/*
 * Wraps a payload and a Runnable so that running it hands both to XyLog.Companion, calling execute
 * or post depending on which constructor built it.
 */
package com.lorvodex.xhs.xylog;

public final class XyLogRunnable implements Runnable {
    public final int kind;
    public final Object payload;
    public final Runnable action;

    // kind 0: (payload, Runnable) -> execute    kind 1: (Runnable, payload) -> post
    public XyLogRunnable(Object a1, Runnable a2) {
        this.kind = 0;
        this.payload = a1;
        this.action = a2;
    }

    public XyLogRunnable(Runnable a1, Object a2) {
        this.kind = 1;
        this.action = a1;
        this.payload = a2;
    }

    @Override
    public final void run() {
        // kind is final and set only by the two constructors, so it is always 0 or 1 here.
        switch (kind) {
            case 0:
                XyLog.Companion.execute(payload, action);
                return;
            default:
                XyLog.Companion.post(payload, action);
        }
    }
}
