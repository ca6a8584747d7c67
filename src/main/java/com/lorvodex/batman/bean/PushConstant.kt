/*
 * Shared ids: the push notification channel and the broadcast actions for its button and delete.
 */
package com.lorvodex.batman.bean

object PushConstant {
    const val CHANNEL_ID = "batman_push_channel"
    const val BROADCAST_BUTTON_ACTION = "com.lorvodex.batman.action.NOTIFICATION_NEXT"
    const val BROADCAST_DELETE_ACTION = "com.lorvodex.batman.action.NOTIFICATION_DELETE"
}
