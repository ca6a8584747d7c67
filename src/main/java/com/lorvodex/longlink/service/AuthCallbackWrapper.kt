/*
 * Adapts the Callback interface onto a LongLinkCallback by forwarding each success or failure
 * result unchanged. When a forward throws RemoteException, the exception is logged at INFO under
 * "LongLink/" plus the stub's tag instead of reaching the caller.
 */
package com.lorvodex.longlink.service

import android.os.RemoteException
import com.lorvodex.longlink.LongLinkCallback
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import logging.LogCategory
import logging.LogLevel
import logging.Logger2

class AuthCallbackWrapper(
    private val callback: LongLinkCallback,
    private val stub: LongLinkServiceStub
) : Callback {
    override fun onSuccess(result: Result?) {
        try {
            callback.onSuccess(result)
        } catch (ex: RemoteException) {

            // Only RemoteException is caught here; any other exception from the callback still
            // propagates to whoever invoked onSuccess or onFailed.
            Logger2.logThrowable(
                LogCategory.APP_LOG,
                "LongLink/" + stub.tag,
                "authCallbackWrapper onSuccess", ex, LogLevel.INFO
            )

        }
    }

    override fun onFailed(code: Int, msg: String?) {
        try {
            callback.onFailed(code, msg)
        } catch (ex: RemoteException) {

            Logger2.logThrowable(
                LogCategory.APP_LOG,
                "LongLink/" + stub.tag,
                "authCallbackWrapper onFailed", ex, LogLevel.INFO
            )

        }
    }
}
