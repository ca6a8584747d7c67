/*
 * Forwards both outcomes to the wrapped callback by scheduling each call on the supplied executor
 * instead of running it on the thread that reported the outcome.
 */
package com.lorvodex.longlink

import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import java.util.concurrent.Executor

class LeaveRoomCallbackWrapper(private val executor: Executor, private val callback: Callback) :
    Callback {
    override fun onSuccess(result: Result) {
        executor.execute {
            callback.onSuccess(result)
        }
    }

    override fun onFailed(code: Int, message: String) {
        executor.execute {
            callback.onFailed(code, message)
        }
    }
}
