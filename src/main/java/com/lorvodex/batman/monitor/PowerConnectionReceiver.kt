/*
 * Forwards power connect and disconnect broadcasts to ScreenStatusMonitor as a "usb" report,
 * skipping any broadcast that repeats the state this receiver last saw. The companion creates a
 * fresh receiver on each registerReceiver call and keeps it in powerConnectionReceiver.
 * unregisterReceiver later passes that stored receiver to the context.
 */
package com.lorvodex.batman.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Receives broadcast events when the USB connection state changes.
 */
class PowerConnectionReceiver : BroadcastReceiver() {
    /**
     * Starts as unknown, so the first broadcast of either kind always posts; the state lives in
     * the instance and resets with each registration.
     */
    private var mLastStatus = USB_STATUS_UNKNOWN

    override fun onReceive(context: Context?, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_POWER_CONNECTED -> {
                if (mLastStatus != USB_STATUS_CONNECTED) {
                    mLastStatus = USB_STATUS_CONNECTED
                    ScreenStatusMonitor.postScreenStatus("usb")
                }
            }

            Intent.ACTION_POWER_DISCONNECTED -> {
                if (mLastStatus != USB_STATUS_DISCONNECTED) {
                    mLastStatus = USB_STATUS_DISCONNECTED
                    ScreenStatusMonitor.postScreenStatus("usb")
                }
            }
        }
    }

    companion object {
        private const val USB_STATUS_UNKNOWN = -1
        private const val USB_STATUS_CONNECTED = 0
        private const val USB_STATUS_DISCONNECTED = 1
        var powerConnectionReceiver: PowerConnectionReceiver? = null

        fun registerReceiver(context: Context) {
            val filter = IntentFilter()
            //接收USB已连接（充电中）通知
            filter.addAction(Intent.ACTION_POWER_CONNECTED) //接收USB已断开通知
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
            powerConnectionReceiver = PowerConnectionReceiver()
            context.registerReceiver(powerConnectionReceiver, filter)
        }

        fun unregisterReceiver(context: Context) {
            // Acts on the instance from the latest registerReceiver call.
            context.unregisterReceiver(powerConnectionReceiver)
        }
    }
}
