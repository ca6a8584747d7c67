/*
 * Holds per-client state shared by the adapters: the options, a provider that builds ClientInfo
 * from them, and a started flag. It also holds a message receiver and a callback, which the
 * constructor leaves null and which stay mutable.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.callback.Callback;
import com.lorvodex.longlink.callback.MessageReceiver;
import com.lorvodex.longlink.client.ClientInfo;
import com.lorvodex.longlink.client.ClientInfoProvider;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ClientState {
    public final LongLinkOptions config;

    public final ClientInfoSupplier clientInfoProvider;

    /**
     * Starts false and is atomic, so threads see and change it consistently without a lock.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);

    public MessageReceiver messageReceiver;

    public Callback callback;

    /**
     * Builds a new ClientInfo on each call, with the options' protocol as serialize type, which is
     * the same result ClientInfoAdapter gives.
     */
    public static final class ClientInfoSupplier implements ClientInfoProvider {

        public final LongLinkOptions options;

        public ClientInfoSupplier(LongLinkOptions options) {
            this.options = options;
        }

        @Override
        public final ClientInfo getClientInfo() {
            ClientInfo info = new ClientInfo();
            LongLinkOptions options = this.options;
            info.setSerializeType(options.protocol);
            return info;
        }
    }

    public ClientState(LongLinkOptions config) {
        this.config = config;
        this.clientInfoProvider = new ClientInfoSupplier(config);
    }
}
