/*
 * Forwards room status messages from LongLink to a client's Listener across the binder.
 */
package com.lorvodex.longlink.service;

import android.os.RemoteException;

import com.lorvodex.longlink.Listener;
import com.lorvodex.longlink.callback.RoomStatusListener;
import com.lorvodex.longlink.message.RoomStatusMessage;

import logging.LogCategory;
import logging.LogLevel;
import logging.Logger;

public final class RoomStatusForwarder implements RoomStatusListener {
    public final Listener listener;
    public final LongLinkServiceStub stub;

    public RoomStatusForwarder(Listener listener2, LongLinkServiceStub longLinkServiceStub) {
        this.listener = listener2;
        this.stub = longLinkServiceStub;
    }

    @Override // com.lorvodex.longlink.callback.RoomStatusListener
    public final void onRoomStatusChange(RoomStatusMessage roomStatusMessage) {
        try {
            this.listener.onRoomStatusChange(roomStatusMessage);
        } catch (RemoteException e) {
            Logger.logException(LogCategory.APP_LOG, "LongLink/".concat(this.stub.tag), "onRoomStatusChange", e, LogLevel.INFO);
        }
    }
}
