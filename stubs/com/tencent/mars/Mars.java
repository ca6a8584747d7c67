/*
 * Stand-in for com.tencent.mars.Mars, Tencent Mars's entry class (not served by any registry; the
 * long link loads its native transport through it). Only the member the app calls: init keeps the
 * context and handler; no native library is loaded.
 */
package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

public class Mars {
    private static Context context;
    private static Handler handler;

    public static synchronized void init(Context ctx, Handler h) {
        context = ctx == null ? null : ctx.getApplicationContext();
        handler = h;
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized Handler getHandler() {
        return handler;
    }
}
