/*
 * Wraps the remote service's start call as a task named "start" for LongLinkProxy, passing the
 * client name, four listener stubs and this process id.
 */
package com.lorvodex.longlink

import android.os.Process
import android.os.RemoteException
import com.lorvodex.longlink.client.IClientInfoProvider
import com.lorvodex.longlink.remote.LongLinkProxy
import kotlin.jvm.internal.Ref

/**
 * The stubs sit in ObjectRef holders, so whatever each holder contains when execute runs is
 * passed, even if it was set after construction.
 */
internal class RemoteStartCommand(
    private val client: ClientState,
    private val connectionListener: Ref.ObjectRef<IConnectionReceiver.Stub?>,
    private val messageListener: Ref.ObjectRef<IMessageListener.Stub?>,
    private val clientListener: Ref.ObjectRef<IClientInfoProvider.Stub?>,
    private val callbackListener: Ref.ObjectRef<ICallbackListener.Stub?>
) : LongLinkProxy.AidlTask("start") {
    @Throws(RemoteException::class)
    override fun execute() {
        // If no service is present, the ?. skips the call and nothing is started.
        LongLinkProxy.service?.start(
            client.config.name, connectionListener.element,
            messageListener.element, clientListener.element, callbackListener.element,
            Process.myPid()
        )
    }
}
