package com.lorvodex.library.videoedit.asr

import com.lorvodex.longlink.callback.Callback
import com.lorvodex.longlink.message.UpMessage

/**
 * Sends the ASR requests over the app's long link.
 */
interface IXavLongLinkClient {
    fun sendMessage(upMessage: UpMessage, callback: Callback)
}
