/*
 * On success it records the room id and type under the client's configured name, then delivers the
 * result through the executor; failures are only forwarded.
 */
package com.lorvodex.longlink

import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.JoinOrLeaveMessage
import com.lorvodex.longlink.message.Result
import com.lorvodex.longlink.remote.LongLinkClientManager
import java.util.concurrent.Executor

class JoinRoomCallbackWrapper(
    private val message: JoinOrLeaveMessage,
    private val clientState: ClientState,
    private val executor: Executor,
    private val callback: Callback
) : Callback {
    override fun onSuccess(result: Result) {
        val roomInfo = LongLinkClientManager.RoomInfo(
            message.roomId,
            message.roomType
        )
        // This is written on the reporting thread before the callback is scheduled, so code run by
        // the callback sees it; another join under the same name overwrites it.
        LongLinkClientManager.roomInfoMap[clientState.config.name] = roomInfo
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
