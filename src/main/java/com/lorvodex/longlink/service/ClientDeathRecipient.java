/*
 * Cleans up after a client process whose binder has died: each bizId that process started is
 * stopped in LongLink, its listener is dropped from the stub's receivers, and the recipient
 * unlinks itself. The per-pid bizId list it reads from tagMap is the one StartClientTask fills.
 */
package com.lorvodex.longlink.service;

import android.os.IBinder;

import com.lorvodex.longlink.LongLink;
import com.lorvodex.longlink.LongLinkListener;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

public final class ClientDeathRecipient implements IBinder.DeathRecipient {
    public final LongLinkServiceStub stub;
    public final int pid;
    public final IBinder binder;

    public ClientDeathRecipient(LongLinkServiceStub longLinkServiceStub, int pid, IBinder iBinder) {
        this.stub = longLinkServiceStub;
        this.pid = pid;
        this.binder = iBinder;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        Logger.log("LongLink/".concat(this.stub.tag), "pid " + this.pid + " death");
        ArrayList<String> arrayList;
        synchronized (this.stub.tagMap) {
            ArrayList<String> list = this.stub.tagMap.get(this.pid);
            // Copied under the lock so LongLink.stop below runs without holding tagMap.
            arrayList = list != null ? new ArrayList<>(list) : null;
        }
        if (arrayList != null) {
            LongLinkServiceStub longLinkServiceStub = this.stub;
            for (String next : arrayList) {
                Logger.log("LongLink/".concat(longLinkServiceStub.tag), "bizId: " + next + " stop");
                // Empty bizIds are logged but not stopped.
                if (next.length() > 0) {
                    LongLink.INSTANCE.stop(next);
                }
            }
        }
        HashMap<Integer, LongLinkListener> hashMap = this.stub.receivers;
        int pid = this.pid;
        synchronized (hashMap) {
            this.stub.receivers.remove(Integer.valueOf(pid));
        }
        // Unlinked after cleanup, so the binder no longer refers to this recipient.
        this.binder.unlinkToDeath(this, 0);
    }
}
