/*
 * A Callback that only logs whether adding tags for one client entry succeeded or failed. The log
 * names the entry key and includes the failure code and info.
 */
package com.lorvodex.longlink.remote

import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.Result
import logging.Logger2

internal class SubprocessBrokenTagCallback(private val entry: MutableMap.MutableEntry<String, LongLinkClientManager.ClientCallback>) :
  Callback {
  override fun onFailed(code: Int, info: String?) {
    Logger2.log("LongLink/${LongLinkClientManager.TAG}", "client ${entry.key} add tags failed, code: $code, info $info")
  }

  override fun onSuccess(result: Result?) {
    Logger2.log("LongLink/${LongLinkClientManager.TAG}", "client ${entry.key} add tags success")
  }
}
