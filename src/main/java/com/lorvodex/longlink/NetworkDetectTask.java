/*
 * Defers adding or removing a network-detect listener on LongLinkGlobal. Unlike the keyed listener
 * tasks, it carries no key. Selector 0 removes the listener and any other value adds it.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.NetworkDetectListener;

public final class NetworkDetectTask implements Runnable {
    public final int selector;
    public final NetworkDetectListener listener;

    public NetworkDetectTask(NetworkDetectListener networkDetectListener, int i) {
        this.selector = i;
        this.listener = networkDetectListener;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkGlobal.removeNetworkDetectListener(this.listener);
                return;
            default:
                LongLinkGlobal.addNetworkDetectListener(this.listener);
                return;
        }
    }
}
