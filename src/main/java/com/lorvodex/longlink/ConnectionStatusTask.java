/*
 * Defers adding or removing a connection-status listener under a string key to whichever thread
 * runs the task. Selector 0 removes the key and listener pair from LongLinkGlobal, and any other
 * value adds it.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.ConnectionStatusListener;

public final class ConnectionStatusTask implements Runnable {
    public final int selector;
    public final String key;
    public final ConnectionStatusListener listener;

    /**
     * Here 0 means remove, the reverse of KickOutTask and LoginStatusTask, where 0 adds.
     */
    public ConnectionStatusTask(String str, ConnectionStatusListener connectionStatusListener, int i) {
        this.selector = i;
        this.key = str;
        this.listener = connectionStatusListener;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkGlobal.removeConnectionStatusListener(this.key, this.listener);
                return;
            default:
                LongLinkGlobal.addConnectionStatusListener(this.key, this.listener);
                return;
        }
    }
}
