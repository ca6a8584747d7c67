/*
 * Keeps each sent message's callback, keyed by message id, until a success or failure for that id
 * arrives; it then runs the callback on the executor the sender gave and drops the entry. Saves,
 * removals and result handling all run as tasks handed to ExecutorUtil.post. When the service
 * disconnects, every pending message is failed with E_SERVICE_KILL, reported to LongLinkMonitor,
 * and the map is cleared.
 */
package com.lorvodex.longlink.remote

import android.os.SystemClock
import com.lorvodex.longlink.Constant
import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.BaseSendMessage
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.utils.ExecutorUtil
import com.lorvodex.longlink.utils.LongLinkMonitor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

internal object SendMessageManager: ServiceStatusListener {
    /**
     * Keyed by BaseSendMessage.messageId; a second save with the same id replaces the first entry.
     */
    private val callbackMap = ConcurrentHashMap<String, ClientAndCallback>()
    /**
     * The message is kept so a bulk failure can still report its timing and attributes.
     */
    data class ClientAndCallback(val message: BaseSendMessage, val executor: Executor, val callback: Callback)

    fun handleFailedMessage(mid: String, code: Int, info: String) {
        ExecutorUtil.post {
            // An unknown or already handled id does nothing, so a late second result for one
            // message is dropped.
            callbackMap[mid]?.let {
                it.executor.execute { it.callback.onFailed(code, info) }
            }
            callbackMap.remove(mid)
        }
    }

    fun handleSuccessMessage(mid: String, result: Result) {
        ExecutorUtil.post {
            callbackMap[mid]?.let {
                it.executor.execute { it.callback.onSuccess(result) }
            }
            callbackMap.remove(mid)
        }
    }

    /**
     * Drops the callback without calling it.
     */
    fun removeMessageCallback(messageId: String) {
        ExecutorUtil.post { callbackMap.remove(messageId) }
    }

    fun saveMessageCallback(message: BaseSendMessage, executor: Executor, callback: Callback) {
        ExecutorUtil.post { callbackMap[message.messageId] = ClientAndCallback(message, executor, callback) }
    }

    /**
     * Reads the map at once, so it sees only saves whose posted task has already run.
     */
    fun havePendingMessage(): Boolean {
        return callbackMap.isNotEmpty()
    }

    /**
     * Fails every pending message with one error code, not just one id.
     */
    fun handleFailedMessage(errorCode: Constant) {
        ExecutorUtil.post {
            callbackMap.entries.forEach { entry ->
                entry.value.executor.execute { entry.value.callback.onFailed(errorCode.code, errorCode.msg) }
                // 上报给longlinkmonitor
                val message = entry.value.message
                val currentTime = SystemClock.elapsedRealtime()
                // Milliseconds since the message's profile start, using the same elapsedRealtime
                // clock.
                val costTime = currentTime - message.profile.startTime
                // A null bizId is reported as an empty string.
                val attr = hashMapOf(
                    "biz" to (message.bizId ?: ""),
                    "ack_mode" to message.ackMode.value.toString(),
                    "mid" to message.messageId,
                    "start_time" to message.profile.startTime.toString(),
                    "end_time" to currentTime.toString(),
                    "is_sub_process" to message.profile.isSubProcess.toString(),
                )
                LongLinkMonitor.report(entry.value.message.cmdName, errorCode.code, costTime.toInt(), 0, attr)
            }
            // Clearing happens after the loop, so each entry is failed and reported exactly once.
            callbackMap.clear()
        }
    }

    override fun onServiceDisconnected() {
        handleFailedMessage(Constant.E_SERVICE_KILL)
    }
    /**
     * Nothing to do on connect; pending callbacks already survived or were failed on disconnect.
     */
    override fun onServiceConnected() {

    }

}
