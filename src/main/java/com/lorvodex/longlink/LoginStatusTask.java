/*
 * Defers adding or removing a login-status listener for a string key in LongLinkGlobal. Selector 0
 * adds and any other value removes.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.LoginStatusListener;

public final class LoginStatusTask implements Runnable {
    public final int selector;
    public final String key;
    public final LoginStatusListener listener;

    /**
     * Uses the same convention as KickOutTask. Check it before reusing a value from
     * ConnectionStatusTask or NetworkDetectTask, where 0 removes.
     */
    public LoginStatusTask(String str, LoginStatusListener loginStatusListener, int i) {
        this.selector = i;
        this.key = str;
        this.listener = loginStatusListener;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkGlobal.addLoginStatusListener(this.key, this.listener);
                return;
            default:
                LongLinkGlobal.removeLoginStatusListener(this.key, this.listener);
                return;
        }
    }
}
