/*
 * Defers one of two steps for an outgoing message, each taking the message, an executor and a
 * callback. Selector 0 passes them to LongLinkGlobal.sendMessage, and any other value stores them
 * through SendMessageManager.storeMessageCallback.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.message.BaseSendMessage;
import com.lorvodex.longlink.remote.SendMessageManager;

import java.util.concurrent.Executor;

public final class SendMessageTask implements Runnable {
    public final int selector;
    public final Callback callback;
    public final BaseSendMessage message;
    public final Executor executor;

    /**
     * The trailing int is the selector. The executor and callback are forwarded unchanged, and
     * this class never invokes the callback itself.
     */
    public SendMessageTask(BaseSendMessage baseSendMessage, Executor executor, Callback callback, int i) {
        this.selector = i;
        this.message = baseSendMessage;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                LongLinkGlobal.sendMessage(this.message, this.executor, this.callback);
                return;
            default:
                SendMessageManager.storeMessageCallback(this.message, this.executor, this.callback);
                return;
        }
    }
}
