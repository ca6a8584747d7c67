/*
 * Declares a sender that takes a CommonSendRequest, returns a nullable string and reports an int
 * code with an optional response through a callback.
 */
package com.lorvodex.library.videoedit.asr

import com.lorvodex.xynetcore.client.task.CommonSendRequest
import com.lorvodex.xynetcore.client.task.CommonSendResponse

interface ILonglinkSender {
    fun send(commonSendRequest: CommonSendRequest, result: (Int, CommonSendResponse?) -> Unit): String?
}
