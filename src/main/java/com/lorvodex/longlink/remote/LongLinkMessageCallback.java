/*
 * Adapts Handler.Callback so that each message goes to LongLinkProxy.handleMessage, whose result
 * is returned unchanged.
 */
package com.lorvodex.longlink.remote;

import android.os.Handler;
import android.os.Message;

public final class LongLinkMessageCallback
        implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        return LongLinkProxy.handleMessage(message);
    }

}
