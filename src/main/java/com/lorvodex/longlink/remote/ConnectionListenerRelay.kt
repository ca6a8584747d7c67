/*
 * Receives connection, kick-out, login, network-probe and server-time events through the
 * LongLinkListener stub and forwards each one, arguments unchanged, to LongLinkProxy.listener.
 */
package com.lorvodex.longlink.remote

import com.lorvodex.longlink.LongLinkListener

class ConnectionListenerRelay : LongLinkListener.Stub() {

    /**
     * The listener is read again on every call, so replacing LongLinkProxy.listener redirects all
     * later events without registering this relay again.
     */
    override fun onConnectionStatusChange(userId: String, connectedStatus: Int) {
        LongLinkProxy.listener.onConnectionStatusChange(userId, connectedStatus)
    }

    override fun onKickOut(userId: String) {
        LongLinkProxy.listener.onKickOut(userId)
    }

    override fun onLoginStatusChange(userId: String, loginStatus: Int) {
        LongLinkProxy.listener.onLoginStatusChange(userId, loginStatus)
    }

    override fun onNetworkDetectResult(receivedOrLost: Boolean) {
        LongLinkProxy.listener.onNetworkDetectResult(receivedOrLost)
    }

    override fun onServerTimeChange(userId: String, serverTime: Long) {
        LongLinkProxy.listener.onServerTimeChange(userId, serverTime)
    }

}
