/*
 * Delivers each result or error code with its message to the inner callback by posting the call to
 * the given executor rather than invoking it directly.
 */
package com.lorvodex.longlink

import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import java.util.concurrent.Executor

class RemoveTagsCallbackWrapper(private val executor: Executor, private val callback: Callback) :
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
