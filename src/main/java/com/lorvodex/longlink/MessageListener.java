/*
 * Receives batches of down messages from the remote side. Instead of handling them on the calling
 * thread, it posts an InitTask of kind 9, carrying the shared ClientState and the list, to the
 * executor.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.message.DownMessage;

import java.util.List;
import java.util.concurrent.Executor;

import app.startup.InitTask;

public final class MessageListener extends IMessageReceiver.Stub {
    public static final int DEFAULT_TYPE = 0;

    public final Executor executor;

    public final ClientState state;

    public MessageListener(Executor executor, ClientState state) {
        this.executor = executor;
        this.state = state;
    }

    @Override // com.lorvodex.longlink.callback.MessageReceiver
    public final void onMessage(List<DownMessage> list) {
        this.executor.execute(new InitTask(9, this.state, list));
    }
}
