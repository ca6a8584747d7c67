/*
 * Forwards each batch of down messages from the MessageReceiver interface to a MessageReceiver2,
 * passing the list through unchanged, including null.
 */
package com.lorvodex.longlink.service

import android.os.RemoteException
import com.lorvodex.longlink.MessageReceiver2
import com.lorvodex.longlink.callback.MessageReceiver
import com.lorvodex.longlink.message.DownMessage
import logging.LogCategory
import logging.LogLevel
import logging.Logger2

class MessageReceiverCallback(
    private val receiver: MessageReceiver2,
    private val stub: LongLinkServiceStub
) : MessageReceiver {
    override fun onMessage(messageList: MutableList<DownMessage>?) {
        try {
            receiver.onMessage(messageList)
        } catch (ex: RemoteException) {

            // After a RemoteException the batch is only logged at INFO; nothing here retries it or
            // reports the loss back to the sender.
            Logger2.logThrowable(
                LogCategory.APP_LOG, "LongLink/" + stub.tag,
                "onMessage", ex, LogLevel.INFO
            )

        }
    }
}
