/*
 * Completes a sent message's request: on success it delivers the result by one of two routes and
 * then reports timing; on failure it always goes through RemoteCallbackManager on TaskScheduler.
 */
package com.lorvodex.longlink

import android.os.SystemClock
import app.longlink.TaskScheduler
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.BaseSendMessage
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.remote.RemoteCallbackManager

class SendCallbackWrapper(
    private val request: BaseSendMessage,
    private val callback: Callback,
    private val cmd: String
) : Callback {
    override fun onSuccess(result: Result) {
        // With the flag set, this wrapper never calls the callback; delivery is left to
        // invokeSuccess, keyed by messageId.
        if (GlobalContext.getLongLinkConfig().fixCallbackDoubleInvoke) {
            val messageId = request.messageId
            TaskScheduler.submit {
                RemoteCallbackManager.invokeSuccess(messageId, result)
            }
        } else {
            // Otherwise the callback runs right away on this thread, while the stored entry is
            // reset in the background.
            val messageId = request.messageId
            TaskScheduler.submit {
                RemoteCallbackManager.resetCallback(messageId)
            }
            callback.onSuccess(result)
        }
        // The end time is stamped only after delivery has been arranged, and the send is reported
        // with code 0.
        request.profile.endTime = SystemClock.elapsedRealtime()
        LongLinkManager.reportSendProfile(
            cmd,
            0,
            request.profile,
            result.profile
        )
    }

    override fun onFailed(code: Int, reason: String) {
        // Failures bypass the wrapped callback here and are routed by message id.
        val messageId = request.messageId
        TaskScheduler.submit {
            RemoteCallbackManager.invokeFailed(code, messageId, reason)
        }
    }
}
