/*
 * Handles the two broadcasts from pushed notifications. The "next" action pops the next queued
 * notification, shows it, and logs the click with its payload or a placeholder. Deleting a folded
 * notification clears the queue, while deletes of unfolded ones are ignored.
 */
package com.lorvodex.batman.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lorvodex.batman.PushTracker
import com.lorvodex.batman.bean.PushConstant

class NotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (intent.action == PushConstant.BROADCAST_BUTTON_ACTION) {
            val xhsNotificationBean = XHSNotificationHolder.popNotificationAndShow(context.applicationContext)
            PushTracker.logClickNextAction(xhsNotificationBean?.payload ?: "Empty TrackKey")
            return
        }
        if (intent.action == PushConstant.BROADCAST_DELETE_ACTION
            && intent.getBooleanExtra("notification_folded", false)) {
            XHSNotificationHolder.clearNotification()
        }
    }
}
