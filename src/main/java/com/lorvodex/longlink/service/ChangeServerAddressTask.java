/*
 * Runnable that captures a server address change and replays it into LongLink.changeServerAddress
 * when run.
 */
package com.lorvodex.longlink.service;

import com.lorvodex.longlink.LongLink;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ChangeServerAddressTask implements Runnable {
    public final String serverName;
    public final int serverType;
    public final String serverHost;
    public final int serverPort;
    public final List servers;
    public final String token;

    @Override // java.lang.Runnable
    public final void run() {
        int code = LongLinkServiceStub.DEFAULT_CODE;
        // The port is narrowed to short, keeping its low 16 bits, so 8080 stays 8080. The server
        // list is copied into a new ArrayList at run time, so edits to the caller's list made
        // before run are seen and later ones are not.
        LongLink.INSTANCE.changeServerAddress(this.serverType, this.serverName, this.serverHost, (short) this.serverPort, new ArrayList<>((Collection) this.servers), this.token);
    }

    public ChangeServerAddressTask(int serverType, String serverName, String serverHost, int serverPort, ArrayList servers, String token) {
        this.serverType = serverType;
        this.serverName = serverName;
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        this.servers = servers;
        this.token = token;
    }
}
