/*
 * Wraps a start or stop of one LongLinkClient as a Runnable. Selector 0 passes the stored client
 * to LongLinkClient.doStart, and any other value passes it to doStop.
 */
package com.lorvodex.longlink;

public final class LongLinkClientTask implements Runnable {
    public final int selector;
    public final LongLinkClient client;

    public LongLinkClientTask(LongLinkClient longLinkClient, int i) {
        this.selector = i;
        this.client = longLinkClient;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkClient.doStart(this.client);
                return;
            default:
                LongLinkClient.doStop(this.client);
                return;
        }
    }
}
