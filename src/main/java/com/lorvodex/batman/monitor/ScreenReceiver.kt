/*
 * Registers for the user-present broadcast, sent once the user gets past the lock screen, and
 * reports each one to ScreenStatusMonitor as "open_screen". There it shares the same send interval
 * as the usb reports.
 */
package com.lorvodex.batman.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_USER_PRESENT == intent?.action) {
            ScreenStatusMonitor.postScreenStatus("open_screen")
        }
    }

    companion object {
        var screenReceiver: ScreenReceiver? = null

        fun registerReceiver(context: Context) {
            val filter = IntentFilter()
            //接收解锁屏幕通知
            filter.addAction(Intent.ACTION_USER_PRESENT)
            screenReceiver = ScreenReceiver()
            context.registerReceiver(screenReceiver, filter)
        }

        fun unregisterReceiver(context: Context) {
            // Unregisters the receiver stored by the latest registerReceiver call.
            context.unregisterReceiver(screenReceiver)
        }
    }
}
