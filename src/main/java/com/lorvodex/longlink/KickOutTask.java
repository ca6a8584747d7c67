/*
 * Defers registering or unregistering a kick-out listener under a string key on LongLinkGlobal.
 * Selector 0 adds the pair and any other value removes it.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.KickOutListener;

public final class KickOutTask implements Runnable {
    public final int selector;
    public final String key;
    public final KickOutListener listener;

    /**
     * Here 0 means add, the reverse of ConnectionStatusTask and NetworkDetectTask.
     */
    public KickOutTask(String str, KickOutListener kickOutListener, int i) {
        this.selector = i;
        this.key = str;
        this.listener = kickOutListener;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkGlobal.addKickOutListener(this.key, this.listener);
                return;
            default:
                LongLinkGlobal.removeKickOutListener(this.key, this.listener);
                return;
        }
    }
}
