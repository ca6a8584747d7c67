/*
 * Adapts a remote IClientInfoProvider to the local ClientInfoProvider interface, so LongLink can
 * ask a client process for its info.
 */
package com.lorvodex.longlink.service;

import android.os.RemoteException;

import com.lorvodex.longlink.client.ClientInfo;
import com.lorvodex.longlink.client.ClientInfoProvider;
import com.lorvodex.longlink.client.IClientInfoProvider;

import logging.LogCategory;
import logging.LogLevel;
import logging.Logger;

public final class ClientInfoForwarder implements ClientInfoProvider {
    public final IClientInfoProvider provider;
    public final LongLinkServiceStub stub;

    public ClientInfoForwarder(IClientInfoProvider iClientInfoProvider, LongLinkServiceStub longLinkServiceStub) {
        this.provider = iClientInfoProvider;
        this.stub = longLinkServiceStub;
    }

    @Override // com.lorvodex.longlink.client.ClientInfoProvider
    public final ClientInfo getClientInfo() {
        try {
            return this.provider.getClientInfo();
        } catch (RemoteException e) {
            Logger.logException(LogCategory.APP_LOG, "LongLink/".concat(this.stub.tag), "getClientInfo", e, LogLevel.INFO);
            return new ClientInfo();
        }
    }
}
