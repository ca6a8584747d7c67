/*
 * Answers remote client-info queries by building a new ClientInfo on each getClientInfo call, with
 * its serialize type set to the protocol from the shared ClientState's options.
 */
package com.lorvodex.longlink;

import com.lorvodex.longlink.client.ClientInfo;
import com.lorvodex.longlink.client.IClientInfoProvider;

public final class ClientInfoAdapter extends IClientInfoProvider.Stub {
    public final ClientState state;

    public ClientInfoAdapter(ClientState state) {
        this.state = state;
    }

    @Override // com.lorvodex.longlink.client.IClientInfoProvider
    public final ClientInfo getClientInfo() {
        ClientInfo info = new ClientInfo();
        ClientState state = this.state;
        info.setSerializeType(state.config.protocol);
        return info;
    }
}
