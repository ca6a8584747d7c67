/*
 * Starts one bizId for a client process: it records the bizId under the caller's pid in the stub's
 * tagMap, wraps each non-null client callback in a forwarder bound to the stub, and passes them to
 * LongLink.start. ClientDeathRecipient reads this tagMap record to stop the bizId when the process
 * dies. Client info and the long-link callback are wired only when clientCallbackEnabled is set;
 * otherwise LongLink gets null for both.
 */
package com.lorvodex.longlink.service;

import com.lorvodex.longlink.GlobalContext;
import com.lorvodex.longlink.Listener;
import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.LongLinkCallback;
import com.lorvodex.longlink.StartListener;
import com.lorvodex.longlink.client.IClientInfoProvider;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

public final class StartClientTask implements Runnable {
    public final LongLinkServiceStub stub;
    public final String bizId;
    public final int pid;
    public final StartListener startListener;
    public final Listener listener;
    public final IClientInfoProvider clientInfoProvider;
    public final LongLinkCallback longLinkCallback;

    @Override // java.lang.Runnable
    public final void run() {
        String bizId = this.bizId;
        LongLinkServiceStub longLinkServiceStub = this.stub;
        Logger.log("LongLink/".concat(longLinkServiceStub.tag), "client " + bizId + " start.");
        HashMap<Integer, ArrayList<String>> tagMap = longLinkServiceStub.tagMap;
        synchronized (tagMap) {
            // A list is created on first use for each pid and holds each bizId once, so starting
            // the same bizId twice from one pid leaves a single entry.
            ArrayList<String> arrayList = tagMap.get(this.pid);
            if (arrayList == null) {
                arrayList = new ArrayList<>();
                tagMap.put(this.pid, arrayList);
            }
            if (!arrayList.contains(bizId)) {
                arrayList.add(bizId);
            }
        }
        StartListener startListener = this.startListener;
        // A null client callback stays null rather than being wrapped, so LongLink.start sees null
        // for anything the client did not supply.
        LongLinkServiceStub$start$1$1 startCallback = startListener != null ? new LongLinkServiceStub$start$1$1(startListener, longLinkServiceStub) : null;
        Listener listener = this.listener;
        RoomStatusForwarder roomStatusCallback = listener != null ? new RoomStatusForwarder(listener, longLinkServiceStub) : null;
        ClientInfoForwarder clientInfoForwarder;
        LongLinkServiceStub$start$1$4$1 longLinkCallback;
        // The flag is read when the task runs, not when it is built, so the setting at run time
        // decides whether these two are passed.
        if (GlobalContext.INSTANCE.getLongLinkConfig().clientCallbackEnabled) {
            IClientInfoProvider clientInfoProvider = this.clientInfoProvider;
            clientInfoForwarder = clientInfoProvider != null ? new ClientInfoForwarder(clientInfoProvider, longLinkServiceStub) : null;
            LongLinkCallback callback = this.longLinkCallback;
            longLinkCallback = callback != null ? new LongLinkServiceStub$start$1$4$1(callback, longLinkServiceStub) : null;
        } else {
            clientInfoForwarder = null;
            longLinkCallback = null;
        }
        LongLink.INSTANCE.start(bizId, startCallback, roomStatusCallback, clientInfoForwarder, longLinkCallback);
    }

    public StartClientTask(LongLinkServiceStub stub, String bizId, int pid, StartListener startListener, Listener listener,
            IClientInfoProvider clientInfoProvider, LongLinkCallback longLinkCallback) {
        this.stub = stub;
        this.bizId = bizId;
        this.pid = pid;
        this.startListener = startListener;
        this.listener = listener;
        this.clientInfoProvider = clientInfoProvider;
        this.longLinkCallback = longLinkCallback;
    }
}
