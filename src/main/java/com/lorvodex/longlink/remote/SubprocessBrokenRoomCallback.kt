/*
 * A Callback that only logs whether one client entry's join to a room succeeded or failed. The log
 * names the entry key and room id, and neither outcome triggers any further action.
 */
package com.lorvodex.longlink.remote

import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import logging.Logger2

internal class SubprocessBrokenRoomCallback(
  private val entry: MutableMap.MutableEntry<String, LongLinkClientManager.ClientCallback>,
  private val room: LongLinkClientManager.RoomInfo
) : Callback {
  override fun onFailed(code: Int, info: String?) {
    Logger2.log("LongLink/${LongLinkClientManager.TAG}", "client ${entry.key} join ${room.roomId} failed, code: $code, info $info")
  }

  override fun onSuccess(result: Result?) {
    Logger2.log("LongLink/${LongLinkClientManager.TAG}", "client ${entry.key} join ${room.roomId} success")
  }
}
