/*
 * Runnable that hands its stored boolean flag to LongLink.appStatusChange on whatever thread runs
 * it.
 */
package com.lorvodex.longlink.service;

import com.lorvodex.longlink.LongLink;

public final class AppStatusChangeTask implements Runnable {
    public final boolean cpp;

    @Override // java.lang.Runnable
    public final void run() {
        int code = LongLinkServiceStub.DEFAULT_CODE;
        LongLink.INSTANCE.appStatusChange(this.cpp);
    }

    public AppStatusChangeTask(boolean z) {
        this.cpp = z;
    }
}
