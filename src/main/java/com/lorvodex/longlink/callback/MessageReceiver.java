package com.lorvodex.longlink.callback;

import com.lorvodex.longlink.message.DownMessage;
import java.util.List;

/**
 * Gets the messages the server pushes down to one client (bizId).
 */
public interface MessageReceiver {
    void onMessage(List<DownMessage> messages);
}
