/*
 * A singleton ServiceConnectionListener: when the service disconnects, it submits a
 * DispatchingRunnable carrying E_SERVICE_KILL to TaskScheduler, and a connect does nothing.
 */
package com.lorvodex.longlink.remote

import app.dispatch3.DispatchingRunnable
import app.longlink.TaskScheduler
import com.lorvodex.longlink.LongLinkErrorCode
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.BaseSendMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

object ServiceStateListener : ServiceConnectionListener {
    /**
     * Thread-safe map from a string key to the message, executor and callback bundled in
     * ClientAndCallback.
     */
    val clientCallbacks = ConcurrentHashMap<String, ClientAndCallback>()

    override fun onServiceDisconnected() {
        TaskScheduler.submit(DispatchingRunnable(LongLinkErrorCode.E_SERVICE_KILL, 17))
    }

    override fun onServiceConnected() {
    }

    data class ClientAndCallback(
            val message: BaseSendMessage,
            val executor: Executor,
            val callback: Callback
    )
}
