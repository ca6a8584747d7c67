/*
 * Defers a room join or leave for a LongLinkClient, carrying the message, executor and callback
 * that the operation will use. The constructor chosen fixes the selector: the client-first form
 * builds a leave (0) and the message-first form builds a join (1). run hands all four values to
 * the matching static LongLinkClient method.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.JoinOrLeaveMessage;

import java.util.concurrent.Executor;

public final class JoinOrLeaveTask implements Runnable {
    public final int selector;
    public final Callback callback;
    public final LongLinkClient client;
    public final JoinOrLeaveMessage message;
    /**
     * Passed through unchanged to doLeaveRoom or doJoinRoom. This class never submits work to it.
     */
    public final Executor executor;

    /**
     * Only the argument order tells this constructor from the next one, so swapping the first two
     * arguments at a call site turns a leave into a join.
     */
    public JoinOrLeaveTask(LongLinkClient longLinkClient, JoinOrLeaveMessage joinOrLeaveMessage, Executor executor, Callback callback) {
        this.selector = 0;
        this.client = longLinkClient;
        this.message = joinOrLeaveMessage;
        this.executor = executor;
        this.callback = callback;
    }

    public JoinOrLeaveTask(JoinOrLeaveMessage joinOrLeaveMessage, LongLinkClient longLinkClient, Executor executor, Callback callback) {
        this.selector = 1;
        this.message = joinOrLeaveMessage;
        this.client = longLinkClient;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkClient.doLeaveRoom(this.client, this.message, this.executor, this.callback);
                return;
            default:
                LongLinkClient.doJoinRoom(this.client, this.message, this.executor, this.callback);
                return;
        }
    }
}
